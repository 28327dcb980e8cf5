/*
 * After a one-second pause, switches the open-store dialog to its rewarded state. It hides the
 * loading and progress views, shows the already-rewarded message and opens a RewardNotifyDialog
 * with the theme's rewardCount. It also disables the button and stores a flag keyed by the theme
 * id.
 */
package com.norsalix.art.activity.fragment

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.ixvonix.lib.PreferenceUtils
import com.ixvonix.lib.SuspendTask
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import com.norsalix.art.banner.BannerInfoTheme
import kotlinx.coroutines.delay

class OpenGpRewardCoroutine(
    private val loadingView: View?,
    private val progressView: View?,
    private val messageView: TextView?,
    private val dialog: OpenGpDialog,
    private val bannerTheme: BannerInfoTheme,
    private val button: View
) : SuspendTask {

    override suspend fun run(){
        // delay is cancellable, so cancelling during the pause skips every UI and preference
        // change below.
        delay(1000)
        loadingView?.isVisible = false
        progressView?.isVisible = false
        // If the dialog is detached, context is null and the message text is set to null.
        messageView?.text = dialog.context?.getString(R.string.dialog_offline_apk_already_got_rewards)
        RewardNotifyDialog.newInstance(
            bannerTheme.rewardCount,
            "Complete_progress_Notify_RewardsSent",
            dialog.context?.getString(R.string.exit_painting_open_gp_get_reward)
        ).show(dialog.childFragmentManager, "downloadApkRewardDialog")
        // Disabling the button stops the reward from being requested again from this dialog.
        button.isEnabled = false
        // remember that the reward for this app has been granted
        PreferenceUtils.putBoolean("prefDownloadSpecificApp_${bannerTheme.id}", true)
    }
}
