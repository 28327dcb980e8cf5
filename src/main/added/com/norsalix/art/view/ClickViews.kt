package com.norsalix.art.view

/** Views whose tap (SwitchClickListener case 22) calls a ClickCallback. */
class ClickViews {
    fun interface ClickCallback {
        fun onClick()
    }
}
