/*
 * Wraps each button's handler, a function of the dialog, in ClickListenerAdapter before handing it
 * to the builder. Each call returns the builder, so calls can chain. The negative button's handler
 * defaults to doing nothing.
 */
package unnamed

import android.content.DialogInterface
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** Adds the negative button [text]; a tap runs [handler] and closes the dialog. */
fun MaterialAlertDialogBuilder.negativeButton(
    text: String,
    handler: (DialogInterface) -> Any? = {},
): MaterialAlertDialogBuilder = setNegativeButton(text, ClickListenerAdapter(handler))

/** Adds the positive button [text]; a tap runs [handler] and closes the dialog. */
fun MaterialAlertDialogBuilder.positiveButton(
    text: String,
    handler: (DialogInterface) -> Any?,
): MaterialAlertDialogBuilder = setPositiveButton(text, ClickListenerAdapter(handler))

/** The negative button in the argument order the callers use: handler, builder, text. */
object DialogButtons {

    // JvmStatic lets Java callers call this on DialogButtons directly, without the INSTANCE field.
    @JvmStatic
    fun setDismissButton(handler: (DialogInterface) -> Any?, builder: MaterialAlertDialogBuilder, text: String) =
        builder.negativeButton(text, handler)
}
