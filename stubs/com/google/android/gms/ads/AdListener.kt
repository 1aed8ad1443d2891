// Stand-in for Google Mobile Ads' ad listener and load error (not served): no ad is ever loaded.
package com.google.android.gms.ads

open class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

class LoadAdError(val code: Int, val message: String)
