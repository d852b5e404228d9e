// Stand-in for Google Mobile Ads' full-screen ad: a load is logged and brings no ad, as no ad server
// exists here, so isLoaded() answers false; show() closes at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "interstitial request for " + adUnitId);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        if (listener != null)
            listener.onAdClosed();
    }
}
