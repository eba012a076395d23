// Stand-in for Smaato's interstitial error kinds, which no registry here serves.
package com.smaato.sdk.interstitial;

public enum InterstitialError {
    NO_AD_AVAILABLE
}
