package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for the Mobile Ads SDK's entry point: the ad service is not rebuilt here, so
 * initialising does nothing.
 */
public class MobileAds {

    /**
     * Never calls the listener; the SDK does.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }
}
