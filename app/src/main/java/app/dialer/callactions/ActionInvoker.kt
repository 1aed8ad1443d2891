package app.dialer.callactions

import android.content.DialogInterface
import androidx.sqlite.SQLiteConnection
import com.reddit.indicatorfastscroll.FastScrollItemIndicator

class ActionInvoker(
    private val kind: kotlin.Int
) : (Any?) -> Any? {

    // kind selects the action: 0 dismisses a dialog, 1 clears the download table,
    // anything else returns the text of a fast scroll indicator
    override fun invoke(input: Any?): Any? {
        when(kind) {

            0 -> (input as DialogInterface).dismiss()

            1 -> {
                // Removes every row in downloadfile.
                val statement = (input as SQLiteConnection)
                    .prepare("DELETE FROM downloadfile")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
            }

            else -> return (input as FastScrollItemIndicator.Text).text
        }

        // Kinds 0 and 1 return Unit. Only the fast scroll branch returns a value.
        return Unit
    }
}
