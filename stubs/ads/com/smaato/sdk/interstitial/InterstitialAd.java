// Stand-in for Smaato's loaded interstitial, which no registry here serves. Showing it opens and
// closes it at once, on the main thread.
package com.smaato.sdk.interstitial;

import android.app.Activity;

public class InterstitialAd {
    private final EventListener eventListener;

    InterstitialAd(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void showAd(Activity activity) {
        activity.runOnUiThread(() -> {
            eventListener.onAdOpened(this);
            eventListener.onAdImpression(this);
            eventListener.onAdClosed(this);
        });
    }
}
