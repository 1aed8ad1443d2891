/*
 * Stores the chosen call-button style's name under call_button_style, then redraws the whole list
 * so the checked mark moves.
 */
package callbacks

import android.annotation.SuppressLint
import com.zenvovo.phoneapp.data.model.CallButtonStyle
import com.zenvovo.phoneapp.ui.activities.morecustomization.CallButtonStyleActivity

/** A chosen call-button style is stored by name (`call_button_style`) and the list shows it checked. */
class StyleSelectCallback(val activity: CallButtonStyleActivity) : (CallButtonStyle, Int) -> Unit {
    @SuppressLint("NotifyDataSetChanged")
    override fun invoke(style: CallButtonStyle, position: Int) {
        // apply writes to disk later, but the in-memory preferences change at once, so the redraw
        // sees the new choice.
        activity.appPrefs.prefs.edit().putString("call_button_style", style.name).apply()
        activity.adapter.notifyDataSetChanged()
    }
}
