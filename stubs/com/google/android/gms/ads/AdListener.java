/*
 * Stand-in for the Google Mobile Ads listener: an ad service is not rebuilt here, and with the
 * stand-in InterstitialAd no callback is ever made.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
