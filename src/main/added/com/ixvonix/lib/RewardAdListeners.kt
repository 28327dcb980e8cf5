package com.ixvonix.lib

import android.app.Activity
import androidx.lifecycle.ViewModelProvider
import com.norsalix.art.activity.fragment.SecondDayLoginRewardDialogFragment

/** Load listener of the second-day reward's ad: when the user has asked for the ad, it is shown as soon as it loads. */
class RewardAdLoadListener(
    private val showWhenLoaded: Boolean,
    private val fragment: SecondDayLoginRewardDialogFragment,
    private val activity: Activity
) : RewardAdManager.Listener {
    override fun onLoaded() {
        if (showWhenLoaded && fragment.isAdded) {
            RewardAdManager.getInstance().show(activity, RewardAdShowListener(fragment))
        }
    }
}

/** Show listener of the second-day reward's ad: a watched ad doubles the reward with one more hint, then the dialog closes. */
class RewardAdShowListener(private val fragment: SecondDayLoginRewardDialogFragment) : RewardAdManager.Listener {
    override fun onClosed(rewarded: Boolean) {
        if (rewarded && fragment.isAdded) {
            ViewModelProvider(fragment, HintViewModelFactory(fragment.requireActivity().application))
                .get(HintViewModel::class.java).add(1)
        }
        fragment.dismissAllowingStateLoss()
    }
}
