/*
 * Accepts only a dialog, ignores it, and returns Unit.
 */
package unnamed

import android.content.DialogInterface

class DismissHandler : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        p1 as DialogInterface
        return Unit
    }
}
