// Stand-in for facebook-core's FeatureManager under its obfuscated name: its Callback (a_2), which is the real FeatureManager.Callback.
package com.facebook.internal

interface n_2 {
    interface a_2 : FeatureManager.Callback {
        /** onCompleted */
        fun j(enabled: Boolean)

        override fun onCompleted(enabled: Boolean) = j(enabled)
    }
}
