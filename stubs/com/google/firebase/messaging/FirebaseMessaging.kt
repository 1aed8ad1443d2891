// Stand-in for Firebase Cloud Messaging topics (not served): subscriptions are kept in memory and each call gives a completed Task.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseMessaging private constructor() {

    /** The topics subscribed to so far. */
    val topics = linkedSetOf<String>()

    fun subscribeToTopic(topic: String): Task<Void> = synchronized(topics) {
        topics.add(topic)
        Tasks.forResult(null)
    }

    fun unsubscribeFromTopic(topic: String): Task<Void> = synchronized(topics) {
        topics.remove(topic)
        Tasks.forResult(null)
    }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
