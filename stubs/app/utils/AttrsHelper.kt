// Stand-in for the reddit indicator-fast-scroll library's TypedArray helpers (not served): androidx core-ktx's getColorStateListOrThrow and the attribute check before each read.
package app.utils

import android.content.res.ColorStateList
import android.content.res.TypedArray
import androidx.core.content.res.getColorStateListOrThrow

object AttrsHelper {
    fun colorAttr(attrs: TypedArray, index: Int): ColorStateList = attrs.getColorStateListOrThrow(index)

    fun useAttr(attrs: TypedArray, index: Int) {
        require(attrs.hasValue(index)) { "Attribute not defined in set." }
    }
}
