package com.norsalix.art.activity.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.ixvonix.lib.EventTracker
import com.ixvonix.lib.RewardedAdHelper

/** Offers a doubled reward for a rewarded ad; its button is SwitchClickListener case 3. */
class DoubleRewardDialogFragment : BaseDialogFragment() {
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
