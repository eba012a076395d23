// Stand-in for AdMob's interstitial, which no registry here serves. A requested ad is loaded later
// on the main thread; a shown ad is logged, closes again at once and tells its listener. No network
// is used.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        handler.post(() -> loaded = adUnitId != null);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Does nothing unless an ad is loaded; a shown ad is used up.
     */
    public void show() {
        if (loaded) {
            loaded = false;
            Log.i("InterstitialAd", "ad shown: " + adUnitId);
            handler.post(() -> {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            });
        }
    }
}
