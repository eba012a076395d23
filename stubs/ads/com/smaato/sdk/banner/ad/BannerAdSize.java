// Stand-in for Smaato's banner size, which no registry here serves.
package com.smaato.sdk.banner.ad;

public enum BannerAdSize {
    XX_LARGE_320x50(50);

    private final int heightDp;

    BannerAdSize(int heightDp) {
        this.heightDp = heightDp;
    }

    public int getHeight() {
        return heightDp;
    }
}
