// Stand-in for ExoPlayer 2's Bundleable under the name the code uses: its Creator (a_2).
package com.google.android.exoplayer2

import android.os.Bundle

interface f_2 {
    fun interface a_2 {
        /** fromBundle */
        fun g(bundle: Bundle?): Any?
    }
}
