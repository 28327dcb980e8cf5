package com.ixvonix.lib

/** Item views whose tap (SwitchClickListener case 26) calls a Listener. */
class ItemClickViews {
    fun interface Listener {
        fun onItemClick()
    }
}
