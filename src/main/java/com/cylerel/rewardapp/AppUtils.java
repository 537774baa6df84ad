/*
 * Shared helpers for the activities: a lazily loaded key-value table read from
 * settings.properties, a connectivity check, toasts, an OK dialog and one show method per ad
 * network. The first call to decode or encrypt loads the table, and every later call reads the
 * same cached Properties. The banner methods add a network view to a caller-supplied layout. The
 * interstitial methods only show an ad that the SDK reports as ready.
 */
package com.cylerel.rewardapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.appodeal.ads.Appodeal;
import com.google.android.gms.ads.AdRequest;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AppUtils {

    /**
     * Null until the first lookup, then shared by every caller for the life of the process.
     */
    private static Properties settings;

    // The settings are read once from settings.properties next to this class.
    private static Properties getSettings() {
        if (settings == null) {
            Properties properties = new Properties();
            try (InputStream in = AppUtils.class.getResourceAsStream("settings.properties")) {
                properties.load(in);
            } catch (IOException e) {
                // Only the stack trace is printed. The possibly empty table is still cached below,
                // so later lookups return null instead of reading the resource again.
                e.printStackTrace();
            }
            settings = properties;
        }
        return settings;
    }

    // Returns the value stored for this exact key, or null if there is none.
    public static String decode(String key) {
        return getSettings().getProperty(key);
    }

    // Returns the key whose value is the given text, or null if there is none.
    public static String encrypt(String value) {
        Properties properties = getSettings();
        // Reverse lookup by linear scan over every key. If two keys hold the same value, the one
        // returned depends on the unordered iteration of stringPropertyNames.
        for (String key : properties.stringPropertyNames()) {
            if (properties.getProperty(key).equals(value)) {
                return key;
            }
        }
        return null;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, which counts as offline here.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    // action "close" only dismisses; "restart" also finishes the activity and opens SpinActivity again.
    public static void showMessageDialog(Activity activity, String message, String type, String action) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        // The listener dismisses first, so the dialog is gone before any restart begins.
        builder.setPositiveButton("OK", (dialog, which) -> {
            dialog.dismiss();
            if (action.equals("restart")) {
                activity.finish();
                // finish runs before startActivity, so after a restart the old screen is not on
                // the back stack under the new SpinActivity.
                activity.startActivity(new Intent(activity, SpinActivity.class));
            }
        });
        builder.show();
    }

    public static void showPrimaryBanner(Activity activity, RelativeLayout layout) {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, AdSettings.facebookBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        // The view is attached before loadAd, so the banner appears in place once the SDK fills
        // it.
        layout.addView(adView);
        adView.loadAd();
    }

    public static void showSecondaryBanner(Activity activity, RelativeLayout layout) {
        Banner banner = new Banner(activity);
        // Only adds the StartApp banner view; no load call is made here.
        layout.addView(banner);
    }

    public static void showTertiaryBanner(Activity activity, RelativeLayout layout) {
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(activity);
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(AdSettings.admobBannerId);
        layout.addView(adView);
        // An empty AdRequest carries no targeting; the unit id must already be set above.
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void showPrimaryInterstitial(Activity activity) {
        com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(activity, AdSettings.facebookInterstitialId);
        interstitialAd.loadAd();
        // The loaded check runs straight after loadAd. show runs only if the SDK already reports
        // the ad as loaded at this moment; otherwise the method returns having shown nothing.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    public static void showSecondaryInterstitial(Activity activity) {
        new StartAppAd(activity).showAd();
    }

    public static void showTertiaryInterstitial(Activity activity) {
        // Shows only an interstitial Appodeal already has cached; otherwise nothing happens.
        if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
            Appodeal.show(activity, Appodeal.INTERSTITIAL);
        }
    }
}
