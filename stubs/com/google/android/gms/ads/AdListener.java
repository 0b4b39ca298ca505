package com.google.android.gms.ads;

/**
 * Stand-in for the Mobile Ads SDK's ad listener: the ad service is not rebuilt here.
 * Every callback is empty by default, as a listener's defaults are.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
