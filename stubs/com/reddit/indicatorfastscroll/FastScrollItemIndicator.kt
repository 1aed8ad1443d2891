// Stand-in for the reddit indicator-fast-scroll library's FastScrollItemIndicator (not served): the text indicator only.
package com.reddit.indicatorfastscroll

sealed class FastScrollItemIndicator {
    data class Text(val text: String) : FastScrollItemIndicator()
}
