// Stand-in for the Google Mobile Ads SDK: ads are not rebuilt here, and no ad is ever served.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
