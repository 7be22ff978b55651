// Stand-in for the maker's ad SDK (ecook adsdk), which can't be had: its configuration; no ad platform is
// contacted, so nothing of it is read.
package com.ecook.adsdk.support.entity;

import com.ecook.adsdk.adsuyi.information.AdSuyiInfomationConfig;

public class AdConfig {

    public static class Builder {
        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder adLocalPlatformConfig(AdLocalPlatformConfig config) {
            return this;
        }

        public Builder informationConfig(AdSuyiInfomationConfig config) {
            return this;
        }

        public AdConfig build() {
            return new AdConfig();
        }
    }
}
