// Stand-in for the OtpView library's code entry view (not served): an EditText, its text the code typed.
package com.mukeshsolanki

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class OtpView(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs)
