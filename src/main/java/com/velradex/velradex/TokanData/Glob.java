package com.velradex.velradex.TokanData;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.velradex.velradex.BuildConfig;

/**
 * Values shared by the start screens.
 */
public class Glob {
    public static int intScreenWidth;
    public static int intScreenHeight;
    public static String app_name = "Velradex";
    public static String app_link = "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID;

    /**
     * Press feedback: the touched view dims for a moment.
     */
    public static void onviewtouch(Activity activity, View view) {
        AlphaAnimation dim = new AlphaAnimation(1.0f, 0.5f);
        dim.setDuration(100);
        view.startAnimation(dim);
    }
}
