package com.norsalix.art.activity.fragment

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R

/** The diamond store offered when a picture costs more diamonds than the player holds (no offers are known here). */
class PromotionStoreDialog : BaseDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?) = AlertDialog.Builder(requireContext())
        .setMessage(R.string.diamond_insufficient)
        .setPositiveButton(android.R.string.ok, null)
        .create()

    companion object {
        /** Shown while the remote config enables the store. */
        @JvmStatic
        fun canShow(context: Context): Boolean = FirebaseRemoteConfigManager.getInstance(context).isStoreEnabled()

        @JvmStatic
        fun newInstance(from: String) = PromotionStoreDialog().apply { arguments = Bundle().apply { putString("from", from) } }
    }
}
