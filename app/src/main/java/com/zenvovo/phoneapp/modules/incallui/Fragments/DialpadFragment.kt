/*
 * Inflates the keypad and keeps its input field only while the view exists. The backspace and
 * close buttons get listener objects built with this fragment.
 */
package com.zenvovo.phoneapp.modules.incallui.Fragments

import app.calls.ActionClickListener2
import app.calls.DialogClickListener2
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.zenvovo.phoneapp.R

/** The in-call keypad: the digits typed during the call, backspace and close. */
class DialpadFragment : Fragment(R.layout.fragment_in_call_dialpad) {
    var input: EditText? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        input = view.findViewById(R.id.dialpad_input)
        view.findViewById<View>(R.id.dialpad_backspace).setOnClickListener(DialogClickListener2(this, 3))
        view.findViewById<View>(R.id.dialpad_close).setOnClickListener(ActionClickListener2(this, 3))
    }

    override fun onDestroyView() {
        // Cleared so the fragment does not hold the destroyed view's EditText; readers of input
        // must allow for null.
        input = null
        super.onDestroyView()
    }
}
