package com.google.android.gms.ads;

/**
 * Stand-in for the Mobile Ads SDK's ad listener: the ad service is not rebuilt here.
 * Every callback is empty by default, as a listener's defaults are.
 */
public abstract class AdListener {
    public void f() {
    }

    public void i() {
    }

    public void j() {
    }

    public void k() {
    }

    public void l() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
