// Stand-in for ExoPlayer 2's PlayerMessage under its obfuscated name: it forwards to a real PlayerMessage (target a, type d,
// payload e; b marks it processed).
package com.google.android.exoplayer2

class x_2(private val message: PlayerMessage) {
    @JvmField
    val a = Target(message.target)

    val d get() = message.type

    val e: Any? get() = message.payload

    /** markAsProcessed */
    fun b(isDelivered: Boolean) = message.markAsProcessed(isDelivered)

    class Target(private val target: PlayerMessage.Target) {
        /** handleMessage */
        fun l(messageType: Int, payload: Any?) = target.handleMessage(messageType, payload)
    }
}
