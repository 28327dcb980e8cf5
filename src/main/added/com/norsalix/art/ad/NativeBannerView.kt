// Stand-in: the native ad banner of the task lists. Ads never fill here, so it shows nothing.
package com.norsalix.art.ad

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/** A native ad shown as a banner row between task cards. No ad network answers, so it stays empty. */
class NativeBannerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /** The loaded ad, released when the row stops showing ads. */
    interface NativeAd {
        fun destroy()
    }

    /** Loads on attach unless the list drives loading itself. */
    var autoLoad = true

    /** Holds the ad's views once one is loaded. */
    var adContainer: ViewGroup? = null

    /** Shown while an ad loads. */
    var loadingView: View? = null

    var nativeAd: NativeAd? = null

    /** Asks for an ad; none fills, so the loading view goes away and the row stays empty. */
    fun loadAd(context: Context) {
        loadingView?.visibility = View.GONE
    }
}
