/*
 * Gives typed access to the contact detail screen's views: the name and number texts, the action
 * buttons, the call log list and the background button. Every view is looked up once, when the
 * binding is built.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import com.zenvovo.phoneapp.R

/** View binding of layout/activity_contact_detail. */
class ActivityContactDetailBinding(val root: View) {
    /**
     * Each lookup uses requireViewById, so a layout missing one of these ids throws
     * IllegalArgumentException at construction instead of yielding null later.
     */
    val scrollView: NestedScrollView = ViewCompat.requireViewById(root, R.id.scroll_view)
    val infoLinear: LinearLayout = ViewCompat.requireViewById(root, R.id.info_linear)
    val name: TextView = ViewCompat.requireViewById(root, R.id.name)
    val number: TextView = ViewCompat.requireViewById(root, R.id.number)
    val chooseNumber: Button = ViewCompat.requireViewById(root, R.id.choose_number)
    val message: Button = ViewCompat.requireViewById(root, R.id.message)
    val apps: Button = ViewCompat.requireViewById(root, R.id.apps)
    val block: Button = ViewCompat.requireViewById(root, R.id.block)
    val noCalls: TextView = ViewCompat.requireViewById(root, R.id.no_calls)
    val callLog: LinearLayout = ViewCompat.requireViewById(root, R.id.call_log)
    val changeBackground: Button = ViewCompat.requireViewById(root, R.id.change_background)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityContactDetailBinding(inflater.inflate(R.layout.activity_contact_detail, null, false))
    }
}
