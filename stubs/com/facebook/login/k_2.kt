// Stand-in for facebook-login's DeviceAuthDialog under its obfuscated name (not served): its poll step (G0), done by the implementer.
package com.facebook.login

fun interface k_2 {
    fun G0()
}
