// Stand-ins for FCM internals (not served) that the renamer put under app.messaging: its initializer, its preferences and
// the proxy-retention result listener, used only by MessagingTask kind 0.
package app.messaging

import android.content.Context
import android.content.SharedPreferences
import com.google.android.gms.tasks.OnSuccessListener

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
