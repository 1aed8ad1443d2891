// Stand-ins for FCM internals (not served), under app.messaging: its initializer, its preferences, the
// proxy-retention result listener (MessagingTask kind 0) and the topic operations (SettingsInsetsListener.then).
package app.messaging

import android.content.Context
import android.content.SharedPreferences
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object ContextInitializer {
    fun initialize(context: Context?) {}
}

object MessagingPreferences {
    fun get(context: Context?): SharedPreferences = context!!.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
}

class ProxyRetentionListener(private val context: Context?, private val retain: Boolean) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        MessagingPreferences.get(context).edit().putBoolean("proxy_retention", retain).apply()
    }
}

/** FCM's topic operation ("S" subscribe, "U" unsubscribe) and the topics sync that runs them; no service is reached. */
class TopicOperation(val operation: String, val topic: String)

class TopicSubscriber {
    fun addOperation(operation: TopicOperation): Task<Void> = Tasks.forResult(null)
    fun startSync() {}
    fun startSyncIfNeeded() = startSync()
}
