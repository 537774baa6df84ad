package com.cylerel.rewardapp;

import android.content.Context;

public class PrefsUtils {

    public static String getString(String key, Context context) {
        return context.getSharedPreferences("mypref", 0).getString(key, "");
    }

    public static void setString(String key, String value, Context context) {
        context.getSharedPreferences("mypref", 0).edit().putString(key, value).apply();
    }
}
