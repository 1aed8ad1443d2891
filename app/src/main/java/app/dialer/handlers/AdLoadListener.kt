/*
 * Ad listener whose load-failure callback only defers to the base AdListener behaviour.
 */
package app.dialer.handlers

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class AdLoadListener : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
    }
}
