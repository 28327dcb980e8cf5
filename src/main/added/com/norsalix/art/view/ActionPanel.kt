package com.norsalix.art.view

import android.content.Context
import android.view.View

/** A panel of action views; a tap on one (SwitchClickListener case 16) tells its listener. */
class ActionPanel {
    class ActionView(context: Context) : View(context) {
        fun interface Listener {
            fun onActionClick()
        }

        var listener: Listener? = null
    }
}
