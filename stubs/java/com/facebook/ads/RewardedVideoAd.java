// Stand-in for the Facebook Audience Network SDK's rewarded video (ad service, not rebuilt here): never loads,
// never shows, never calls its listener.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd {

    public RewardedVideoAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public void loadAd(RewardedVideoLoadAdConfig config) {
    }

    public RewardedVideoAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoAdLoadConfigBuilder();
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    public void destroy() {
    }

    public static class RewardedVideoLoadAdConfig {
    }

    public static class RewardedVideoAdLoadConfigBuilder {

        // The listener is never called, so it is not kept.
        public RewardedVideoAdLoadConfigBuilder withAdListener(RewardedVideoAdListener listener) {
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return new RewardedVideoLoadAdConfig();
        }
    }
}
