// Stand-in for AdMob (com.google.android.gms:play-services-ads), which no registry here serves:
// a plain ad service that serves no ads and uses no network.
package com.google.android.gms.ads;

/** An ad's events; each does nothing unless overridden. */
public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
