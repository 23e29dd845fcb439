// Stand-in for AdMob's InterstitialAd, with no network: loadAd makes an ad ready at once, and show
// logs that an ad would show, uses the loaded ad up and tells the listener that it closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        // Ready immediately here; AdMob loads over the network.
        loaded = true;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Log.i("InterstitialAd", "an ad would show here");
        loaded = false;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
