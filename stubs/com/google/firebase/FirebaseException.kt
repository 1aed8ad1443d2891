// Stand-in for firebase-common's FirebaseException (not served): the base of the Firebase errors.
package com.google.firebase

open class FirebaseException(message: String) : Exception(message)
