package app.dispatch

import android.widget.ProgressBar
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.dialer.activities.ContactDetailActivity
import utils.AppUtils

class DispatchRunnable(
    private val dispatchTarget: Any,
    private val callbackType: Int
) : Runnable {

    override fun run() {
        // callbackType decides how dispatchTarget is cast. A mismatched pair throws
        // ClassCastException.
        when (callbackType) {
            else -> {
                val activity = dispatchTarget as ContactDetailActivity
                val pb = activity.findViewById<ProgressBar>(R.id.progress_bar)
                // The progress bar may be absent from the layout.
                if (pb != null) {
                    AppUtils.hide(pb)
                }
            }
        }
    }

}
