package com.norsalix.art.activity.fragment

/** A dialog whose confirm button tells the listener and closes it (SwitchClickListener case 1). */
class ConfirmDialogFragment : BaseDialogFragment() {
    fun interface Listener {
        fun onConfirm()
    }

    var listener: Listener? = null

    fun onConfirmClick() {
        listener?.onConfirm()
        dismissAllowingStateLoss()
    }
}
