// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which no registry
// here serves: events go to Logcat instead of a server.
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log

class FirebaseAnalytics internal constructor() {
    /** Writes the event and its parameters to Logcat under the tag "FirebaseAnalytics". */
    fun logEvent(name: String, params: Bundle?) {
        @Suppress("DEPRECATION")
        val text = params?.keySet()?.sorted()?.joinToString(", ", "{", "}") { "$it=${params.get(it)}" }
        Log.i("FirebaseAnalytics", "event $name params ${text ?: "{}"}")
    }
}
