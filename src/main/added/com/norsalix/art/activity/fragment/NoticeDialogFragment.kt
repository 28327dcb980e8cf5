package com.norsalix.art.activity.fragment

/** A notice; isShowing is true while one is open (SwitchClickListener case 4 clears it and closes it). */
class NoticeDialogFragment : BaseDialogFragment() {
    companion object {
        @JvmField
        var isShowing = false
    }
}
