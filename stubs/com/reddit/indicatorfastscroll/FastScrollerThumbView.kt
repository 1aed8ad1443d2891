// Stand-in for the reddit indicator-fast-scroll library's FastScrollerThumbView (not served): a view holding the thumb's style.
package com.reddit.indicatorfastscroll

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.FrameLayout

class FastScrollerThumbView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private var thumbColor: ColorStateList? = null
    /**
     * These four values are only stored and nothing shows them; the library's thumb applies them
     * to its icon and text.
     */
    private var iconSize = 0
    private var iconColor = 0
    private var textAppearanceRes = 0
    private var textColor = 0

    fun setThumbColor(color: ColorStateList?) {
        thumbColor = color
        backgroundTintList = color
    }

    fun setIconSize(size: Int) {
        iconSize = size
    }

    fun setIconColor(color: Int) {
        iconColor = color
    }

    fun setTextAppearanceRes(res: Int) {
        textAppearanceRes = res
    }

    fun setTextColor(color: Int) {
        textColor = color
    }
}
