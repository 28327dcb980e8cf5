package com.norsalix.art.activity.fragment

import android.view.View
import com.ixvonix.lib.BundleUtils
import com.ixvonix.lib.EventTracker
import com.norsalix.art.activity.PaintingTaskListActivity
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.tasklist.LibraryTaskData

/** Claim button of the bonus dialog: marks the gift claimed and opens the bonus list, where the picture now stands. */
class BonusClaimClickListener(
    private val dialog: BonusRewardDialogFragment,
    private val loading: View?,
    private val brief: PaintingTaskBrief
) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.claimed = true
        loading?.visibility = View.VISIBLE
        EventTracker.logEvent(BundleUtils.bundleOf("button", "claim"), "Bonus_ClaimDialog_onClick")
        dialog.startActivity(PaintingTaskListActivity.createIntent(view.context, LibraryTaskData.BONUS_LIST_KEY))
        dialog.dismissAllowingStateLoss()
    }
}
