/*
 * Copies text to the system clipboard under the label message and shows that same message as a
 * toast.
 */
package com.zenvovo.phoneapp.modules.dialer.activities

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import utils.AppUtils

object ClipboardHelper {

    fun copyToClipboard(context: Context, text: String, message: String) {
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(message, text))
        AppUtils.showToast(context, message)
    }
}
