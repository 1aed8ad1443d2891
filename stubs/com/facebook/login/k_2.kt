// Stand-in for facebook-login's DeviceAuthDialog under the name the code uses (not served): its poll step (G0), done by the implementer.
package com.facebook.login

fun interface k_2 {
    fun G0()
}
