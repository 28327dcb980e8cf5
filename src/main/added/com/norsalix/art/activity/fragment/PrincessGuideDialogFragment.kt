package com.norsalix.art.activity.fragment

/** The princess event's guide; its go button (SwitchClickListener case 11) tells the listener and closes it. */
class PrincessGuideDialogFragment : BaseDialogFragment() {
    fun interface Listener {
        fun onAction()
    }

    var listener: Listener? = null
}
