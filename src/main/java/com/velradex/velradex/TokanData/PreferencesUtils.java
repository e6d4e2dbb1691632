/*
 * A lazy singleton over the default SharedPreferences; the first getInstance call builds it, and
 * later calls ignore the context they pass.
 */
package com.velradex.velradex.TokanData;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Holds the app's default preferences, one instance for the process.
 */
public class PreferencesUtils {
    private static PreferencesUtils instance;
    private final SharedPreferences preferences;

    private PreferencesUtils(Context context) {
        // Taking the application context means the singleton holds no activity.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * Synchronized, so two threads racing on the first call can't build two instances.
     */
    public static synchronized PreferencesUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PreferencesUtils(context);
        }
        return instance;
    }
}
