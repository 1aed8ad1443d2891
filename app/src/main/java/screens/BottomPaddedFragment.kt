/*
 * Declares a fragment base whose subclasses expose their bound root view through Binding, or null.
 */
package screens

import android.view.View
import androidx.fragment.app.Fragment

/** A fragment whose bound root takes the bottom inset as padding (ContactDispatchFunction kind 1); not in this app. */
abstract class BottomPaddedFragment : Fragment() {
    abstract val binding: Binding?

    interface Binding {
        val root: View
    }
}
