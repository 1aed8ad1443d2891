/*
 * Binds the image-or-video choice layout: its LinearLayout root and two option rows. inflate adds
 * the root to the parent only when asked, then hands it to bind.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zenvovo.phoneapp.R

/** The view binding of R.layout.bs_image_video. */
class BsImageVideoBinding(
    val root: LinearLayout,
    val imageOption: LinearLayout,
    val videoOption: LinearLayout,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): BsImageVideoBinding {
            val root = inflater.inflate(R.layout.bs_image_video, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * The root cast and both non-null assertions fail at once if the layout's root type or ids
         * change.
         */
        fun bind(root: View) = BsImageVideoBinding(root as LinearLayout, root.findViewById(R.id.image_option)!!, root.findViewById(R.id.video_option)!!)
    }
}
