// Stand-in for Smaato's interstitial loader, which no registry here serves. A request is answered
// later on the main thread: loaded once the SDK was set up, else failed. No network is used.
package com.smaato.sdk.interstitial;

import android.os.Handler;
import android.os.Looper;

import com.smaato.sdk.core.SmaatoSdk;

public final class Interstitial {
    private Interstitial() {
    }

    public static void loadAd(String adSpaceId, EventListener eventListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (SmaatoSdk.getPublisherId() != null && adSpaceId != null) {
                eventListener.onAdLoaded(new InterstitialAd(eventListener));
            } else {
                eventListener.onAdFailedToLoad(new InterstitialRequestError(InterstitialError.NO_AD_AVAILABLE));
            }
        });
    }
}
