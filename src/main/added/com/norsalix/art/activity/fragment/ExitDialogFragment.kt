package com.norsalix.art.activity.fragment

/** Asks to leave; its confirm button (SwitchClickListener case 2) tells the listener and closes it. */
class ExitDialogFragment : BaseDialogFragment() {
    fun interface Listener {
        fun onConfirm()
    }

    var listener: Listener? = null
}
