package com.norsalix.art.activity.fragment

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.ixvonix.lib.AdTicketViewModel
import com.ixvonix.lib.AdTicketViewModelFactory
import com.ixvonix.lib.DiamondViewModel
import com.ixvonix.lib.DiamondViewModelFactory
import com.ixvonix.lib.RewardAdManager
import com.ixvonix.lib.UnlockTaskViewModel
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.model.PaintingTaskBrief

/**
 * The badge quest's detail dialog. Nothing in the program shows it yet; DispatchRunnable dismisses
 * it. A locked picture's tap offers the unlock dialog (taskClickListener).
 */
class BadgeQuestDetailFragment : DialogFragment() {
    @JvmField
    val taskClickListener = TaskClickListener(this)

    @JvmField
    val rewardedAd: RewardAdManager = RewardAdManager.getInstance()

    @JvmField
    var adTicketViewModel: AdTicketViewModel? = null

    @JvmField
    var diamondViewModel: DiamondViewModel? = null

    @JvmField
    var unlockTaskViewModel: UnlockTaskViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        adTicketViewModel = ViewModelProvider(activity, AdTicketViewModelFactory(activity.application))[AdTicketViewModel::class.java]
        diamondViewModel = ViewModelProvider(activity, DiamondViewModelFactory(activity.application))[DiamondViewModel::class.java]
        unlockTaskViewModel = ViewModelProvider(this)[UnlockTaskViewModel::class.java]
    }
}

/** The badge quest detail's task taps (the name its unlock callbacks use). */
class TaskClickListener(@JvmField val fragment: BadgeQuestDetailFragment) {
    /** A locked picture: the unlock dialog, whose unlocks end in openTask (UnlockOptionsCallback). */
    fun showRewardLoadingDialog(brief: PaintingTaskBrief) {
        val activity = fragment.activity ?: return
        val dialog = UnlockRewardDialog.newInstance("unlock_pics")
        dialog.listener = UnlockOptionsCallback(fragment, activity, this, brief, fragment.childFragmentManager)
        dialog.show(fragment.childFragmentManager, UnlockRewardDialog.TAG)
    }

    fun openTask(brief: PaintingTaskBrief) {
        val activity = fragment.activity ?: return
        activity.startActivity(PaintingTaskActivity.newIntent(activity, brief, "badge_quest"))
    }
}
