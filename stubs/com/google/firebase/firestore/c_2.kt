// Stand-in for Cloud Firestore's Query internals (not served), under the name the code uses: the core query (a) and the
// FirebaseFirestore (b), used only by SettingsInsetsListener's query continuation.
package com.google.firebase.firestore

class c_2(@JvmField val a: Any?, @JvmField val b: FirebaseFirestore)
