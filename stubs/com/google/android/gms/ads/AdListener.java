package com.google.android.gms.ads;

/**
 * Stand-in for the ad network's listener: the events that InterstitialAd reports.
 */
public abstract class AdListener {

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
