// Stand-in for the maker's ad SDK (ecook adsdk), which can't be had: an interstitial ad (never served here).
package com.ecook.adsdk.support.base;

public interface IEcokInterstitialAd {
    void render();
}
