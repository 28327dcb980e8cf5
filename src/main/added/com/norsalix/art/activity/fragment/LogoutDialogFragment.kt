package com.norsalix.art.activity.fragment

/** Asks to log out; its cancel button is SwitchClickListener case 7, which logs from(). */
class LogoutDialogFragment : BaseDialogFragment() {
    /** The screen that opened the dialog (argument "from"). */
    fun from(): String? = arguments?.getString("from")
}
