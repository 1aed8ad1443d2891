/*
 * Gives typed access to the call screen's background image, video TextureView and number text.
 * Each must exist in activity_main_call, since requireViewById throws otherwise.
 */
package databinding

import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.zenvovo.phoneapp.R

/** View binding of layout/activity_main_call. */
class ActivityMainCallBinding(val root: View) {
    val background: ImageView = ViewCompat.requireViewById(root, R.id.call_background)
    val video: TextureView = ViewCompat.requireViewById(root, R.id.call_video)
    val number: TextView = ViewCompat.requireViewById(root, R.id.call_number)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityMainCallBinding(inflater.inflate(R.layout.activity_main_call, null, false))
    }
}
