// Stand-in for the Google Mobile Ads SDK: ads are not rebuilt here, and no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner slot that stays empty, and so takes no room. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }
}
