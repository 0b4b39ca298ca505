package com.google.android.gms.ads.formats;

/**
 * Stand-in for the Mobile Ads SDK's native ad: the ad service is not rebuilt here.
 */
public class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd);
    }
}
