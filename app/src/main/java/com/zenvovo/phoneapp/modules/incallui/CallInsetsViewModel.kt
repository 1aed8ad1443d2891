/*
 * updateInsets sets the value directly, so it must run on the main thread; a recreated screen's
 * observer receives the last pair.
 */
package com.zenvovo.phoneapp.modules.incallui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The call screen's system bar insets (top, bottom), which pad its content. */
class CallInsetsViewModel : ViewModel() {
    val insets = MutableLiveData<Pair<Int, Int>>()

    fun updateInsets(top: Int, bottom: Int) {
        insets.value = top to bottom
    }
}
