package com.norsalix.art.activity.fragment

import androidx.fragment.app.DialogFragment
import com.norsalix.art.view.ItemClickCollectView

/** A notice dialog. Nothing in the program shows it yet; it holds the collect animation that DispatchRunnable2 stops. */
class NoticeDialogFragment : DialogFragment() {
    lateinit var collectAnimation: ItemClickCollectView
}
