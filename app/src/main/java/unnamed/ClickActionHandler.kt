/*
 * Runs one of five actions picked by kind against target, whose expected type depends on the kind.
 * The actions start the ringer settings activity from a dialog click, build confirmation dialogs
 * for managed calls and for categories, show or hide a call status card, or apply an app icon or
 * offer an upgrade. Each branch casts target and p1 to the types it needs, so a mismatched pair
 * throws ClassCastException. Every branch returns Unit.
 */
package unnamed

import app.adapters.AppIconAdapter
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import app.ApplicationHolder
import callbacks.CategoryAction
import callstatus.CallStatusDialog
import com.zenvovo.phoneapp.data.model.AppIcon
import com.zenvovo.phoneapp.data.model.CallStatus
import com.zenvovo.phoneapp.modules.callmanagement.activities.ManagedCalls
import com.zenvovo.phoneapp.ui.activities.AppIconActivity
import com.zenvovo.phoneapp.ui.activities.background.ViewCategories
import com.zenvovo.phoneapp.ui.activities.sounds.AppRingerActivity
import config.AppConfig
import dialogs.AlertDialogBuilder
import app.calls.DialogActionHandler
import app.referral.sheets.MessageSheet
import tracking.SourceUtils
import unnamed.EventLogger
import app.utils.hide
import utils.prefs
import app.utils.show

class ClickActionHandler(
    val target: Any,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val context = target as Context
                // The cast only checks that the argument is a dialog; the dialog itself is not
                // used.
                p1 as DialogInterface
                context.startActivity(Intent(context, AppRingerActivity::class.java))
                return Unit
            }

            1 -> {
                val dialog = target as ManagedCalls
                p1 as AlertDialogBuilder
                p1.params.message = dialog.getString(2132082921)
                // The positive button hands the dialog to DialogActionHandler kind 0 with the
                // ManagedCalls target.
                p1.setPositiveButton(
                    dialog.getString(2132084184),
                    ClickListenerAdapter(DialogActionHandler(dialog, 0))
                )
                val cancel = dialog.getString(2132082976)
                DialogButtons.setDismissButton(TextHelper.checkedNoOp(cancel, "getString(...)"), p1, cancel)
                return Unit
            }

            2 -> {
                val dialog = target as CallStatusDialog
                // A null status hides the card instead of showing the old emoji and text; any view
                // that is null is skipped.
                val message = p1 as CallStatus?
                if (message != null) {
                    dialog.emojiView?.text = message.emoji
                    dialog.statusView?.text = message.status
                    dialog.statusCard?.show()
                } else {
                    dialog.statusCard?.hide()
                }
                return Unit
            }

            3 -> {
                val context = target as AppIconActivity
                when {
                    // The checks run in order: an icon whose id is in the free list is applied
                    // without looking at purchases.
                    AppConfig.freeIconIds.contains((p1 as AppIcon).id) -> context.applyIcon(p1)

                    // A stored purchase marks the user as pro
                    (ApplicationHolder.application?.prefs()?.getString("is_user_purchased", "") ?: "").length > 0 ->
                        context.applyIcon(p1)

                    else -> {
                        // Reached when the icon is not free and the stored purchase string is
                        // empty, which includes a missing application or prefs. It logs the event,
                        // shows the upgrade sheet, and tags the icon adapter with the activity's
                        // source.
                        EventLogger.logEvent("APP_ICON_PRO_NEEDED", 1)
                        MessageSheet.MessageBuilder.create(
                            context.getString(2132084565), ""
                        ).show(
                            context.supportFragmentManager, "getPro"
                        )
                        (context.iconAdapter.value as AppIconAdapter).setSource(
                            SourceUtils.sourceOf(context)
                        )
                    }
                }
                return Unit
            }

            else -> {
                val context = target as ViewCategories
                p1 as AlertDialogBuilder
                p1.setTitle(context.getString(2132083456))
                // The message is formatted with the category count, which is null when the adapter
                // or its items are missing.
                p1.params.message = context.getString(
                    2132083457,
                    context.adapter?.items?.size
                )
                val cancel = context.getString(2132082976)
                // The negative button's handler only casts the dialog and returns; the positive
                // one runs CategoryAction kind 4.
                p1.setNegativeButton(
                    cancel,
                    CallbackClickListener(
                        TextHelper.checkedNoOp(cancel, "getString(...)")
                    )
                )
                p1.setPositiveButton(
                    context.getString(2132083441),
                    ClickListenerAdapter(CategoryAction(context, 4))
                )
                return Unit
            }
        }
    }
}
