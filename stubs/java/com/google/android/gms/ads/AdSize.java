// Stand-in for the Google Mobile Ads (AdMob) banner sizes (ad service, not rebuilt here).
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
