// Stand-in for AdMob (com.google.android.gms:play-services-ads), which no registry here serves:
// a plain ad service that serves no ads and uses no network.
package com.google.android.gms.ads;

/** A request for an ad; it carries nothing here. */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
