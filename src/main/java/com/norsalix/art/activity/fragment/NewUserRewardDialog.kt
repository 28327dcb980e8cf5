/*
 * Shows a new-user reward dialog that grants one reward and closes from either of its two buttons.
 * onCreate makes it non-cancelable and applies a transparent, title-less style before the dialog
 * is built. onViewCreated logs the display, gets a StarShopViewModel scoped to this dialog and
 * adds the reward only on first creation.
 */
package com.norsalix.art.activity.fragment

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.ixvonix.lib.EventTracker
import com.ixvonix.lib.StarShopViewModel
import com.ixvonix.lib.StarShopViewModelFactory
import com.ixvonix.lib.setOnClick
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R

class NewUserRewardDialog : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches do not dismiss it, so only the two buttons close the
        // dialog.
        isCancelable = false
        // setStyle takes effect only if called before the dialog is created, which is why it runs
        // in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.TransparentTheme)
        initDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_new_user_first_painting_reward, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        EventTracker.logEvent("TaskFinishedActivity_Reward_onCreate")

        val application = view.context.applicationContext as Application
        val factory = StarShopViewModelFactory(application)
        // Scoping to this dialog keeps the same view model across configuration changes for as
        // long as the dialog lives.
        val starShopViewModel = ViewModelProvider(this, factory).get(StarShopViewModel::class.java)
        // The reward is granted when the view is first created, not on a click, and is not granted
        // again when the view is recreated from saved state.
        if (savedInstanceState == null) {
            starShopViewModel.addReward(1)
        }

        // If the layout lacks this id, no listener is set and the button does nothing.
        view.findViewById<View>(R.id.tv_button)?.let { askButton ->
            askButton.setOnClick {
                // Allowing state loss avoids an IllegalStateException when the click arrives after
                // the host has saved its state.
                dismissAllowingStateLoss()
            }
        }

        view.findViewById<View>(R.id.iv_close)?.let { closeButton ->
            closeButton.setOnClick {
                dismissAllowingStateLoss()
            }
        }
    }
}
