/*
 * A text view drawn in Outfit-Medium, sharing one loaded Typeface across instances through a weak
 * reference. Touch events go to DetectTouchUtils before normal dispatch.
 */
package com.norsalix.art.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import com.ixvonix.lib.FontManager.FontLoader
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import java.lang.ref.WeakReference

class OutfitTextView(context: Context, attrs: AttributeSet?, defStyle: Int) : AppCompatTextView(context, attrs, defStyle) {
    companion object {
        /**
         * The reference is weak so the font can be collected once no view holds it; the next new
         * view then loads it again.
         */
        private var cachedTypeface: WeakReference<Typeface>? = null
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        // get() returns null both before the first load and after collection, and in either case
        // the font is loaded again and cached.
        val typeface = cachedTypeface?.get()
        if (typeface != null) {
            this.typeface = typeface
        } else {
            this.typeface = FontLoader.getTypeface(context, "Outfit-Medium.ttf")
            cachedTypeface = WeakReference(this.typeface)
        }

    }

    override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
        DetectTouchUtils.viewOnTouch("bolts", this, me)
        return super.dispatchTouchEvent(me)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (1 == 0) {
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
