// Stand-in for an unidentified analytics library's state listener (Firebase Analytics connector or Crashlytics bridge; not served).
package analyticsevents

import android.os.Bundle

fun interface BundleListener {
    fun onSaveState(bundle: Bundle)
}
