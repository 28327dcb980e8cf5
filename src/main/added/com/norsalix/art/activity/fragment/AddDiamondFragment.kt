package com.norsalix.art.activity.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.ixvonix.lib.RemoteFlags

/**
 * The store dialog that adds diamonds ("promotion_store_dialog"). Its content is not in the first
 * commit: it opens empty. It holds the "adding" notice that DispatchRunnable2 hides.
 */
class AddDiamondFragment : DialogFragment() {
    lateinit var tvAddingDiamondView: View

    companion object {
        /** The store sells in-app products, so it shows only while in-app billing is on. */
        fun canShow(activity: Activity): Boolean = !RemoteFlags.disableIAB

        fun newInstance(from: String) = AddDiamondFragment().apply {
            arguments = Bundle().apply { putString("from", from) }
        }
    }
}
