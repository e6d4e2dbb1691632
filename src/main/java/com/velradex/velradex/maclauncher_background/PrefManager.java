/*
 * Reads two values from the default SharedPreferences; this class writes neither, so each returns
 * its default until something else stores it.
 */
package com.velradex.velradex.maclauncher_background;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The wallpaper screen's settings.
 */
public class PrefManager {
    private final SharedPreferences preferences;

    public PrefManager(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getGoogleUserName() {
        // An empty string when nothing is stored.
        return preferences.getString("google_username", "");
    }

    public int getNoOfGridColumns() {
        // Three columns when nothing is stored.
        return preferences.getInt("no_of_grid_columns", 3);
    }
}
