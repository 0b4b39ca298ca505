package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Mobile Ads SDK's ad size: the ad service is not rebuilt here.
 */
public class AdSize {

    /** The banner size for a width in dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerSize(Context context, int widthDp) {
        // Ignores both arguments, unlike the SDK.
        return new AdSize();
    }
}
