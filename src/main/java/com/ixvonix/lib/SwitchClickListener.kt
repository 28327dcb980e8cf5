/*
 * Routes clicks from many screens through one View.OnClickListener: each instance pairs an object
 * with an integer clickType, and onClick casts clickObject to the type that branch expects and
 * then acts on it. The actions dismiss dialogs, forward to listeners, log events through
 * EventTracker, launch coroutines, or open a configured link. The caller must pass an object of
 * the type its clickType expects, because the cast runs at click time and fails there. The
 * companion helper logs and reports an Intent to the SafeDK utilities before starting it, and does
 * nothing for a null Intent.
 */
package com.ixvonix.lib

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import com.norsalix.art.activity.fragment.ConfirmDialogFragment
import com.norsalix.art.activity.fragment.DailyPuzzleFragment
import com.norsalix.art.activity.fragment.DoubleRewardCallback
import com.norsalix.art.activity.fragment.DoubleRewardDialogFragment
import com.norsalix.art.activity.fragment.ExitDialogFragment
import com.norsalix.art.activity.fragment.JigsawInstallGuideDialogFragment
import com.norsalix.art.activity.fragment.LibraryFragment
import com.norsalix.art.activity.fragment.LogoutDialogFragment
import com.norsalix.art.activity.fragment.MyWorksFragment
import com.norsalix.art.activity.fragment.NoticeDialogFragment
import com.norsalix.art.activity.fragment.PrincessGuideDialogFragment
import com.norsalix.art.activity.fragment.PrivacyPolicyDialogFragment
import com.norsalix.art.activity.fragment.PromptDialogFragment
import com.norsalix.art.activity.fragment.RacingEventDialogFragment
import com.norsalix.art.activity.fragment.RewardDialogFragment
import com.norsalix.art.activity.fragment.SettingsDialogFragment
import com.norsalix.art.activity.fragment.ShareGreetTaskDialogFragment
import com.norsalix.art.activity.fragment.TaskListPagerAdapter
import com.norsalix.art.model.ConstellationInfo
import com.norsalix.art.model.NewsInfo
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import com.norsalix.art.view.ActionPanel
import com.norsalix.art.view.ClickViews
import com.norsalix.art.view.ConstellationsStarView
import com.norsalix.art.view.LibraryDoubleHintsView
import com.norsalix.art.view.MultipleTextViewGroup
import com.norsalix.art.view.TipsOverlay
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.utils.Logger
import io.bidmachine.media3.ui.PlayerControlView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.Unit
import com.ixvonix.lib.DimenUtils as DimenUtil
import kotlinx.coroutines.Dispatchers

