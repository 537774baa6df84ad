// Stand-in for the Appodeal SDK (ad service, not rebuilt here): never has an ad loaded; no ad is ever shown.
package com.appodeal.ads;

import android.app.Activity;

public class Appodeal {

    public static final int INTERSTITIAL = 1;
    public static final int BANNER = 4;
    public static final int BANNER_BOTTOM = 8;
    public static final int BANNER_VIEW = 64;
    public static final int REWARDED_VIDEO = 128;

    private Appodeal() {
    }

    public static void disableLocationPermissionCheck() {
    }

    // The callbacks are never called, so they are not kept.
    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
    }

    public static void setBannerViewId(int id) {
    }

    public static boolean show(Activity activity, int adTypes) {
        return false;
    }

    /**
     * Always false here, whereas the real Appodeal.isLoaded reports whether an ad of those types
     * is ready.
     */
    public static boolean isLoaded(int adTypes) {
        return false;
    }

    public static void destroy(int adTypes) {
    }
}
