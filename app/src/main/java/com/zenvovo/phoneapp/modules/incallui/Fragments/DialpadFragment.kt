package com.zenvovo.phoneapp.modules.incallui.Fragments

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.phone.PhoneNumberUtilities
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.incallui.CallManager

/** The in-call keypad: the digits typed during the call, backspace and close. */
class DialpadFragment : Fragment(R.layout.fragment_in_call_dialpad) {
    var input: EditText? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        input = view.findViewById(R.id.dialpad_input)
        // = DialogClickListener2(this, 3), until it compiles
        view.findViewById<View>(R.id.dialpad_backspace).setOnClickListener {
            val text = input!!.text.toString()
            if (text.isNotEmpty()) {
                input!!.setText(PhoneNumberUtilities.format(text.substring(0, text.length - 1)))
                input!!.setSelection(input!!.text.length)
            }
        }
        // = ActionClickListener2(this, 3), until it compiles
        view.findViewById<View>(R.id.dialpad_close).setOnClickListener {
            CallManager.get().release(context)
            activity?.onBackPressed()
        }
    }

    override fun onDestroyView() {
        input = null
        super.onDestroyView()
    }
}
