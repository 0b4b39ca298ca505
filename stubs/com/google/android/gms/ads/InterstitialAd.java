package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Mobile Ads SDK's interstitial: the ad service is not rebuilt here and
 * no ad is ever served, so it never reports itself loaded and has nothing to show.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /** Loaded: never, no ad is served here. */
    public boolean b() {
        return false;
    }

    /** Show: nothing to show. */
    public void i() {
    }

    /** Sets the listener: no ad event ever comes. */
    public void d(AdListener adListener) {
    }

    /** Load: nothing is served. */
    public void c(AdRequest adRequest) {
    }
}
