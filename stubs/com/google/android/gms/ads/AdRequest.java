// Stand-in for AdMob's AdRequest: carries nothing, since the InterstitialAd stand-in fetches no ad.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
