package com.norsalix.art.activity.fragment

import android.widget.EditText
import androidx.fragment.app.DialogFragment

// TEMPORARY local shim of issue 6's class, never committed
class TaskDetailDialogFragment : DialogFragment() {
    var etLeaveMessage: EditText? = null
    companion object {
        @JvmStatic
        fun newInstance(taskId: String, from: String?): TaskDetailDialogFragment = TaskDetailDialogFragment()
    }
}
