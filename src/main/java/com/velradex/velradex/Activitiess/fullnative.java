package com.velradex.velradex.Activitiess;

import android.app.Activity;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Puts a native ad slot into the layout that matches adtype: the Facebook frame for "facebook",
 * the linear layout otherwise. It shows only what the ad SDK serves.
 */
public class fullnative {

    public void loadnative(Activity activity, NativeAdLayout nativeAdLayout, LinearLayout linearLayout, String adUnitId, String adtype) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(adUnitId);
        if (adtype.equals("facebook")) {
            nativeAdLayout.addView(adView);
        } else {
            linearLayout.addView(adView);
        }
        adView.loadAd(new AdRequest.Builder().build());
    }
}
