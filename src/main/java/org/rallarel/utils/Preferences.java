package org.rallarel.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Keeps the login, the chosen city and the accepted disclaimer in the app's default shared
 * preferences. A missing boolean reads as false and a missing string as "".
 */
public class Preferences {

    public static boolean getBooleanPreference(Context context, String key) {
        // Reading a key stored under another type throws ClassCastException.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    public static void setBooleanPreference(Context context, String key, boolean value) {
        // apply writes to disk later, but the next read sees the value at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static String getStringPreference(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static void setStringPreference(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
