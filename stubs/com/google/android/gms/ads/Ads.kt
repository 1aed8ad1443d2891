// Stand-in for Google Mobile Ads (AdMob, com.google.android.gms.ads), not served: a banner that loads and shows nothing.
package com.google.android.gms.ads

import android.content.Context
import android.util.Log
import android.widget.FrameLayout

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdSize(val width: Int, val height: Int) {
    /**
     * Google Mobile Ads sizes this banner's height from the screen, so a real one may be taller.
     */
    companion object {
        /** A full-width banner: [width] dp wide, 50 dp high. */
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width, 50)
    }
}

class LoadAdError(val code: Int, val message: String)

open class AdListener {
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

/** The banner view: its load is logged and ends as "no fill", so it stays empty. */
class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""
    var adListener: AdListener = AdListener()
    private var size: AdSize? = null

    fun setAdSize(adSize: AdSize) {
        size = adSize
    }

    fun loadAd(request: AdRequest) {
        Log.d("AdView", "loadAd $adUnitId")
        adListener.onAdFailedToLoad(LoadAdError(3, "No fill"))
    }
}
