/*
 * Fills in one of two UI pieces chosen by kind. With kind 0, p1 must be an AlertDialogBuilder: it
 * gets a title from resId, a message, a button that runs ClickActionHandler kind 0, and a dismiss
 * button. Any other kind needs context to be a MainCallActivity and p1 a MenuBuilder.Item, whose
 * click runs InCallAction kind 4 and whose icon is resId. A wrong type throws ClassCastException.
 */
package unnamed

import android.content.Context
import com.zenvovo.phoneapp.modules.incallui.MainCallActivity
import dialogs.AlertDialogBuilder
import incall.InCallAction
import menu.MenuBuilder

class ChangeRingerHandler(
    val resId: Int,
    val kind: Int,
    val context: Context
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                p1 as AlertDialogBuilder
                p1.setTitle(context.getString(resId))
                p1.params.message = context.getString(2132084686)
                // Positive button opens the ringer settings screen
                p1.setPositiveButton(
                    context.getString(2132083007),
                    ClickListenerAdapter(ClickActionHandler(context, 0))
                )
                val cancel = context.getString(2132082976)
                // checkedNoOp throws if cancel is null before the button is set.
                DialogButtons.setDismissButton(TextHelper.checkedNoOp(cancel, "getString(...)"), p1, cancel)
                return Unit
            }

            else -> {
                val activity = context as MainCallActivity
                (p1 as MenuBuilder.Item).let { i ->
                    i.title = activity.getString(2132083845)
                    i.onClick = InCallAction(activity, 4)
                    i.icon = resId
                    return Unit
                }
            }
        }
    }
}
