package com.norsalix.art.activity.fragment

import androidx.fragment.app.DialogFragment

/** Base of the app's dialogs: no title bar, the layout draws the whole dialog. */
abstract class BaseDialogFragment : DialogFragment() {
    fun setupStyle() {
        setStyle(STYLE_NO_TITLE, 0)
    }
}
