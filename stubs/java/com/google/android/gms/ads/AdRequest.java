// Stand-in for the Google Mobile Ads (AdMob) ad request (ad service, not rebuilt here): carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
