// Stand-in for the Google Mobile Ads SDK: ads are not rebuilt here, and no ad is ever served.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
