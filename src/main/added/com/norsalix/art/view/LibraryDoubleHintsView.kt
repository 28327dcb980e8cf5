package com.norsalix.art.view

import android.content.Context
import android.view.View

/** The library's double-hints offer; a tap (SwitchClickListener case 20) goes to handleClick. */
class LibraryDoubleHintsView(context: Context) : View(context) {
    var listener: (() -> Unit)? = null

    fun handleClick() {
        listener?.invoke()
    }
}
