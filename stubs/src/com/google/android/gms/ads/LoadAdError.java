// Stand-in for AdMob (com.google.android.gms:play-services-ads), which no registry here serves:
// a plain ad service that serves no ads and uses no network.
package com.google.android.gms.ads;

/** Why an ad failed to load: in this stand-in, only an ad unit id that is not of AdMob's form. */
public class LoadAdError {
    LoadAdError() {
    }
}