// Shared click listener; clickType selects what clickObject is and what the click does
class SwitchClickListener(private val clickObject: Any?, private val clickType: Int) : View.OnClickListener {
    /**
     * The unchecked-cast suppression covers the casts below; none of them is checked when the
     * listener is built, only when it is clicked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        when (clickType) {
            0 -> {
                val dialog = clickObject as RacingEventDialogFragment
                // The listener is called and "color" is logged only when every task is finished;
                // otherwise only "continue" is logged. The dialog is dismissed either way.
                if (dialog.hasAllTasksFinished) {
                    dialog.listener?.onAction()
                    EventTracker.logEvent(Bundle().apply { putString("button", "color") }, "RacingEvent_GiftDialog_onClick")
                } else {
                    EventTracker.logEvent(Bundle().apply { putString("button", "continue") }, "RacingEvent_UnlockDialog_onClick")
                }
                // dismissAllowingStateLoss lets the dialog close even after its state has been
                // saved, where a plain dismiss would throw.
                dialog.dismissAllowingStateLoss()
            }

            1 -> {
                val dialog = clickObject as ConfirmDialogFragment
                dialog.onConfirmClick()
            }

            2 -> {
                val dialog = clickObject as ExitDialogFragment
                // The listener runs before the dismiss, while the dialog is still attached.
                dialog.listener?.onConfirm()
                dialog.dismissAllowingStateLoss()
            }

            3 -> {
                val dialog = clickObject as DoubleRewardDialogFragment
                val activity = dialog.activity
                // A detached fragment has no activity, so no ad is shown, but the click below is
                // still tracked.
                if (activity != null) {
                    // The loading view is shown before the ad request, and DoubleRewardCallback
                    // receives both the dialog and the activity.
                    dialog.loadingView.visibility = View.VISIBLE
                    dialog.rewardAdHelper.showAd(activity, DoubleRewardCallback(dialog, activity))
                }
                dialog.trackClick("double")
            }

            4 -> {
                // isShowing is reached through the class, so it is one flag shared by every
                // NoticeDialogFragment and not a per-dialog value.
                val dialog = clickObject as NoticeDialogFragment
                // Set the flag to false and dismiss the dialog
                NoticeDialogFragment.isShowing = false
                dialog.dismissAllowingStateLoss()
            }

            5 -> {
                val dialog = clickObject as JigsawInstallGuideDialogFragment
                EventTracker.logEvent(Bundle().apply { putString("btn_text", "cancel") }, "JigsawInstall_GuideDialog_onClick")
                dialog.dismissAllowingStateLoss()
            }

            6 -> {
                val fragment = clickObject as MyWorksFragment
                // A click on the tab that is already current scrolls its list to the top; from any
                // other tab it switches to that tab with a smooth scroll.
                if (fragment.pager.currentItem == TaskListPagerAdapter.TabIndexHelper.getInProgressTabIndex()) {
                    fragment.onScrollToTopClicked()
                } else {
                    fragment.pager.setCurrentItem(TaskListPagerAdapter.TabIndexHelper.getInProgressTabIndex(), true)
                }
            }

            7 -> {
                val dialog = clickObject as LogoutDialogFragment
                dialog.dismissAllowingStateLoss()
                // The dialog is dismissed first, so from() is read after the dismissal.
                EventTracker.logEvent(Bundle().apply {
                    putString("btn", "cancel")
                    putString("from", dialog.from())
                }, "Logout_Window_onClick")
            }

            8 -> {
                val dialog = clickObject as PromptDialogFragment
                dialog.dismissAllowingStateLoss()
            }

            9 -> {
                val fragment = clickObject as DailyPuzzleFragment
                // The safe call makes a null brief count as empty, so a missing brief or an id of
                // null or "" skips the whole branch.
                if (!DailyPuzzleFragment.dailyTaskBrief?.id.isNullOrEmpty()) {
                    DailyPuzzleFragment.dailyTaskBrief?.let {
                        fragment.taskClickListener.onTaskClick(0, it)
                        EventTracker.logSimpleEvent("Daily_ModulePic_onClick")
                    }
                    // clickSource is set only when a valid brief exists and the feature flag is
                    // on.
                    if (AppConfig.isFeatureEnabled()) {
                        DailyPuzzleFragment.clickSource = "daily update"
                    }
                }
            }

            10 -> {
                val fragment = clickObject as LibraryFragment
                // With no guide view nothing is shown or hidden, but the event below is still
                // logged.
                fragment.guideView?.let {
                    // if guide opening -> close it
                    if (it.visibility == View.VISIBLE) {
                        fragment.hideGuide()
                    } else {
                        // If the guide view is not visible, calculate the new position and show the guide view
                        fragment.guideIcon?.let { icon ->
                            it.translationX = icon.x + icon.width / 2 - it.width * 0.63f
                            // For icon.x = 100, icon.width = 40 and a guide 200 wide, translationX
                            // = 100 + 20 - 126 = -6, which puts the point 63 percent across the
                            // guide under the icon's center. The guide sits 2 dp below the icon's
                            // bottom edge.
                            it.translationY = icon.y + icon.height + DimenUtil.dpToPx(2f)
                        }
                        it.visibility = View.VISIBLE
                        // The animator is cancelled only after the guide is made visible.
                        fragment.guideAnimator?.cancel()
                    }
                }
                EventTracker.logSimpleEvent("TimeSpend_GuideIcon_onClick")
            }

            11 -> {
                val dialog = clickObject as PrincessGuideDialogFragment
                dialog.listener?.onAction()
                dialog.dismissAllowingStateLoss()
                EventTracker.logEvent(Bundle().apply { putString("button", "go") }, "PrincessEvent_GuideDialog_onClick")
            }

            12 -> {
                val dialog = clickObject as PrivacyPolicyDialogFragment
                dialog.dismissAllowingStateLoss()
                EventTracker.logSimpleEvent("PrivacyPolicy_Window_OK_onClick")
            }

            13 -> {
                val dialog = clickObject as RewardDialogFragment
                dialog.listener?.onAction()
                dialog.dismissAllowingStateLoss()
            }

            14 -> {
                val dialog = clickObject as SettingsDialogFragment
                dialog.dismissAllowingStateLoss()
            }

            15 -> {
                val dialog = clickObject as ShareGreetTaskDialogFragment
                dialog.dismissAllowingStateLoss()
            }

            16 -> {
                val actionView = clickObject as ActionPanel.ActionView
                actionView.listener?.onActionClick()
            }

            17 -> {
                val page = clickObject as BadgeDetailPage
                page.loadingView.visibility = View.VISIBLE
                // This scope is created on the spot and bound to no lifecycle; GuideTask starts
                // with a null continuation on the main dispatcher.
                CoroutineScope(Dispatchers.Main).launch(
                    block = BadgeDetailPage.GuideTask(page, null) as suspend CoroutineScope.() -> Unit
                )
                EventTracker.logEvent(Bundle().apply {
                    putString("button", "guide")
                    putString("badgeKey", page.badgeKey)
                }, "BadgeDetailPage_Button_onClick")
            }

            18 -> {
                val starView = clickObject as ConstellationsStarView
                // Nothing happens once everything is redeemed. Otherwise, when hasEnoughStar(400)
                // holds, the 400 stars are consumed before the listener and refreshStars run; when
                // it does not, the reward-video path is offered.
                if (!ConstellationInfo.getConstellationInfo().isAllRedeemed()) {
                    // redeeming costs 400 stars
                    if (ConstellationInfo.getConstellationInfo().hasEnoughStar(400)) {
                        ConstellationInfo.getConstellationInfo().consumeStar(400)
                        starView.listener?.onStartStartRedeem()
                        starView.refreshStars()
                    } else {
                        starView.listener?.onStartRewardVideo()
                    }
                }
            }

            19 -> {
                val holder = clickObject as FinishTaskViewHolder
                holder.listener?.onFinished()
            }

            20 -> {
                val hintsView = clickObject as LibraryDoubleHintsView
                hintsView.handleClick()
            }

            21 -> {
                val tipsView = clickObject as TipsOverlay.TipsOverlayView
                tipsView.callback?.onTipsClick()
            }

            22 -> {
                // The nullable cast accepts a null clickObject, and the safe call then does
                // nothing.
                val callback = clickObject as ClickViews.ClickCallback?
                callback?.onClick()
            }

            23 -> {
                val group = clickObject as MultipleTextViewGroup
                // The clicked view's tag must be a String, because the cast fails for any other
                // tag, including null.
                group.listener?.onTagClick(v.tag as String)
            }

            24 -> {
                val newsInfo = clickObject as NewsInfo
                // Posts whose id is "invalid_id" are not logged.
                if (newsInfo.id != "invalid_id") {
                    EventTracker.logEvent(Bundle().apply {
                        putString("PostKey", newsInfo.id)
                    }, "Newspage_post_onClick")
                }
            }

            25 -> {
                val context = clickObject as Context
                val manager = FirebaseRemoteConfigManager.getInstance()
                // The remote value is read with the manager's own default for the same key, and
                // that default is cast to String.
                val link = manager.getString(
                    "gift_fb_group_link",
                    manager.defaultValues["gift_fb_group_link"] as String
                )
                try {
                    // Without the app installed, the link goes to openLink unchanged; an
                    // ActivityNotFoundException from any path below ends in the toast.
                    if (!FacebookHelper.isAppInstalled(context)) {
                        FacebookHelper.openLink(context, link)
                    } else {
                        // contains with ignoreCase false matches "permalink" case-sensitively.
                        if (link.contains("permalink", false)) {
                            // Posts are opened directly in the Facebook app
                            try {
                                val intent = Intent()
                                intent.action = "android.intent.action.VIEW"
                                intent.data = Uri.parse(link)
                                intent.setPackage("com.facebook.katana")
                                // The inner catch takes every Exception here, so a failure on this
                                // path ends silently and never reaches the toast handler.
                                startActivityWithSafeDk(context, intent)
                            } catch (e: Exception) {
                            }
                        } else if (link.contains("123456789012345", false)) {
                            // openLink returns a Boolean; when the page URI cannot be opened, the
                            // plain link is tried instead.
                            if (!FacebookHelper.openLink(context, "fb://page/123456789012345")) {
                                FacebookHelper.openLink(context, link)
                            }
                        } else {
                            FacebookHelper.openLink(context, link)
                        }
                    }
                } catch (e: ActivityNotFoundException) {
                    ToastUtils.makeText(context, R.string.toast_message_no_browser, Toast.LENGTH_SHORT).show()
                }
                // The event is logged after every path, including the one that shows the toast.
                EventTracker.logSimpleEvent("Facebook_Giftbutton_onClick")
            }

            26 -> {
                // As in case 22, a null listener is allowed and simply ignored.
                val listener = clickObject as ItemClickViews.Listener?
                listener?.onItemClick()
            }

            27 -> {
                PlayerControlView.b.f(clickObject as PlayerControlView.b, v)
            }

            else -> {
                // Any clickType other than 0 to 27 ends here and casts clickObject to this ui
                // type.
                io.bidmachine.media3.ui.b.k(clickObject as io.bidmachine.media3.ui.b, v)
            }
        }
    }

    companion object {
        /**
         * JvmStatic exposes the helper as a static method to Java callers.
         */
        @JvmStatic
        fun startActivityWithSafeDk(context: Context, intent: Intent?) {
            // The log line is written before the null check, so it appears even when no activity
            // is started.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            // The intent is passed to detectAdClick with the "bolts" tag before startActivity, so
            // it is reported even if the start then throws.
            BrandSafetyUtils.detectAdClick(intent, "bolts")
            context.startActivity(intent)
        }
    }
}
