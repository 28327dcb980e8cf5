package com.norsalix.art.activity.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.ixvonix.lib.RewardAdManager
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R

/** Dialogs that offer a reward for watching an ad. */
object AdRewardDialogs {
    const val DEFAULT_ID = 0

    fun interface RewardCallback {
        fun onReward(amount: Int, type: String)
    }

    object Factory {
        @JvmStatic
        fun createRewardDialog(type: String, amount: Int, callback: RewardCallback) = RewardDialogFragment().apply {
            arguments = Bundle().apply {
                putString("type", type)
                putInt("amount", amount)
            }
            this.callback = callback
        }
    }
}

/**
 * Offers amount hints for watching a rewarded ad (RewardAdManager); the callback hears the reward
 * once the ad has been watched.
 */
class RewardDialogFragment : BaseDialogFragment() {
    var callback: AdRewardDialogs.RewardCallback? = null

    /** The received-reward form (arguments rewardCount, isHintReward): told when the dialog closes. */
    var dismissListener: BaseDialogFragment.OnDismissListener? = null
    /** Told by SwitchClickListener case 13 (the dialog's action button) before the dialog closes. */
    fun interface ActionListener {
        fun onAction()
    }

    var listener: ActionListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (requireArguments().containsKey("rewardCount")) {
            val count = requireArguments().getInt("rewardCount")
            val message = if (requireArguments().getBoolean("isHintReward")) R.plurals.reward_received_hints else R.plurals.reward_received_ad_cards
            return AlertDialog.Builder(requireContext())
                .setMessage(resources.getQuantityString(message, count, count))
                .setPositiveButton(android.R.string.ok, null)
                .create()
        }
        val amount = requireArguments().getInt("amount")
        return AlertDialog.Builder(requireContext())
            .setMessage(resources.getQuantityString(R.plurals.reward_dialog_message, amount, amount))
            .setPositiveButton(R.string.reward_dialog_watch) { _, _ -> watchAd(amount) }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    /** Shows the rewarded ad, loading it first when none is loaded; a watched ad pays, one without reward tells that no ad is available. */
    private fun watchAd(amount: Int) {
        val activity = requireActivity()
        val type = requireArguments().getString("type") ?: ""
        val paid = callback
        val ads = RewardAdManager.getInstance()
        val shown = object : RewardAdManager.Listener {
            override fun onClosed(rewarded: Boolean) {
                if (rewarded) paid?.onReward(amount, type) else Toast.makeText(activity, R.string.reward_dialog_no_ad, Toast.LENGTH_SHORT).show()
            }
        }
        ads.whenLoaded(activity) { ads.show(activity, shown) }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss()
    }
}
