/*
 * Speed-dial slot model with a check for whether a number is set.
 */
package com.zenvovo.phoneapp.data.model

/** Speed-dial slot [series] (the key held down), with the contact [name] and [number] set on it, if any. */
data class SpeedDial(val series: Int, val name: String? = null, val number: String? = null) {

    /**
     * False for both a null and an empty number.
     */
    fun hasANumber() = !number.isNullOrEmpty()
}
