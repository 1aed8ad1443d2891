/*
 * Extends MaterialAlertDialogBuilder so a dialog's message and cancelable flag can be set as
 * properties. Each setter stores the value and also forwards it to the builder. Params is a second
 * view onto the same state, so a message set through either one is the same value. alertDialog
 * builds a dialog from a setup block but does not show it.
 */
package dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * The app's dialog builder: a [MaterialAlertDialogBuilder] whose message and cancelable flag can
 * also be set as properties, directly or through [params].
 */
open class AlertDialogBuilder(context: Context, themeResId: Int) : MaterialAlertDialogBuilder(context, themeResId) {

    /**
     * The getter only knows values set through this property; a direct setMessage call leaves it
     * unchanged. The setter's JVM name is changed so it does not clash with the inherited
     * setMessage(CharSequence).
     */
    var message: CharSequence? = null
        @JvmName("setMessageText")
        set(value) {
            field = value
            setMessage(value)
        }

    val params = Params()

    inner class Params {
        // This has no storage of its own and reads and writes the outer builder's message.
        var message: CharSequence?
            get() = this@AlertDialogBuilder.message
            set(value) {
                this@AlertDialogBuilder.message = value
            }

        // The flag starts true, and only assignments are forwarded to setCancelable.
        var cancelable = true
            set(value) {
                field = value
                setCancelable(value)
            }
    }
}

/** Builds a dialog with [style], set up by [block]. */
fun alertDialog(context: Context, style: Int, block: AlertDialogBuilder.() -> Unit): AlertDialog =
    AlertDialogBuilder(context, style).apply(block).create()
