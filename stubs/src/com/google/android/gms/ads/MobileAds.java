// Stand-in for AdMob (com.google.android.gms:play-services-ads), which no registry here serves:
// a plain ad service that serves no ads and uses no network.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    /** Nothing to set up: ads here load at once, from no server. */
    public static void initialize(Context context) {
    }
}
