package com.ixvonix.lib

import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.norsalix.art.activity.fragment.CheckInRewardDialog
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R

/**
 * The check-in reward dialog's buttons. Claim (23) and the underlined claim (21) take the plain
 * reward; "color it" (20) takes the picture to paint; the double-reward block asks for the
 * rewarded ad first. The host hears onClaimStateChanged(true) for the plain reward and false for
 * the other choice, then onDismissed.
 */
object CheckInRewardClicks {
    @JvmStatic
    fun onClick(dialog: CheckInRewardDialog, id: Int) {
        when (id) {
            20 -> close(dialog, false)
            21, 23 -> close(dialog, true)
        }
    }

    /** The double reward: the rewarded ad, when one is ready, then the doubled claim. */
    @JvmStatic
    fun onDoubleClick(dialog: CheckInRewardDialog) {
        val activity = dialog.activity ?: return
        val shown = dialog.helper.show(activity, object : RewardAdManager.Listener {
            override fun onClosed(rewarded: Boolean) {
                if (rewarded) close(dialog, false)
            }
        })
        if (!shown) {
            Toast.makeText(activity, R.string.reward_dialog_no_ad, Toast.LENGTH_SHORT).show()
        }
    }

    private fun close(dialog: CheckInRewardDialog, claim: Boolean) {
        val listener = dialog.listener
        listener?.onClaimStateChanged(claim)
        dialog.dismissAllowingStateLoss()
        listener?.onDismissed()
    }
}

/** Runs after the title's layout: a title wider than its view is shrunk until it fits. */
class TitleLayoutRunnable(private val id: Int, private val dialog: Any, private val context: android.content.Context) : Runnable {
    override fun run() {
        // 3: the check-in reward dialog's title
        val title: TextView = (dialog as? CheckInRewardDialog)?.tvTitle ?: return
        val available = title.width - title.paddingLeft - title.paddingRight
        if (available <= 0) return
        val width = title.paint.measureText(title.text.toString())
        if (width > available) {
            title.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, title.textSize * available / width)
        }
    }
}
