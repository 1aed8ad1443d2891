// Stand-in for an unidentified library's text-style applier; the library is unknown, so it applies nothing.
package R4

import android.content.Context
import android.widget.TextView
import K4.b_2

object d_2 {
    @JvmStatic
    fun b(context: Context, style: b_2, defStyle: Int, styleRes: Int, view: TextView) {
    }
}
