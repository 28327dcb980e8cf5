/*
 * Shows an OK/Cancel alert that names a diamond price, which newInstance stores in the fragment's
 * arguments. Only OK reaches the callback; Cancel just closes the dialog.
 */
package com.norsalix.art.activity.fragment

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R

/** Asks before a locked picture is bought for its diamond price; OK tells the callback. */
class DiamondConfirmFragment : BaseDialogFragment() {
    interface Callback {
        fun onConfirm()
    }

    /**
     * This is a plain field that is not kept across recreation. When it is null, OK closes the
     * dialog without telling anyone.
     */
    var listener: Callback? = null

    /**
     * The price fills the format argument of diamond_confirm_message: newInstance(30) puts 30 into
     * the text. The price is 0 if the arguments lack it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) = AlertDialog.Builder(requireContext())
        .setMessage(getString(R.string.diamond_confirm_message, requireArguments().getInt(ARG_PRICE)))
        .setPositiveButton(android.R.string.ok) { _, _ -> listener?.onConfirm() }
        .setNegativeButton(android.R.string.cancel, null)
        .create()

    companion object {
        private const val ARG_PRICE = "diamond_price"

        @JvmStatic
        fun newInstance(diamondPrice: Int) = DiamondConfirmFragment().apply {
            arguments = Bundle().apply { putInt(ARG_PRICE, diamondPrice) }
        }
    }
}
