package com.google.android.gms.ads.formats;

/**
 * Stand-in for the Mobile Ads SDK's native ad options: the ad service is not rebuilt here.
 */
public class NativeAdOptions {

    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
