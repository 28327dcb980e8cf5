/*
 * Shows an OK/Cancel alert whose message is a string resource stored in the fragment's arguments
 * by newInstance. OK reports true and Cancel reports false to the listener, if one is set.
 */
package com.norsalix.art.activity.fragment

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog

/** Asks to confirm an action; the listener hears yes (true) or no (false). */
class ConfirmFragment : BaseDialogFragment() {
    fun interface Listener {
        fun onResult(z: Boolean)
    }

    /**
     * This is a plain field, so it is not kept when the fragment is recreated. While it is null,
     * either button closes the dialog without reporting anything.
     */
    var listener: Listener? = null

    /**
     * requireArguments throws if the fragment was built without arguments.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(requireArguments().getInt(KEY_MESSAGE))
            .setPositiveButton(android.R.string.ok) { _, _ -> listener?.onResult(true) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> listener?.onResult(false) }
            .create()

    companion object {
        private const val KEY_MESSAGE = "message"

        @JvmStatic
        fun newInstance(messageRes: Int) = ConfirmFragment().apply {
            arguments = Bundle().apply { putInt(KEY_MESSAGE, messageRes) }
        }
    }
}
