package com.norsalix.art.activity.fragment

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.ixvonix.lib.EventTracker
import com.ixvonix.lib.RewardedAdHelper
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R

/** Offers a doubled reward for a rewarded ad; its button is SwitchClickListener case 3. Shows hints and ad cards received together (hintRewardCount, adRewardCount); callback hears the close. */
class DoubleRewardDialogFragment : BaseDialogFragment() {
    var callback: BaseDialogFragment.OnDismissListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.reward_received_both, args.getInt("hintRewardCount"), args.getInt("adRewardCount")))
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback?.onDismiss()
    }

    lateinit var loadingView: View
    val rewardAdHelper = AdHelper()

    fun trackClick(button: String) {
        EventTracker.logEvent(Bundle().apply { putString("button", button) }, "DoubleReward_Dialog_onClick")
    }

    /** Shows the loaded rewarded ad; with none loaded the listener hears the close at once. */
    class AdHelper {
        fun showAd(activity: Activity, listener: RewardedAdHelper.Listener) {
            if (!RewardedAdHelper.show(activity, listener)) {
                listener.onAdClosed()
            }
        }
    }
}

/** The double-reward ad's close hides the dialog's loading view. */
class DoubleRewardCallback(private val dialog: DoubleRewardDialogFragment, private val activity: Activity) : RewardedAdHelper.Listener() {
    override fun onAdClosed() {
        dialog.loadingView.visibility = View.GONE
    }
}
