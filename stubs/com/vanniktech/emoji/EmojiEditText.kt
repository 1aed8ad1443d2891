// Stand-in for the vanniktech emoji library's EmojiEditText (not served): a plain EditText for emoji.
package com.vanniktech.emoji

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class EmojiEditText(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs)
