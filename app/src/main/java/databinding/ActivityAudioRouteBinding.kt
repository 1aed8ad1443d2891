/*
 * Holds the views of the audio route layout. inflate builds the layout with no parent, so the
 * root's layout parameters are not applied until it is attached.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import com.zenvovo.phoneapp.R

/** View binding of layout/activity_audio_route. */
class ActivityAudioRouteBinding(val root: View) {
    /**
     * requireViewById throws IllegalArgumentException if the id is missing.
     */
    val belowLayout: LinearLayout = ViewCompat.requireViewById(root, R.id.below_layout)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityAudioRouteBinding(inflater.inflate(R.layout.activity_audio_route, null, false))
    }
}
