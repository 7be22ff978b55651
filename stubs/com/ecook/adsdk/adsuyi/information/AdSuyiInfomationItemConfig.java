// Stand-in for the maker's ad SDK (ecook adsdk), which can't be had: information-ad settings of one slot;
// not read, since no ad is served.
package com.ecook.adsdk.adsuyi.information;

public class AdSuyiInfomationItemConfig {

    public static class Builder {
        public Builder widthPixels(int widthPixels) {
            return this;
        }

        public AdSuyiInfomationItemConfig build() {
            return new AdSuyiInfomationItemConfig();
        }
    }
}
