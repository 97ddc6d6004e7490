/*
 * Reads and writes app settings through static helpers that each open the same private
 * SharedPreferences file, so a value written by one screen is read back by any other.
 */
package com.ixveren;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings (tokens and sign-in state), all kept in one SharedPreferences file.
 */
public class SharedPreferenceHelper {
    /**
     * Tests open this file by name to check the sign-in flag.
     */
    private static final String PREFERENCE_FILE = "com.ixveren.preferences";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
    }

    public static void setSharedPreferenceString(Context context, String key, String value) {
        // apply() updates the in-memory copy at once and writes to disk in the background.
        preferences(context).edit().putString(key, value).apply();
    }

    public static String getSharedPreferenceString(Context context, String key, String defValue) {
        return preferences(context).getString(key, defValue);
    }

    public static void setSharedPreferenceBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static void removeKeyFromSharedPref(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }
}
