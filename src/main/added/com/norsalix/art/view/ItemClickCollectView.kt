package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView

/** The animation shown where a picture is collected. */
class ItemClickCollectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LottieAnimationView(context, attrs) {
    /** Stops the animation. */
    fun c() = cancelAnimation()

    /** Back to the animation's first frame. */
    fun h() {
        progress = 0f
    }

    /** Plays the animation. */
    fun g() = playAnimation()
}
