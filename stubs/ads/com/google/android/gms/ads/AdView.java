// Stand-in for AdMob's banner view, which no registry here serves. It is a real view of the
// banner's height; a loaded ad shows as a plain grey strip. No network is used.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private boolean paused;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        setMinimumHeight((int) (adSize.getHeight() * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The ad arrives later on the main thread, and only while the view is not paused.
     */
    public void loadAd(AdRequest adRequest) {
        post(() -> {
            if (!paused && adSize != null && adUnitId != null) {
                setBackgroundColor(Color.GRAY);
            }
        });
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        removeAllViews();
    }
}
