package com.norsalix.art.activity.fragment

import android.app.Activity
import androidx.fragment.app.Fragment
import com.ixvonix.lib.AppDataManager
import com.ixvonix.lib.TaskListAdapter

/**
 * The pumpkin reward page: only the members its rewarded-ad listener (PumpkinRewardAdListener)
 * and its grid's span lookup (TaskSpanSizeLookup) use. Nothing in the program shows it.
 */
class PumpkinRewardFragment : Fragment() {
    /** The reward task grid's adapter, once the page has one. */
    @JvmField
    var adapter: TaskListAdapter? = null

    private val rewardController = RewardController()

    fun getRewardController() = rewardController

    /** Pays a rewarded ad's reward: amount hints to the stored balance. */
    class RewardController {
        fun grantReward(activity: Activity, amount: Long) = AppDataManager.getInstance(activity).addHints(amount.toInt())
    }

    companion object {
        const val TAG = "PumpkinRewardFragment"
    }
}

/** The received-reward dialog (RewardDialogFragment's rewardCount form) for a number of hints. */
class RewardDialogs {
    companion object {
        const val stable = 0

        fun newInstance(count: Int): BaseDialogFragment = RewardDialogFragment().apply {
            arguments = android.os.Bundle().apply {
                putInt("rewardCount", count)
                putBoolean("isHintReward", true)
            }
        }
    }
}
