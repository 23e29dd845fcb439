// Stand-in for AdMob's AdListener: the InterstitialAd stand-in calls onAdClosed after showing.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }
}
