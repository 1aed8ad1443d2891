/*
 * Declares an activity base whose subclasses must supply a non-null binding with a root view.
 */
package screens

import androidx.appcompat.app.AppCompatActivity

/** A screen whose bound root takes the bottom inset as padding (PickerDispatchFunction kind 1); not in this app. */
abstract class BottomPaddedScreen : AppCompatActivity() {
    abstract val binding: BottomPaddedFragment.Binding
}
