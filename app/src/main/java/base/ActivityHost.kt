package base

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.zenvovo.phoneapp.AppClass
import helpers.JoltRingtoneHelper

/**
 * The app's base activity: the toolbar set-up, the loading dialog and the audio helper that the
 * screens share.
 */
open class ActivityHost : AppCompatActivity() {

    /** The loading dialog on show, if any. */
    var dialog: Dialog? = null

    /** Called when the delay of the loading dialog has passed, just before it is closed. */
    open fun onDelayElapsed() {}

    fun hideLoading() {
        dialog?.dismiss()
        dialog = null
    }

    /** A screen that waited for another app's result stops showing its loading dialog. */
    fun onResultReturned() = hideLoading()

    fun setupToolbar(toolbar: Toolbar, title: String) = setupToolbar(this, toolbar, title)

    /** The app's one JoltPreference, under the names the screens use. */
    val appPrefs get() = (application as AppClass).joltPreference

    fun prefs() = appPrefs

    val prefs get() = appPrefs

    fun preferences() = appPrefs

    /** The phone's sounds and ringer mode. */
    fun audioHelper() = JoltRingtoneHelper(this)

    companion object {
        /** Shows [toolbar] as the action bar with [title] and an up arrow that goes back. */
        @JvmStatic
        fun setupToolbar(activity: Activity, toolbar: Toolbar, title: String) {
            if (activity is AppCompatActivity) {
                activity.setSupportActionBar(toolbar)
                activity.supportActionBar?.title = title
                activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            } else {
                toolbar.title = title
            }
            toolbar.setNavigationOnClickListener { activity.onBackPressed() }
        }
    }
}
