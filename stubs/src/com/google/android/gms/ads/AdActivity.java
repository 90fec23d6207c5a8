// Stand-in for AdMob (com.google.android.gms:play-services-ads), which no registry here serves:
// a plain ad service that serves no ads and uses no network.
package com.google.android.gms.ads;

import android.app.Activity;

/** The activity a full-screen ad is shown in. */
public class AdActivity extends Activity {
}
