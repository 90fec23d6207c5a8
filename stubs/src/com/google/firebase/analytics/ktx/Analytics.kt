// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics-ktx), which no
// registry here serves.
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

private val instance = FirebaseAnalytics()

/** The app's one analytics instance. */
val Firebase.analytics: FirebaseAnalytics
    get() = instance
