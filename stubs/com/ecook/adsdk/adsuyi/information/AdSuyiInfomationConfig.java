// Stand-in for the maker's ad SDK (ecook adsdk), which can't be had: information-ad settings per slot; not
// read, since no ad is served.
package com.ecook.adsdk.adsuyi.information;

public class AdSuyiInfomationConfig {

    public static class Builder {
        public Builder defaultInformation(int index, AdSuyiInfomationItemConfig config) {
            return this;
        }

        public AdSuyiInfomationConfig build() {
            return new AdSuyiInfomationConfig();
        }
    }
}
