package com.norsalix.art.activity

import androidx.fragment.app.FragmentManager
import com.ixvonix.lib.AdPreloader
import com.ixvonix.lib.BaseItemAdapter
import com.ixvonix.lib.UnlockCosts
import com.norsalix.art.activity.fragment.UnlockRewardDialog
import com.norsalix.art.ad.AdManager
import com.norsalix.art.model.PaintingTaskBrief

/** Adds a further page of tasks after the ones shown. */
fun BaseItemAdapter.appendTasks(list: List<PaintingTaskBrief>) = updateList(pendingTasks + list)

/** The module screen's unlock-dialog listener (nothing calls on it). */
class UnlockDialogListener

/** The watch-ad dialog of a module task: an ad, an ad ticket or diamonds unlock it, then it opens. */
class WatchAdUnlockListener(val activity: ModuleDetailActivity, val task: PaintingTaskBrief, val manager: FragmentManager) :
    UnlockRewardDialog.Callback {
    override fun isWatchAdReady(onlyBase: Boolean): Boolean = activity.isUnlockAdReady()

    override fun onWatchAdShown() = activity.unlockTaskWithAd(task)

    override fun onUnlockResult(success: Boolean) {
        val tickets = activity.adTicketViewModel
        if (success && tickets.hasTickets()) {
            tickets.add(-1)
            activity.openTask(task, true)
        }
    }

    override fun isUnlockAvailable(): Boolean {
        val diamonds = activity.diamondViewModel ?: return false
        if (!diamonds.hasEnoughDiamonds(UnlockCosts.DIAMOND_COST)) return false
        diamonds.addDiamonds(-UnlockCosts.DIAMOND_COST)
        return true
    }

    override fun onUnlockFinished() = activity.openTask(task, true)

    override fun onRemoveAdPurchased() = activity.openTask(task, true)

    /** The dialog's start: the unlock ad is loaded for the watch button. */
    override fun setRewardEnabled(enable: Boolean) = AdPreloader.preload(activity, "unlock", false, 12)

    override fun onCountdownStart() {}
}

/** The continue ad: the task opens once the ad closes, rewarded or not. */
class ContinueAdCallback(val activity: ModuleDetailActivity, val task: PaintingTaskBrief) : AdManager.AdCallback() {
    override fun onAdClosed() = activity.openTask(task, true)
}
