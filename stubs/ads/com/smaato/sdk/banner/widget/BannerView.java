// Stand-in for Smaato's banner view, which no registry here serves. It is a real view; a loaded ad
// shows as a plain grey strip of the banner's height. No network is used.
package com.smaato.sdk.banner.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.core.SmaatoSdk;

public class BannerView extends FrameLayout {

    public BannerView(Context context) {
        super(context);
    }

    public void loadAd(String adSpaceId, BannerAdSize bannerAdSize) {
        post(() -> {
            if (SmaatoSdk.getPublisherId() != null && adSpaceId != null) {
                setMinimumHeight((int) (bannerAdSize.getHeight() * getResources().getDisplayMetrics().density));
                setBackgroundColor(Color.GRAY);
                requestLayout();
            }
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
