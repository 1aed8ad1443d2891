/*
 * Sends four callbacks to one stored object, casting it per callback. Window insets shift three
 * views of the activity, and a media pick goes to MediaPickerFragment. A preference click goes to
 * OthersFragment, and the ListenerSet event reports the playback error to each player listener.
 */
package app.callbacks2

import exoplayback.PlaybackSnapshot
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.preference.Preference

import com.google.android.material.button.MaterialButton
import com.zenvovo.phoneapp.modules.dialer.fragments.settings.OthersFragment
import com.zenvovo.phoneapp.ui.activities.JoltProPackages
import com.google.android.exoplayer2.util.ListenerSet
import picker.MediaPickerFragment
import utils.ActivityUtils

class ProPackagesListener(
    @JvmField val previousInsets: Any?
) : ListenerSet.Event<Any?>, Preference.OnPreferenceClickListener, OnApplyWindowInsetsListener,
    ActivityResultCallback<Any?> {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val activity = previousInsets as JoltProPackages
        val systemBars = insets.getInsets(7)

        val manageSubscription: MaterialButton = activity.binding.manageSubscription
        // The bottom margin is 30 dp in pixels plus the bottom inset; at 3x density that is 90 px
        // plus a 48 px bar, giving 138 px.
        ActivityUtils.updateMargins(manageSubscription, null, ActivityUtils.dpToPx(30, activity) + systemBars.bottom, 55)

        val joltProTitle: TextView = activity.binding.joltProTitle
        val top = systemBars.top
        // The title and the close button both take the raw top inset as their top margin, so they
        // sit below the top system bar inset.
        ActivityUtils.updateMargins(joltProTitle, top, null, 61)

        val closeBtn: ImageView = activity.binding.closeBtn
        ActivityUtils.updateMargins(closeBtn, top, null, 61)

        // Returning CONSUMED keeps child views from applying these insets again.
        return WindowInsetsCompat.CONSUMED
    }

    override fun onActivityResult(result: Any?) {
        val fragment = previousInsets as MediaPickerFragment
        val uri = result as Uri?
        if (uri != null) {
            fragment.onMediaPicked(uri)
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        // The Boolean from OthersFragment.onPreferenceClicked reports whether the click was
        // handled.
        return OthersFragment.onPreferenceClicked(previousInsets as OthersFragment, preference)
    }

    override fun invoke(listener: Any) {
        // Passes the snapshot's playbackError to onPlayerErrorChanged once for each listener
        // dispatched.
        val playbackSnapshot = previousInsets as PlaybackSnapshot
        (listener as com.google.android.exoplayer2.Player.Listener).onPlayerErrorChanged(playbackSnapshot.playbackError)
    }

}
