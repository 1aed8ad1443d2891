// Stand-in for Firebase Cloud Messaging topics (not served): subscriptions are kept in memory and each call gives a completed Task.
package com.google.firebase.messaging

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseMessaging private constructor() {

    /** The topics subscribed to so far. */
    val topics = linkedSetOf<String>()

    /**
     * Accepts any topic name and finishes at once, whereas FCM rejects names outside its allowed
     * characters and completes the Task after its server replies.
     */
    fun subscribeToTopic(topic: String): Task<Void> = synchronized(topics) {
        topics.add(topic)
        Tasks.forResult(null)
    }

    // FCM internals that its proxy-retention sync (app.messaging.MessagingTask kind 0) reads: the app context (c), the
    // proxy-retention setting (f, off) and its apply (e), and the RPC client (d.c) of a Play services version that has no proxy.
    @JvmField var c: Context? = null
    @JvmField val d = Rpc()
    fun f() = false
    fun e() {}

    /** Auto-init (f): b() tells whether it is on, as FCM's default is. */
    @JvmField val f = AutoInit()

    class AutoInit {
        var enabled = true
        fun b() = enabled
    }

    class Rpc {
        @JvmField val c = RpcClient()
    }

    class RpcClient(val context: Context? = null) {
        val metadata = Metadata()

        class Metadata {
            fun versionCode() = 0
        }
    }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
