package com.norsalix.art.activity.fragment

import com.norsalix.art.view.ItemClickCollectView

/** A notice; isShowing is true while one is open (SwitchClickListener case 4 clears it and closes it). */
class NoticeDialogFragment : BaseDialogFragment() {
    /** Its collect animation, which DispatchRunnable2 case 10 stops. */
    lateinit var collectAnimation: ItemClickCollectView

    companion object {
        @JvmField
        var isShowing = false
    }
}
