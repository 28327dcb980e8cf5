/*
 * Shows a non-cancelable login reward dialog that adds one hint on first display and offers a
 * button to watch a rewarded ad. It drives the shared RewardAdManager singleton: it starts a load
 * when the view is created, tells the manager whether the page is visible on resume and pause, and
 * releases it when the view is destroyed. The button shows the ad if one is loaded; otherwise it
 * starts another load.
 */
package com.norsalix.art.activity.fragment

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.ixvonix.lib.EventTracker
import com.ixvonix.lib.HintViewModel
import com.ixvonix.lib.HintViewModelFactory
import com.ixvonix.lib.RewardAdLoadListener
import com.ixvonix.lib.RewardAdManager
import com.ixvonix.lib.RewardAdShowListener
import com.ixvonix.lib.setOnClick
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R

class SecondDayLoginRewardDialogFragment : BaseDialogFragment() {
    /**
     * Computed once on first read, and that read must happen while a view exists, since without
     * one the lazy value stays null and later add calls are skipped.
     */
    private val viewModel: HintViewModel? by lazy {
        view?.run {
            ViewModelProvider(
                this@SecondDayLoginRewardDialogFragment,
                HintViewModelFactory(this.context.applicationContext as Application)
            ).get(HintViewModel::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
        setStyle(STYLE_NO_TITLE, R.style.TransparentTheme)
        initDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_second_day_login_reward, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Paired with the load in onViewCreated; a recreated view starts its load again.
        RewardAdManager.getInstance().release()
    }

    override fun onPause() {
        super.onPause()
        // The visibility flag is set false here and true in onResume, so it follows the fragment
        // between those two callbacks.
        RewardAdManager.getInstance().isPageVisible = false
    }

    override fun onResume() {
        super.onResume()
        RewardAdManager.getInstance().isPageVisible = true
    }


    companion object {
        const val DEFAULT_INT = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let { act ->
            RewardAdManager.getInstance().load(act, RewardAdLoadListener(false, this, act))
        }

        EventTracker.logEvent("NewUser_Launch_Reward_onCreate")

        // Adds one hint when the view is first created, before any ad is watched, and not again
        // when the view is recreated from saved state.
        if (savedInstanceState == null) {
            viewModel?.add(1)
        }
        view.findViewById<View>(R.id.tv_button)?.let { bt ->
            bt.setOnClick {
                showRewardAd(this)
                EventTracker.logEvent(
                    Bundle().apply { putString("button", "rewardx2") },
                    "NewUser_Launch_Reward_onClick"
                )
            }
        }
        view.findViewById<View>(R.id.iv_close)?.let { ic ->
            ic.setOnClick {
                dismissAllowingStateLoss()
            }
        }
    }

    private fun showRewardAd(f: SecondDayLoginRewardDialogFragment) {
        // Both branches pass this fragment as f, so the listeners act on the dialog that was
        // clicked; with no attached activity nothing happens.
        if (!RewardAdManager.getInstance().isLoaded()) {
            activity?.let { act ->
                RewardAdManager.getInstance().load(act, RewardAdLoadListener(true, f, act))
            }
        } else {
            // Ad already loaded, show it
            activity?.let { act ->
                RewardAdManager.getInstance().show(act, RewardAdShowListener(f))
            }
        }
    }
}
