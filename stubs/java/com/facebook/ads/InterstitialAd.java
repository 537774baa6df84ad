// Stand-in for the Facebook Audience Network SDK's interstitial (ad service, not rebuilt here): never loads,
// never shows.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
