/*
 * Copies the checkbox state into a shared boolean ref, so code holding the same ref can read the
 * choice.
 */
package app.dialer.callactions

import android.widget.CompoundButton
import kotlin.jvm.internal.Ref

class RememberCheckListener(
    private val remember: Ref.BooleanRef
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        remember.element = isChecked
    }
}
