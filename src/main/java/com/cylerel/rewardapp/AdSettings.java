/*
 * Holds global, mutable switches that choose which ad networks show banners, interstitials and
 * rewarded ads. It also holds the placement and unit ids those calls pass to the SDKs. Screens
 * read the flags when they build, and tests flip them before starting an activity.
 */
package com.cylerel.rewardapp;

// Every ad network is off by default; the flags are not final so they can be switched.
public class AdSettings {

    public static boolean primaryBannerEnabled = false;
    public static boolean secondaryBannerEnabled = false;
    public static boolean tertiaryBannerEnabled = false;
    public static boolean appodealBannerEnabled = false;

    public static boolean primaryInterstitialEnabled = false;
    public static boolean secondaryInterstitialEnabled = false;
    public static boolean tertiaryInterstitialEnabled = false;

    public static boolean facebookRewardedEnabled = false;
    public static boolean startAppRewardedEnabled = false;
    public static boolean appodealRewardedEnabled = false;

    /**
     * Empty until assigned; AppUtils hands these ids straight to the Facebook and AdMob
     * constructors.
     */
    public static String facebookRewardedPlacementId = "";
    public static String facebookBannerId = "";
    public static String facebookInterstitialId = "";
    public static String admobBannerId = "";
}
