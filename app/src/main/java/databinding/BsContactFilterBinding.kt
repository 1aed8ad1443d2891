/*
 * Binds the contact filter layout: a LinearLayout root with three option rows found by id. inflate
 * and bind share one path, so every instance is built by bind.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zenvovo.phoneapp.R

/** The view binding of R.layout.bs_contact_filter. */
class BsContactFilterBinding(
    val root: LinearLayout,
    val forAllOption: LinearLayout,
    val forContactOption: LinearLayout,
    val switchOption: LinearLayout,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): BsContactFilterBinding {
            val root = inflater.inflate(R.layout.bs_contact_filter, parent, false)
            // The inflater only borrowed the parent for layout params, so attaching happens here;
            // attachToParent with a null parent throws.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Each lookup is asserted non-null, so a layout missing one of these ids fails here rather
         * than on first use.
         */
        fun bind(root: View) = BsContactFilterBinding(root as LinearLayout, root.findViewById(R.id.for_all_option)!!, root.findViewById(R.id.for_contact_option)!!, root.findViewById(R.id.switch_option)!!)
    }
}
