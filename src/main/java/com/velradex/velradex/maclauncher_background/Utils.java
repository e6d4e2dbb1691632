package com.velradex.velradex.maclauncher_background;

import android.content.Context;

/**
 * Wraps a context to report the current screen width in pixels, taken from its display metrics.
 */
public class Utils {
    private final Context context;

    public Utils(Context context) {
        this.context = context;
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
