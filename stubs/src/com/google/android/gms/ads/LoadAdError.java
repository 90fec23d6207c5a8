// Stand-in for AdMob (com.google.android.gms:play-services-ads), which no registry here serves:
// a plain ad service that serves no ads and uses no network.
package com.google.android.gms.ads;

/** Why an ad failed to load; loads never fail in this stand-in, so none is made. */
public class LoadAdError {
    private LoadAdError() {
    }
}
