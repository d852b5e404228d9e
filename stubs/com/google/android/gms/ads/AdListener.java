// Stand-in for Google Mobile Ads' listener: the app overrides what it needs.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
