package apputils

import android.content.Context
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/** The app's in-process broadcasts (e.g. CONFIGURATION_UPDATED). */
val Context.localBroadcastManager: LocalBroadcastManager get() = LocalBroadcastManager.getInstance(this)
