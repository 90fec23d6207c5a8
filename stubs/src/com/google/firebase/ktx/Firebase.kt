// Stand-in for Firebase (com.google.firebase:firebase-common-ktx), which no registry here serves.
package com.google.firebase.ktx

/** The entry point the Firebase services hang off as extension properties. */
object Firebase
