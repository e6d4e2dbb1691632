// Stand-in for the Google Mobile Ads SDK: ads are not rebuilt here, and no ad is ever served.
package com.google.android.gms.ads.interstitial;

/** A type only. */
public abstract class InterstitialAd {
}
