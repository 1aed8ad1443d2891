// Stand-in for the emoji library's view runnable (not served), under the name the code uses: kind 5 hides the soft keyboard from the view.
package f

import android.view.View
import android.view.inputmethod.InputMethodManager

class g(private val view: View, private val kind: Int) : Runnable {
    override fun run() {
        view.context.getSystemService(InputMethodManager::class.java).hideSoftInputFromWindow(view.windowToken, 0)
    }
}
