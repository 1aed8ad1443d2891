/*
 * A base activity that applies the accent theme overlay before any view is created. It keeps a
 * loading dialog that hideLoading dismisses, and it exposes the application's shared preference
 * object under several names.
 */
package base

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.zenvovo.phoneapp.AppClass
import com.zenvovo.phoneapp.R
import helpers.JoltRingtoneHelper

/**
 * The app's base activity: the toolbar set-up, the loading dialog and the audio helper that the
 * screens share.
 */
open class ActivityHost : AppCompatActivity() {

    var dialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // This must run before super.onCreate so the accent style is in the theme when views
        // inflate. The accent preference's index picks from ACCENTS by position.
        theme.applyStyle(ACCENTS[appPrefs.accentPreference().index], true)
        super.onCreate(savedInstanceState)
    }

    open fun onDelayElapsed() {}

    /**
     * Clearing the field after dismissing lets hideLoading be called again with no effect.
     */
    fun hideLoading() {
        dialog?.dismiss()
        dialog = null
    }

    fun setupToolbar(toolbar: Toolbar, title: String) = setupToolbar(this, toolbar, title)

    val appPrefs get() = (application as AppClass).joltPreference

    fun prefs() = appPrefs

    val prefs get() = appPrefs

    fun preferences() = appPrefs

    /**
     * Each call builds a new helper.
     */
    fun audioHelper() = JoltRingtoneHelper(this)

    companion object {
        private val ACCENTS = intArrayOf(R.style.AccentBlue, R.style.AccentGreen, R.style.AccentPurple, R.style.AccentOrange)

        @JvmStatic
        fun setupToolbar(activity: Activity, toolbar: Toolbar, title: String) {
            // Only an AppCompat activity can take the toolbar as its action bar. Any other
            // activity just gets the title set on the toolbar.
            if (activity is AppCompatActivity) {
                activity.setSupportActionBar(toolbar)
                activity.supportActionBar?.title = title
                activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            } else {
                toolbar.title = title
            }
            // In both cases the navigation icon acts as back.
            toolbar.setNavigationOnClickListener { activity.onBackPressed() }
        }
    }
}
