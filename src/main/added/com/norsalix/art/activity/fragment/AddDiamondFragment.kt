package com.norsalix.art.activity.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.ixvonix.lib.RemoteFlags
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R

/**
 * The store dialog that adds diamonds ("promotion_store_dialog"; ModuleDetailActivity names it
 * PromotionStoreDialog). Its offers are not in the first commit: it tells that diamonds are short.
 * It holds the "adding" notice that DispatchRunnable2 hides.
 */
class AddDiamondFragment : DialogFragment() {
    lateinit var tvAddingDiamondView: View

    override fun onCreateDialog(savedInstanceState: Bundle?) = AlertDialog.Builder(requireContext())
        .setMessage(R.string.diamond_insufficient)
        .setPositiveButton(android.R.string.ok, null)
        .create()

    companion object {
        /** The store sells in-app products, so it shows only while in-app billing is on. */
        @JvmStatic
        fun canShow(activity: Activity): Boolean = !RemoteFlags.disableIAB

        @JvmStatic
        fun newInstance(from: String) = AddDiamondFragment().apply {
            arguments = Bundle().apply { putString("from", from) }
        }
    }
}
