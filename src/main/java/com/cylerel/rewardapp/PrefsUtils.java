/*
 * Reads and writes strings in the private "mypref" preferences file. A missing key reads as the
 * empty string.
 */
package com.cylerel.rewardapp;

import android.content.Context;

public class PrefsUtils {

    public static String getString(String key, Context context) {
        return context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setString(String key, String value, Context context) {
        // apply updates memory at once and writes to disk in the background.
        context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
