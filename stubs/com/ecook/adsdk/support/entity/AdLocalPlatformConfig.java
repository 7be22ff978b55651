// Stand-in for the maker's ad SDK (ecook adsdk), which can't be had: the default ad ids of a platform; no
// ad platform is contacted, so nothing of it is read.
package com.ecook.adsdk.support.entity;

public class AdLocalPlatformConfig {

    public static class Builder {
        public Builder(String appId, String platformName) {
        }

        public Builder defaultSplash(String id) {
            return this;
        }

        public Builder defaultInformation(int index, String id) {
            return this;
        }

        public Builder defaultInterstitial(String id) {
            return this;
        }

        public AdLocalPlatformConfig build() {
            return new AdLocalPlatformConfig();
        }
    }
}
