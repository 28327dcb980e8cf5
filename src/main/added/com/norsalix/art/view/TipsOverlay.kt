package com.norsalix.art.view

import android.content.Context
import android.view.View

/** A tips overlay; a tap on its view (SwitchClickListener case 21) tells the callback. */
class TipsOverlay {
    class TipsOverlayView(context: Context) : View(context) {
        fun interface Callback {
            fun onTipsClick()
        }

        var callback: Callback? = null
    }
}
