package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the Mobile Ads SDK's initialisation status: the ad service is not rebuilt here.
 */
public class InitializationStatus {
}
