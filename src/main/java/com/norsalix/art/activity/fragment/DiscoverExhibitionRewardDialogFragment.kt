/*
 * Shows a non-cancelable dialog that grants one reward, either a hint or an ad card, picked at
 * random and kept across recreation through saved state. onViewCreated picks or restores the
 * reward, adds one unit to the matching view model only on the first pick, sets the tip text and
 * Lottie animation, logs the event, and reveals the gift content after a delay.
 * onSaveInstanceState and onCreate carry the choice between instances, so onCreate must restore it
 * before onViewCreated reads it.
 */
package com.norsalix.art.activity.fragment

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.ixvonix.lib.AdTicketViewModel as AdCardViewModel
import com.ixvonix.lib.AdTicketViewModelFactory as AdCardViewModelFactory
import com.ixvonix.lib.EventTracker
import com.ixvonix.lib.HintViewModel
import com.ixvonix.lib.HintViewModelFactory
import com.ixvonix.lib.setOnClick
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R

class DiscoverExhibitionRewardDialogFragment : BaseDialogFragment() {

    /**
     * Null means no reward has been picked yet; true is a hint and false an ad card.
     */
    private var grantedIsHint: Boolean? = null

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only written once a reward is picked; with nothing saved, onCreate leaves the field null
        // and a fresh pick is made.
        grantedIsHint?.let { outState.putBoolean("reward_is_hint", it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState?.containsKey("reward_is_hint") == true) {
            grantedIsHint = savedInstanceState.getBoolean("reward_is_hint")
        }
        isCancelable = false
        setStyle(STYLE_NO_TITLE, R.style.TransparentTheme)
        initDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_discover_exhibition_reward, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tipView = view.findViewById<TextView>(R.id.tv_tip)
        val random = IntRange(1, 10).random()
        val isNewReward = grantedIsHint == null
        // The draw runs from 1 to 10; values 1 through 7 give a hint and 8 through 10 an ad card,
        // so a hint comes about 70% of the time, e.g. a draw of 8 gives an ad card.
        val isHint = grantedIsHint ?: (random <= 7)
        grantedIsHint = isHint
        if (isHint) {
            // The reward is granted when the view is first created, before any tap. A recreated
            // view keeps the same reward and does not grant it again.
            if (isNewReward) ViewModelProvider(
                this,
                HintViewModelFactory(view.context.applicationContext as Application)
            ).get(HintViewModel::class.java).add(1)
            tipView.text = context?.getString(R.string.discover_exhibition_hint_reward_tip)
        } else {
            if (isNewReward) ViewModelProvider(
                this,
                AdCardViewModelFactory(view.context.applicationContext as Application)
            ).get(AdCardViewModel::class.java).add(1)
            tipView.text = context?.getString(R.string.discover_exhibition_ad_card_reward_tip)
        }
        EventTracker.logEventWithParams(Bundle().apply { putString("type", if (isHint) "hint" else "adcard") },
            "Exhibition_RewardDialog_onCreate")

        val rewardView = view.findViewById<LottieAnimationView>(R.id.iv_reward)
        rewardView?.setAnimation(if (isHint) "img_prize_gift_hint.json" else "img_prize_gift_remove_ad.json")

        val giftContent = view.findViewById<View>(R.id.gp_content)
        // The gift content is made visible 800 ms after the view is set up, through a Runnable
        // posted on that view.
        giftContent?.postDelayed(PrizeAnimationRunnable(giftContent), 800)

        view.findViewById<View>(R.id.tv_button)?.apply {
            setOnClick { dismissAllowingStateLoss() }
        }
    }

    private class PrizeAnimationRunnable(private val giftView: View) : Runnable {
        override fun run() {
            giftView.visibility = View.VISIBLE
        }
    }
}
