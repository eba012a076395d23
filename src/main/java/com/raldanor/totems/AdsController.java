package com.raldanor.totems;

/**
 * Ad calls the game makes on its platform. The platform decides which network serves them.
 */
public interface AdsController {

    void showBannerAds();

    void hideBannerAds();

    void showInterstitial();

    /**
     * After this, every other call does nothing.
     */
    void disableAd();
}
