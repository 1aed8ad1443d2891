// Stand-in for an unidentified library's receiver registration: the context and the receiver registered there.
package app.callbacks3

import android.content.BroadcastReceiver
import android.content.Context

class ReceiverRegistration(@JvmField val context: Context, @JvmField val receiver: BroadcastReceiver)
