// Stand-in for Cloud Firestore's AbstractStream under the name the code uses (not served): its state (i) and isOpen (c()).
package com.google.firebase.firestore.remote

import streamhealth.HealthState

open class a_2 {
    @JvmField
    var i = HealthState.Initial

    fun c() = i == HealthState.Open || i == HealthState.Healthy
}
