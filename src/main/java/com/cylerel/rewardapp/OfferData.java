/*
 * Static table of the home screen offers, kept as three parallel arrays. Entry i of titles, images
 * and actions describes the same offer, so all three must change together and stay the same
 * length.
 */
package com.cylerel.rewardapp;

// The offers on the home screen; titles, images and actions line up by index.
public class OfferData {

    public static final String[] titles = {
            "Daily Check-in",
            "Spin Wheel",
            "Visit & Earn",
            "Watch & Earn",
            "Install Apps",
            "Redeem Rewards"
    };

    public static final int[] images = {
            R.drawable.offer_daily_checkin,
            R.drawable.offer_spin,
            R.drawable.offer_visit,
            R.drawable.offer_video,
            R.drawable.offer_app,
            R.drawable.offer_reward
    };

    /**
     * Index 4, "app", is the entry AppOffersTest taps to open the app list.
     */
    public static final String[] actions = {
            "daily_checkin",
            "spin",
            "visit",
            "video",
            "app",
            "reward"
    };
}
