/*
 * The default is unmuted on the earpiece, with earpiece and speaker supported, so route buttons
 * have a state before the service reports one.
 */
package com.zenvovo.phoneapp.modules.incallui

import android.telecom.CallAudioState

/** The call audio state the in-call service last reported. */
object CallStateHolder {
    var audioState = CallAudioState(false, CallAudioState.ROUTE_EARPIECE, CallAudioState.ROUTE_EARPIECE or CallAudioState.ROUTE_SPEAKER)
}
