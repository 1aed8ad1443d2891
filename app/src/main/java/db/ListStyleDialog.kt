/*
 * Fills a single-choice dialog from R.array.list_styles. The choice is kept in a shared Ref and
 * saved only when OK is tapped.
 */
package db

import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.dialer.activities.DialerActivityv2
import dialogs.AlertDialogBuilder
import kotlin.jvm.internal.Ref

/**
 * Fills the list-style dialog of [kind] 1, the dialer's lists: one choice per style, starting at
 * [style]'s value. OK stores the choice and redraws the lists; Cancel keeps the old one.
 */
class ListStyleDialog(
    private val kind: Int,
    private val activity: DialerActivityv2,
    private val style: Ref.ObjectRef<Any?>,
) : (AlertDialogBuilder) -> Unit {

    override fun invoke(builder: AlertDialogBuilder) {
        builder.setTitle(R.string.list_style)
        // Each tap overwrites style.element, so OK saves the last choice. The element must hold an
        // Int or the cast throws ClassCastException.
        builder.setSingleChoiceItems(R.array.list_styles, style.element as Int) { _, which -> style.element = which }
        builder.setPositiveButton(R.string.ok) { _, _ ->
            activity.joltPreference().setListStyle(style.element as Int)
            activity.refreshDialer()
        }
        builder.setNegativeButton(R.string.cancel, null)
    }
}
