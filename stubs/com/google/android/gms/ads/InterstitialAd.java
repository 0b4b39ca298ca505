package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Mobile Ads SDK's interstitial: the ad service is not rebuilt here and
 * no ad is ever served, so it never reports itself loaded and has nothing to show.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /** Never loaded: no ad is served here. */
    public boolean isLoaded() {
        // Fixed at false here; the SDK returns true once an ad has loaded.
        return false;
    }

    /** Nothing to show. */
    public void show() {
    }

    /** Sets the listener: no ad event ever comes. */
    public void setAdListener(AdListener adListener) {
    }

    /** Nothing is served. */
    public void loadAd(AdRequest adRequest) {
    }
}
