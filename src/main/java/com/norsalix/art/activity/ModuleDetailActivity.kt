/*
 * Shows one module or theme of painting tasks in a grid and decides how each tapped task unlocks:
 * by diamonds, by a rewarded ad, by an unlock dialog or directly. onCreate reads the extras built
 * by newThemeIntent or newModuleIntent, picks a layout, an adapter and span sizes from the module
 * type, and connects ViewModel LiveData to observers that fill the list, prices and diamond count.
 * Taps reach taskClickListener, whose handlers end in openTask or in an ad flow. The ad flows
 * share countDownTimer and isResumed: a 7-second timer polls for a ready ad, shows it only while
 * the page is resumed, and onDestroy cancels it.
 */
package com.norsalix.art.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.ixvonix.lib.ActionClickListener
import com.norsalix.art.ad.AdManager
import com.ixvonix.lib.AdPreloader
import com.ixvonix.lib.AdState
import com.ixvonix.lib.AdTicketViewModel
import com.ixvonix.lib.AdTicketViewModelFactory
import com.ixvonix.lib.AdUnit
import com.ixvonix.lib.AdUnits
import com.ixvonix.lib.AdUnlockManager
import com.ixvonix.lib.AppConfig
import com.ixvonix.lib.AppFlavor
import com.ixvonix.lib.BaseItemAdapter
import com.ixvonix.lib.BillingObserver
import com.ixvonix.lib.BundleUtils
import com.ixvonix.lib.DailyDetailAdapter
import com.ixvonix.lib.DispatchRunnable2
import com.ixvonix.lib.DesignerTaskAdapter
import com.ixvonix.lib.DiamondConfirmListener
import com.ixvonix.lib.DiamondViewModel
import com.ixvonix.lib.DiamondViewModelFactory
import com.ixvonix.lib.DialogLauncher
import com.ixvonix.lib.DimenUtils as DimenUtil
import com.ixvonix.lib.EventLogger
import com.ixvonix.lib.FollowClickListener
import com.ixvonix.lib.GlideUtil
import com.ixvonix.lib.GridSpacingItemDecoration
import com.ixvonix.lib.LogUtils
import com.ixvonix.lib.ModuleActionClickListener
import com.ixvonix.lib.ModuleDetailClickListener
import com.ixvonix.lib.ModuleDetailObserver
import com.ixvonix.lib.ModuleDetailViewModel
import com.ixvonix.lib.ModuleDetailViewModelFactory
import com.ixvonix.lib.ModuleTaskAdapter
import com.ixvonix.lib.ModuleTaskListObserver
import com.ixvonix.lib.NoticeListObserver
import com.ixvonix.lib.NoticeViewModel
import com.ixvonix.lib.PageListObserver
import com.ixvonix.lib.PageViewModel
import com.ixvonix.lib.PageViewModelFactory
import com.ixvonix.lib.PreferenceUtils as PrefUtil
import com.ixvonix.lib.RefreshListener
import com.ixvonix.lib.RemoteFlags
import com.ixvonix.lib.RemoveAdsViewModel
import com.ixvonix.lib.RewardAdManager
import com.ixvonix.lib.SyncManager
import com.ixvonix.lib.TabletHelper
import com.ixvonix.lib.TaskNavigator
import com.ixvonix.lib.TaskRepository
import com.ixvonix.lib.ThemeTaskListObserver
import com.ixvonix.lib.ToastUtils
import com.ixvonix.lib.UnlockAdCallback
import com.ixvonix.lib.UnlockAdCountDownTimer
import com.ixvonix.lib.UserStateViewModel
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import com.norsalix.art.activity.fragment.DiamondConfirmFragment
import com.norsalix.art.activity.fragment.PaintingTaskListFragment
import com.norsalix.art.activity.fragment.AddDiamondFragment as PromotionStoreDialog
import com.norsalix.art.activity.fragment.TaskDetailDialogFragment
import com.ixvonix.lib.TaskPreviewDialog
import com.norsalix.art.activity.fragment.UnlockRewardDialog
import com.norsalix.art.ad.AdHelper
import com.norsalix.art.database.entity.UnlockTaskInfo
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.Module
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import com.norsalix.art.view.ItemClickCollectView
import com.norsalix.art.view.LoadingView
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import com.safedk.android.utils.Logger

/**
 * The lateinit views and ViewModels below are assigned in onCreate, so any member that reads them
 * before onCreate has run throws UninitializedPropertyAccessException.
 */
class ModuleDetailActivity : BaseActivity() {

    companion object {
        /**
         * onActivityResult compares against this code, and only a RESULT_OK for it reopens
         * pendingTask.
         */
        private const val REQUEST_CODE_PAINTING_TASK = 104

        /**
         * These keys are shared by the two intent builders and onCreate. Whether
         * EXTRA_MODULE_THEME_ID is present decides if the page observes theme tasks or module
         * tasks, and logTaskClick reports it as themeName.
         */
        private const val EXTRA_MODULE_TYPE = "extra_module_type"
        private const val EXTRA_MODULE_ID = "extra_module_id"
        private const val EXTRA_MODULE_TITLE = "extra_module_title"
        private const val EXTRA_MODULE_DESCRIPTION = "extra_module_description"
        private const val EXTRA_MODULE_IMAGE = "extra_module_image"
        private const val EXTRA_MODULE_THEME_ID = "extra_module_theme_id"
        private const val EXTRA_DESIGNER_NAME = "extra_designer_name"
        private const val EXTRA_DESIGNER_IMAGE = "extra_designer_image"
        private const val EXTRA_DESIGNER_INFO = "extra_designer_info"
        private const val EXTRA_DESIGNER_URL = "extra_designer_url"
        private const val EXTRA_TASK_TYPE = "extra_task_type"

        @JvmField
        val unlockAdPlacements: List<AdUnit> = AdUnits.forLocation("ad_location_unlock")

        /**
         * Builds an intent for a theme page from a task, using the task's id as the theme id.
         * onCreate prefers that theme id over moduleKey as the ViewModel's id. A null designer
         * puts null designer extras, which onCreate shows as empty text and the fallback avatar.
         */
        @JvmStatic
        fun newThemeIntent(
            context: FragmentActivity,
            moduleType: Int,
            moduleKey: String,
            task: PaintingTaskBrief
        ): Intent {
            val intent = Intent(context, ModuleDetailActivity::class.java)
            intent.putExtra(EXTRA_MODULE_TYPE, moduleType)
            intent.putExtra(EXTRA_MODULE_ID, moduleKey)
            intent.putExtra(EXTRA_MODULE_TITLE, task.title)
            intent.putExtra(EXTRA_MODULE_DESCRIPTION, task.description)
            intent.putExtra(EXTRA_MODULE_IMAGE, task.preview)
            intent.putExtra(EXTRA_MODULE_THEME_ID, task.id)
            intent.putExtra(EXTRA_DESIGNER_NAME, task.designer?.name)
            intent.putExtra(EXTRA_DESIGNER_IMAGE, task.designer?.avatar)
            intent.putExtra(EXTRA_DESIGNER_INFO, task.designer?.info)
            intent.putExtra(EXTRA_DESIGNER_URL, task.socialUrl)
            intent.putExtra(EXTRA_TASK_TYPE, task.taskType)
            return intent
        }

        @JvmStatic
        fun newModuleIntent(context: FragmentActivity, module: Module): Intent {
            val intent = Intent(context, ModuleDetailActivity::class.java)
            intent.putExtra(EXTRA_MODULE_TYPE, module.moduleType)
            intent.putExtra(EXTRA_MODULE_ID, module.id)
            intent.putExtra(EXTRA_MODULE_TITLE, module.title)
            intent.putExtra(EXTRA_MODULE_IMAGE, module.moduleImage)
            return intent
        }

        @JvmStatic
        fun safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(p0: Context, p1: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if (p1 == null) { return; }
            BrandSafetyUtils.detectAdClick(p1, "bolts");
            p0.startActivity(p1);
        }
    }

    lateinit var clContainer: ViewGroup
    lateinit var longClickContainer: ViewGroup

    /**
     * These are nullable and read with ?. so that the layout onCreate picks does not have to
     * contain them; findViewById returns null for an id that is absent from the content view.
     */
    var notHighlightArea: View? = null
    var notHighlightAreaBody: View? = null
    var titleDivider: View? = null
    var tvModuleDate: AppCompatTextView? = null
    var ivDesignerImage: AppCompatImageView? = null
    var tvDesignerName: AppCompatTextView? = null
    var tvDesignerInfo: AppCompatTextView? = null
    var clFollowButton: ConstraintLayout? = null
    lateinit var rvTaskList: RecyclerView
    lateinit var loadingView: ProgressBar
    lateinit var emptyView: View
    lateinit var loadingAdView: LoadingView
    lateinit var collectAnimation: ItemClickCollectView
    lateinit var swipeLayout: SwipeRefreshLayout
    lateinit var clBuySubscribe: ConstraintLayout
    lateinit var clBuyNonSubscribe: ConstraintLayout
    lateinit var clBuyNonSubscribeGetPremium: ConstraintLayout
    lateinit var clBuyNonSubscribeBuy: ConstraintLayout
    lateinit var clDiamondContainer: ConstraintLayout
    lateinit var tvSubscribePrice: AppCompatTextView
    lateinit var tvSubscribeOriginalPrice: AppCompatTextView
    lateinit var tvNonSubscribePremiumPrice: AppCompatTextView
    lateinit var tvNonSubscribePrice: AppCompatTextView
    lateinit var tvDiamondCount: AppCompatTextView

    /**
     * The concrete class depends on the module type. Both list callbacks and ModuleSpanSizeLookup
     * reach the adapter through this public field.
     */
    lateinit var paintingTaskAdapter: BaseItemAdapter
    lateinit var model: ModuleDetailViewModel
    lateinit var pageViewModel: PageViewModel
    /**
     * Kept nullable; both tap handlers treat null as "not enough diamonds" and fall through to the
     * store dialog and the toast.
     */
    var diamondViewModel: DiamondViewModel? = null

    lateinit var adTicketViewModel: AdTicketViewModel
    lateinit var mBillingViewModel: RemoveAdsViewModel

    /**
     * openTask and showTaskDetailDialog log and return without doing anything for an id listed
     * here; as a set it holds each id once.
     */
    val processingTaskIds = LinkedHashSet<String>()
    /**
     * When true, every onResume reloads the task list through updateSubscribeState.
     */
    var pendingRefresh: Boolean = false
    /**
     * Set true at the end of onResume and false in onPause. The ad-wait timers check it so that no
     * ad appears while another screen is in front. The JVM getter is named isPageResumed.
     */
    @get:JvmName("isPageResumed") var isResumed = false
    /**
     * Holds the most recent ad-wait timer from any unlock flow, so that onDestroy can cancel it
     * before it fires on a destroyed activity.
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * onActivityResult opens this task once and then clears it, so a second result does not reopen
     * it.
     */
    var pendingTask: PaintingTaskBrief? = null

    /**
     * A task whose id appears here counts as already paid for: the tap handlers open it without
     * charging, and updatePriceViews counts it as 0.
     */
    var unlockTaskInfos: List<UnlockTaskInfo> = ArrayList()
    /**
     * Pairs of task id and diamond price that updatePriceViews sums into totalDiamondPrice.
     */
    var priceItems: ArrayList<Pair<String, Int>> = arrayListOf()
    /**
     * Halves diamond prices in the tap handlers and in updatePriceViews, and selects which buy
     * panel is visible.
     */
    var isSubscribed = false
    var lastTask: PaintingTaskBrief? = null
    var totalDiamondPrice = 0
    /**
     * The timers wait 7000 ms and tick every adTimeoutMillis / 10 = 700 ms, which gives about ten
     * readiness checks before onFinish.
     */
    val adTimeoutMillis = 7_000L

    /**
     * When isLoadingTasks is true, showLoadingState leaves the spinner hidden; showEmptyState and
     * hideLoadingState both reset it to false.
     */
    var isTaskListLoaded = false
    var isLoadingTasks = false

    /**
     * Because this is always true, the simple-mode unlock dialog in openTask and onProgressTap
     * depends only on the remaining conditions.
     */
    val showUnlockConfirm = true
    val dialogListener = UnlockDialogListener()

    /**
     * Receives every item event from the adapter. onCreate sets it as the adapter's itemListener,
     * and onTaskPreviewTap gives it to the preview dialog so that taps inside the preview follow
     * the same unlock paths.
     */
    val taskClickListener: BaseItemAdapter.TaskActionListener = object : BaseItemAdapter.TaskActionListener {
        override fun onScrollAction(enable: Boolean, bar: View?, highlighted: View?) {
            // The body overlay is shown only while highlighting is enabled and removed when it
            // ends.
            TaskPreviewDialog.highlightTask(enable, bar, highlighted, rvTaskList, notHighlightArea, longClickContainer)
            notHighlightAreaBody?.visibility = if (enable) View.VISIBLE else View.GONE
        }

        override fun onZoom(x: Float, y: Float) {
            // Builds LayoutParams of the parent's own class, sized 52dp square, for the collect
            // animation view.
            val defaultSize = DimenUtil.dpToPx(52f).toInt()
            collectAnimation.layoutParams = when (collectAnimation.parent) {
                is ConstraintLayout -> ConstraintLayout.LayoutParams(defaultSize, defaultSize)
                is CoordinatorLayout -> CoordinatorLayout.LayoutParams(defaultSize, defaultSize)
                else -> ViewGroup.LayoutParams(defaultSize, defaultSize)
            }
            // Centers the view on the touch point, shifted 13dp right and down. For example, at
            // density 3 the view is 156px wide, so x = 300 gives 300 - 78 + 39 = 261.
            val halfSize = (defaultSize / 2).toFloat()
            collectAnimation.x = x - halfSize + DimenUtil.dpToPx(13f).toInt()
            collectAnimation.y = y - halfSize + DimenUtil.dpToPx(13f).toInt()
            collectAnimation.visibility = View.VISIBLE
            collectAnimation.h()
            collectAnimation.g()

            // After 500 ms, posts DispatchRunnable2 with code 7 on the looper of the calling
            // thread.
            val handler = Handler()
            handler.postDelayed(DispatchRunnable2(this@ModuleDetailActivity, 7), 500L)
        }

        // Opens the preview dialog for the tapped task with its screenshot, position and
        // thumbnail.
        override fun onTaskPreviewTap(
            screenshot: IntArray,
            task: PaintingTaskBrief,
            position: Int,
            collectAbility: Boolean,
            thumbnail: Bitmap,
            dailyTask: Boolean
        ) {
            val fm = supportFragmentManager
            val f = TaskPreviewDialog.newInstance(dailyTask)
            f.screenshot = screenshot
            f.setTask(task, position, collectAbility)
            f.actionListener = this@ModuleDetailActivity.taskClickListener
            f.setThumbnail(thumbnail)
            // When the dialog is destroyed, highlighting is switched off, so the overlay clears
            // however the preview is dismissed.
            f.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    onScrollAction(false, null, null)
                }
            })
            f.show(fm, "")
        }

        override fun onTaskSelected(task: PaintingTaskBrief, fromCache: Boolean) {
            // Only a task reported as coming from cache is marked opened here; the other opening
            // paths mark it in openTask.
            if (fromCache) {
                model.markTaskOpened(task.id)
            }
        }

        // Decides how a tapped task opens. A finished task shows its detail dialog. A priced task
        // needs an unlock record, an in-progress status or enough diamonds. A free task goes
        // through ad gating when ads are on and no enter ad has been recorded for it; otherwise it
        // opens directly. Every branch ends by logging the click.
        override fun onProgressTap(position: Int, task: PaintingTaskBrief) {
            if (task.executeStatus == ExecuteStatus.Done) {
                showTaskDetailDialog(task.id)
            } else if (task.diamondPrice > 0) {
                val isUnlocked = unlockTaskInfos.any { it.taskId == task.id }
                if (!isUnlocked && task.executeStatus != ExecuteStatus.Processing) {
                    // Subscribers pay half, rounded down by integer division: a price of 15
                    // becomes 7.
                    val diamondPrice = if (isSubscribed) task.diamondPrice / 2 else task.diamondPrice
                    val diamondViewModel = diamondViewModel
                    if (diamondViewModel != null && diamondViewModel.hasEnoughDiamonds(diamondPrice)) {
                        showDiamondConfirmDialog(diamondPrice, task)
                    } else {
                        // Without enough diamonds, the store dialog appears only when
                        // PromotionStoreDialog.canShow allows it, but the insufficient-diamonds
                        // toast is always shown.
                        if (PromotionStoreDialog.canShow(this@ModuleDetailActivity)) {
                            val fm = supportFragmentManager
                            DialogLauncher.showStoreDialog(
                                fm,
                                "this@ModuleDetailActivity.supportFragmentManager",
                                "purchase",
                                fm,
                                "promotion_store_dialog"
                            )
                        }

                        ToastUtils.makeText(
                            this@ModuleDetailActivity,
                            R.string.diamond_insufficient,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } else {
                    // A priced task that is already unlocked or in progress opens without any
                    // charge.
                    openTask(task, true)
                }
            } else if (
                AdState.showAds &&
                !isTaskShownEnterAd(task.id, false)
            ) {
                if (AppFlavor.isSimpleMode() && showUnlockConfirm) {
                    if (isTaskShownEnterAd(task.id, false)) {
                        if (task.executeStatus != ExecuteStatus.Processing) {
                            showUnlockDialog(task)
                        }
                        openTask(task, false)
                    } else {
                        unlockTaskWithAdOrDialog(task)
                    }
                } else {
                    // Outside simple mode, the unlock dialog appears first, unless the task is in
                    // progress, and then the ad logic decides whether the task opens.
                    if (task.executeStatus != ExecuteStatus.Processing) {
                        showUnlockDialog(task)
                    }
                    unlockTaskWithAdOrDialog(task)
                }
            } else {
                // Ads are off or already shown, so the task opens directly. false is passed so
                // that openTask does not show the unlock dialog a second time.
                if (task.executeStatus != ExecuteStatus.Processing) {
                    showUnlockDialog(task)
                }
                openTask(task, false)
            }

            logTaskClick(this@ModuleDetailActivity, task, "Explorer_Image_onClick")
        }

        // Follows the same order as onProgressTap with extra branches. Halloween tasks open once
        // the remove-ads purchase exists. Priced tasks ignore in-progress status. Ad-gated tasks
        // may lead to the promotion screen, a continue ad, an immediate rewarded ad or the reward
        // dialog.
        override fun onPurchase(position: Int, task: PaintingTaskBrief) {
            if (task.executeStatus == ExecuteStatus.Done) {
                showTaskDetailDialog(task.id)
            } else if (task.isCertainTask("Halloween") && mBillingViewModel.isPurchased()) {
                openTask(task, true)
            } else if (task.diamondPrice > 0) {
                val isUnlocked = unlockTaskInfos.any { it.taskId == task.id }
                if (isUnlocked) {
                    openTask(task, true)
                } else {
                    val diamondPrice =
                        if (isSubscribed) task.diamondPrice / 2 else task.diamondPrice
                    val diamondViewModel = diamondViewModel
                    if (diamondViewModel != null && diamondViewModel.hasEnoughDiamonds(diamondPrice)) {
                        showDiamondConfirmDialog(diamondPrice, task)
                    } else {
                        if (PromotionStoreDialog.canShow(this@ModuleDetailActivity)) {
                            val fm = supportFragmentManager
                            DialogLauncher.showStoreDialog(
                                fm,
                                "this@ModuleDetailActivity.supportFragmentManager",
                                "purchase",
                                fm,
                                "promotion_store_dialog"
                            )
                        }

                        ToastUtils.makeText(
                            this@ModuleDetailActivity,
                            R.string.diamond_insufficient,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            } else if (AdState.showAds &&
                !isTaskShownEnterAd(task.id, false)
            ) {
                // For tasks with subScript 6, while ads show and the promotion is unbought, this
                // starts the promotion screen instead; the task does not open on this path.
                if (task.subScript == 6 && AdState.showAds && !AppConfig.hasPurchasedPromotion) {
                    val intent = ChristmasPromotionActivity.Launcher.createIntent(
                        this@ModuleDetailActivity,
                        false,
                        "4.99usd_week",
                        null,
                        "vip",
                        48
                    )
                    safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(this@ModuleDetailActivity, intent)
                } else if (FirebaseRemoteConfigManager.getInstance(this@ModuleDetailActivity)
                        .isContinueAdEnabled() && isTaskShownEnterAd(task.id, true)
                ) {
                    if (RewardAdManager.isReady("continue")) {
                        RewardAdManager.show(ContinueAdCallback(this@ModuleDetailActivity, task), "continue", false)
                    } else {
                        openTask(task, true)
                    }
                } else if (!AdUnlockManager.needsAdToUnlock(
                        this@ModuleDetailActivity,
                        getAdPlacement(task),
                        true
                    )
                ) {
                    openTask(task, true)
                } else if (!UnlockRewardDialog.isUnlockImageDialogEnabled(this@ModuleDetailActivity) &&
                    isUnlockAdReady() && !adTicketViewModel.hasTickets()
                ) {
                    reportTaskClick(task.id)
                    // The same flag that isUnlockAdReady checked selects the ad system here, so
                    // readiness and showing use the same source.
                    if (AdHelper.useRewardManager("unlock")) {
                        unlockWithRewardedAd(this@ModuleDetailActivity, task)
                    } else {
                        unlockWithAdMob(this@ModuleDetailActivity, task)
                    }
                } else {
                    reportTaskClick(task.id)
                    val fm = supportFragmentManager
                    val f = UnlockRewardDialog.newInstance("unlock_pics")
                    f.listener = WatchAdUnlockListener(this@ModuleDetailActivity, task, fm)
                    f.show(fm, "watch_ad_to_unlock")
                }
            } else {
                openTask(task, true)
            }
            logTaskClick(this@ModuleDetailActivity, task, "Explorer_Image_onClick")
        }

        // The dialog is non-cancelable, and ids in processingTaskIds are skipped with only a log
        // line.
        private fun showTaskDetailDialog(taskId: String) {
            if (processingTaskIds.contains(taskId)) {
                LogUtils.i("Task ", taskId, " is in processing.", "ModuleDetailActivity")
                return
            }

            val fragment = TaskDetailDialogFragment.newInstance(taskId, null)

            fragment.isCancelable = false
            fragment.show(supportFragmentManager, "task_detail_dialog")
        }

        // Sends three events: the given event with card, module and theme names (null where the
        // intent has no such extra), a generic Image_onClick tagged from=module, and an image
        // click for the task id.
        private fun logTaskClick(activity: ModuleDetailActivity, task: PaintingTaskBrief, event: String) {
            val moduleId = activity.intent.getStringExtra(EXTRA_MODULE_ID)
            val moduleThemeId = activity.intent.getStringExtra(EXTRA_MODULE_THEME_ID)

            val bundle = Bundle()
            bundle.putString("cardName", task.id)
            bundle.putString("moduleName", moduleId)
            bundle.putString("themeName", moduleThemeId)
            EventLogger.logEvent(bundle, event)

            val bundle2 = Bundle()
            bundle2.putString("from", "module")
            EventLogger.logEvent(bundle2, "Image_onClick")

            EventLogger.logImageClick(task.id)
        }

        // This screen ignores these events.
        override fun onSecondaryAction() {
        }

        override fun onTouchAction() {
        }

        override fun onPrimaryAction() {
        }

        override fun onScrollEnd() {
        }

        override fun onTaskInfo(task: PaintingTaskBrief) {
        }

        override fun onDismiss() {
        }
    }

    /**
     * Repeats the last ad-gating branches of onPurchase without the promotion and continue-ad
     * checks. When no ad is needed, the task opens; the immediate-ad case goes through
     * unlockTaskWithAd, and every other case shows the reward dialog.
     */
    fun unlockTaskWithAdOrDialog(task: PaintingTaskBrief) {
        if (!AdUnlockManager.needsAdToUnlock(this, getAdPlacement(task), true)) {
            openTask(task, true)
        } else {
            if (!UnlockRewardDialog.isUnlockImageDialogEnabled(this) && isUnlockAdReady() && !adTicketViewModel.hasTickets()) {
                reportTaskClick(task.id)
                unlockTaskWithAd(task)
                return
            }
            reportTaskClick(task.id)
            val fm = supportFragmentManager
            val f = UnlockRewardDialog.newInstance("unlock_pics")
            f.listener = WatchAdUnlockListener(this, task, fm)
            f.show(fm, "watch_ad_to_unlock")
        }
    }

    /**
     * The dialog and its listener receive the same price, which the callers have already halved
     * for subscribers.
     */
    fun showDiamondConfirmDialog(diamondPrice: Int, task: PaintingTaskBrief) {
        val dialog = DiamondConfirmFragment.newInstance(diamondPrice)
        dialog.listener = DiamondConfirmListener(this, diamondPrice, task)
        dialog.show(supportFragmentManager, "diamond_confirm")
    }

    /**
     * Animated tasks always use ad_unlock_anim; otherwise the remote interstitial flag chooses
     * between ad_unlock_inter and ad_special_card. needsAdToUnlock and markAdWatched receive this
     * same key, so a watched ad is recorded under the key that is later checked.
     */
    fun getAdPlacement(task: PaintingTaskBrief): String {
        if (task.isAnimTask()) {
            return "ad_unlock_anim"
        }
        if (FirebaseRemoteConfigManager.getInstance().isUnlockInterEnabled()) {
            return "ad_unlock_inter"
        }
        return "ad_special_card"
    }

    /**
     * This is the last step of every unlock path. It can show the unlock dialog, refuses ids in
     * processingTaskIds, marks the task opened, and then launches the first match among jigsaw,
     * the alternative painter and PaintingTaskActivity.
     */
    fun openTask(task: PaintingTaskBrief, canOpenConfirm: Boolean) {
        // Callers that have already shown the unlock dialog pass false for canOpenConfirm so that
        // it is not shown twice.
        if (AppFlavor.isSimpleMode() && showUnlockConfirm && canOpenConfirm &&
            task.executeStatus != ExecuteStatus.Processing
        ) {
            showUnlockDialog(task)
        }
        val taskId = task.id
        if (processingTaskIds.contains(taskId)) {
            LogUtils.i("Task ", taskId, " is in processing.", "ModuleDetailActivity")
            return
        }

        model.markTaskOpened(task.id)

        // A jigsaw task takes precedence over both painter choices below.
        if (task.isJigsaw) {
            TaskNavigator.startJigsawTask(this@ModuleDetailActivity, task.id, "module_detail")
            return
        }
        if (AppFlavor.useAlternativePainter()) {
            GlideUtil.openTask(this@ModuleDetailActivity, task.id, "module_detail")
            return
        }
        val intent = PaintingTaskActivity.newIntent(
            this@ModuleDetailActivity,
            task,
            "module_detail"
        )
        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(this@ModuleDetailActivity, intent)
    }

    // Whether the enter ad has already been shown for the task
    fun isTaskShownEnterAd(taskId: String, isShownContinue: Boolean): Boolean {
        // With rememberEnterAd off, only continue-ad checks consult the set; regular checks return
        // false so an ad is still needed. For example, with remembering off and the id in the set,
        // an enter check returns false and a continue check returns true.
        if (!AppConfig.rememberEnterAd && !isShownContinue) {
            return false
        }
        return PrefUtil.getStringSet(this@ModuleDetailActivity, "prefTaskIdSetShownEnterAd").contains(taskId)
    }

    /**
     * Asks whichever ad system useRewardManager selects, matching the one the unlock flows then
     * show from.
     */
    fun isUnlockAdReady(): Boolean {
        return if (AdHelper.useRewardManager("unlock")) {
            RewardAdManager.isReady("unlock")
        } else {
            AdHelper.isRewardedReady(
                this@ModuleDetailActivity,
                PaintingTaskListFragment.rewardedAdUnits
            )
        }
    }

    /**
     * Has three routes. With the reward manager and the interstitial flag, UnlockAdCallback is
     * shown at once or after a preload and an UnlockAdCountDownTimer wait. With the reward manager
     * alone, it uses unlockWithRewardedAd. Otherwise it calls AdHelper.showRewarded with the
     * inline callback below.
     */
    fun unlockTaskWithAd(c: PaintingTaskBrief) {
        if (AdHelper.useRewardManager("unlock")) {
            if (FirebaseRemoteConfigManager.getInstance(this@ModuleDetailActivity).isUnlockInterEnabled()) {
                val callback = UnlockAdCallback(this@ModuleDetailActivity, c, this@ModuleDetailActivity)
                if (RewardAdManager.isReady("unlock")) {
                    RewardAdManager.show(callback, "unlock", false)
                } else {
                    // Starts loading the ad and waits up to adTimeoutMillis with the loading
                    // overlay visible; the timer receives the same callback that the immediate
                    // path would use.
                    AdPreloader.preload(this@ModuleDetailActivity, "unlock", false, 12)
                    countDownTimer = UnlockAdCountDownTimer(
                        this@ModuleDetailActivity, callback,
                        this@ModuleDetailActivity, adTimeoutMillis, adTimeoutMillis / 10
                    ).apply {
                        start()
                    }
                    setLoadingAdVisible(true)
                }
            } else {
                unlockWithRewardedAd(this@ModuleDetailActivity, c)
            }
        } else {
            AdHelper.showRewarded(this@ModuleDetailActivity,
                "unlock",
                unlockAdPlacements, object : AdManager.AdCallback() {
                    // isRewarded belongs to this callback object. onRewarded sets it, and
                    // onAdClosed opens the task only then, so closing the ad early leaves the task
                    // locked and the painting screen starts only after the ad is gone.
                    var isRewarded: Boolean = false

                    override fun onAdClosed() {
                        setLoadingAdVisible(false)
                        if (isRewarded) {
                            val adPlacement = getAdPlacement(c)
                            AdUnlockManager.markAdWatched(adPlacement)
                            openTask(c, true)
                        }
                    }

                    override fun onRewarded(type: Int, adID: String?) {
                        isRewarded = true
                        markTaskShownEnterAd(c.id, false)
                    }
                })
        }
    }

    /**
     * Records the click under the ViewModel's module id, which is the theme id on theme pages.
     */
    fun reportTaskClick(taskId: String) {
        TaskRepository.recordTaskClick(model.moduleId, taskId)
    }

    /**
     * Passes true when a theme id extra exists, the same test onCreate uses to choose between
     * theme tasks and module tasks.
     */
    fun updateSubscribeState() {
        val moduleId = intent.getStringExtra(EXTRA_MODULE_THEME_ID)
        model.loadTasks(!TextUtils.isEmpty(moduleId))
    }

    fun setLoadingAdVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
        loadingAdView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun showUnlockDialog(task: PaintingTaskBrief) {
        TaskNavigator.showUnlockDialog(task)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other request code or result is ignored, and a null pendingTask returns early.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PAINTING_TASK) {
            val task = pendingTask ?: return
            pendingTask = null

            openTask(task, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The default of -1 matches no type branch below, so the default layout and
        // ModuleTaskAdapter are used.
        val moduleType = intent.getIntExtra(EXTRA_MODULE_TYPE, -1)
        // The theme id wins over the module id; if both are missing the id is "", and
        // updateSubscribeState then loads module tasks.
        val moduleId = (if (intent.hasExtra(EXTRA_MODULE_THEME_ID)) {
            intent.getStringExtra(EXTRA_MODULE_THEME_ID)
        } else {
            intent.getStringExtra(EXTRA_MODULE_ID)
        }) ?: ""

        val moduleTitle = intent.getStringExtra(EXTRA_MODULE_TITLE) ?: "Theme"
        val moduleDescription = intent.getStringExtra(EXTRA_MODULE_DESCRIPTION)
        val moduleImage = intent.getStringExtra(EXTRA_MODULE_IMAGE)
        val moduleThemeId = intent.getStringExtra(EXTRA_MODULE_THEME_ID)
        val taskType: Int = intent.getIntExtra(EXTRA_TASK_TYPE, 0)

        // Stores the title in TaskRepository.moduleTitles under the same id the ViewModel uses.
        TaskRepository.moduleTitles[moduleId] = moduleTitle
        // Type 4 gets the daily layout, and types 1 and 9 get the designer layout unless simple
        // mode is on. For example, type 9 in simple mode falls through to activity_module_datail.
        val layoutId = when {
            moduleType == 4 -> R.layout.activity_module_daily_datail
            !AppFlavor.isSimpleMode() && (moduleType == 1 || moduleType == 9) -> R.layout.activity_module_designer_datail
            else -> R.layout.activity_module_datail
        }

        setContentView(layoutId)

        clContainer = findViewById(R.id.cl_container)
        longClickContainer = findViewById(R.id.long_click_container)
        notHighlightArea = findViewById(R.id.not_highlight_area)
        notHighlightAreaBody = findViewById(R.id.not_highlight_area_body)
        val tvTitle = findViewById<AppCompatTextView>(R.id.tv_title)
        tvTitle.text = moduleTitle
        titleDivider = findViewById(R.id.v_title_divider)
        tvModuleDate = findViewById(R.id.tv_module_date)

        // These views may be absent from the chosen layout, so they are looked up as nullable.
        val tvDescription = findViewById<AppCompatTextView?>(R.id.tv_description)
        tvDescription?.text = moduleDescription
        val ivBanner = findViewById<AppCompatImageView?>(R.id.iv_banner)
        // Glide.with fails for a destroyed activity, so the banner load is guarded by
        // isActivityValid.
        if (ivBanner != null && GlideUtil.isActivityValid(this@ModuleDetailActivity)) {
            Glide.with(this)
                .load(moduleImage)
                .into(ivBanner)
        }

        ivDesignerImage = findViewById(R.id.iv_designer_image)
        tvDesignerName = findViewById(R.id.tv_designer_name)
        tvDesignerInfo = findViewById(R.id.tv_designer_info)
        clFollowButton = findViewById(R.id.cl_follow_button)
        // For designer types, the image container and name are hidden and the avatar loads with
        // img_account as the fallback for a null URL. The follow button is hidden but still gets
        // FollowClickListener with code 1 and the designer URL.
        if (moduleType == 1 || moduleType == 9) {
            val designerImageContainer =
                findViewById<View?>(R.id.cl_designer_image_container)
            if (designerImageContainer != null) {
                designerImageContainer.visibility = View.GONE
                tvDesignerName?.visibility = View.INVISIBLE
            }

            val designerImageView = ivDesignerImage
            if (designerImageView != null) {
                val designerImage = intent.getStringExtra(EXTRA_DESIGNER_IMAGE)
                if (GlideUtil.isActivityValid(this)) {
                    Glide.with(this)
                        .load(designerImage)
                        .fallback(R.drawable.img_account)
                        .into(designerImageView)
                }
            }
            tvDesignerName?.text = intent.getStringExtra(EXTRA_DESIGNER_NAME)

            tvDesignerInfo?.text = intent.getStringExtra(EXTRA_DESIGNER_INFO)

            val designerUrl = intent.getStringExtra(EXTRA_DESIGNER_URL)
            clFollowButton?.visibility = View.GONE
            clFollowButton?.setOnClickListener(
                FollowClickListener(
                    1,
                    this,
                    designerUrl
                )
            )
        }

        /**
         * task list and adapter
         */
        rvTaskList = findViewById(R.id.task_list)
        // The list is treated as jigsaw either for module type 5 or when the task type extra is 1.
        val isJigsawTheme = moduleType == 5 || taskType == 1
        // Only daily modules on a tablet use 4 columns; everything else uses 2.
        val spanCount = if (TabletHelper.isTablet(this@ModuleDetailActivity)
            && moduleType == 4) 4
        else 2

        // Daily and designer modules get dedicated adapters; the designer adapter also receives
        // the designer extras to render its own header or footer item.
        paintingTaskAdapter = when (moduleType) {
            4 -> DailyDetailAdapter(this@ModuleDetailActivity, spanCount)
            9 -> {
                val designerImage = intent.getStringExtra(EXTRA_DESIGNER_IMAGE)
                val designerName = intent.getStringExtra(EXTRA_DESIGNER_NAME)
                val designerInfo = intent.getStringExtra(EXTRA_DESIGNER_INFO)
                val designerUrl = intent.getStringExtra(EXTRA_DESIGNER_URL)
                DesignerTaskAdapter(
                    this@ModuleDetailActivity,
                    designerImage,
                    designerName,
                    designerInfo,
                    designerUrl,
                    isJigsawTheme
                )
            }
            else -> ModuleTaskAdapter(applicationContext, isJigsawTheme, moduleType)
        }
        paintingTaskAdapter.itemListener = taskClickListener
        val layoutManager = GridLayoutManager(this, spanCount)
        layoutManager.orientation = RecyclerView.VERTICAL

        // The lookup holds this activity so that it can read the adapter's current item count for
        // type 9.
        layoutManager.spanSizeLookup = ModuleSpanSizeLookup(moduleType, spanCount, this@ModuleDetailActivity)
        rvTaskList.layoutManager = layoutManager
        rvTaskList.adapter = paintingTaskAdapter

        val horizontalMargin = resources.getDimensionPixelSize(R.dimen.task_brief_item_horizontal_half_margin)
        rvTaskList.addItemDecoration(GridSpacingItemDecoration(spanCount, 0, horizontalMargin))
        // When scrolling stops, the adapter receives the visible range. -1 means no item is
        // visible, for example in an empty list, and that case is skipped.
        rvTaskList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val firstVisible = (rvTaskList.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
                    val lastVisible = (rvTaskList.layoutManager as GridLayoutManager).findLastVisibleItemPosition()
                    if (firstVisible != -1 && lastVisible != -1) {
                        (rvTaskList.adapter as? BaseItemAdapter)?.updatePreviewPair(firstVisible, lastVisible)
                    }
                }
            }
        })

        val factory = ModuleDetailViewModelFactory(
            application,
            moduleId,
            moduleType
        )

        // ViewModelProvider returns the same ViewModel across configuration changes, so a rotation
        // does not reload the module from scratch.
        model = ViewModelProvider(viewModelStore, factory).get(ModuleDetailViewModel::class.java)
        // Theme pages observe themeTasks and module pages observe getTaskList.
        // updateSubscribeState later passes the same choice to loadTasks.
        if (!TextUtils.isEmpty(moduleThemeId)) {
            model.themeTasks.observe(this@ModuleDetailActivity, ThemeTaskListObserver(0, this, moduleId))
        } else {
            model.getTaskList().observe(this@ModuleDetailActivity,
                ModuleTaskListObserver(this, 2)
            )
        }
        pageViewModel = ViewModelProvider(viewModelStore, PageViewModelFactory(application)).get(PageViewModel::class.java)
        pageViewModel.getState().observe(this@ModuleDetailActivity,
            PageListObserver(this, 1)
        )

        clDiamondContainer = findViewById(R.id.cl_diamond_add_container)
        tvDiamondCount = findViewById(R.id.tv_diamond_count)
        diamondViewModel = ViewModelProvider(this, DiamondViewModelFactory(application))
            .get(DiamondViewModel::class.java)
        // The diamond counter appears only with the iabDiamond flag for types 6, 9 and 10.
        // diamondViewModel is still created so that the tap handlers can check the balance.
        val iabDiamond: Boolean = RemoteFlags.iabDiamond
        if (iabDiamond
            && (moduleType == 6 || moduleType == 9 || moduleType == 10)
        ) {
            clDiamondContainer.visibility = View.VISIBLE
            clDiamondContainer.setOnClickListener(
                ModuleDetailClickListener(this, 0)
            )
            diamondViewModel?.diamondCount?.observe(this@ModuleDetailActivity,
                ModuleDetailObserver(this, 1)
            )
        } else {
            clDiamondContainer.visibility = View.GONE
        }

        // Its hasTickets result decides whether an unlock ad may play directly or the reward
        // dialog is shown.
        adTicketViewModel = ViewModelProvider(this, AdTicketViewModelFactory(application)).get(AdTicketViewModel::class.java)

        val noticeListModel = ViewModelProvider(this).get(NoticeViewModel::class.java)
        noticeListModel.notices.observe(this@ModuleDetailActivity, NoticeListObserver(this, 3))
        findViewById<AppCompatImageView>(R.id.iv_back)
            .setOnClickListener(ModuleActionClickListener(this, 1))

        loadingView = findViewById(R.id.loading)
        emptyView = findViewById(R.id.empty)
        loadingAdView = findViewById(R.id.loading_ad)
        collectAnimation = findViewById(R.id.collect_view)
        swipeLayout = findViewById(R.id.refresh_layout)
        swipeLayout.setOnRefreshListener(RefreshListener(this, 12))
        swipeLayout.setColorSchemeColors(resources.getColor(R.color.colorAccent))

        clBuySubscribe = findViewById(R.id.cl_buy_subscribe)
        clBuySubscribe.setOnClickListener(ModuleDetailClickListener(this, 1))
        tvSubscribePrice = clBuySubscribe.findViewById(R.id.tv_price)
        tvSubscribeOriginalPrice = clBuySubscribe.findViewById(R.id.tv_original_price)
        // Strikes through the full price shown next to the halved subscriber price.
        tvSubscribeOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        clBuyNonSubscribe = findViewById(R.id.cl_buy_non_subscribe)
        clBuyNonSubscribeGetPremium = findViewById(R.id.cl_non_subscribe_get_premium)
        clBuyNonSubscribeGetPremium.setOnClickListener(ModuleActionClickListener(this, 0))
        clBuyNonSubscribeBuy = findViewById(R.id.cl_non_subscribe_buy)
        clBuyNonSubscribeBuy.setOnClickListener(ActionClickListener(this, 13))
        tvNonSubscribePremiumPrice =
            clBuyNonSubscribeGetPremium.findViewById(R.id.tv_premium_price)
        tvNonSubscribePrice = clBuyNonSubscribeBuy.findViewById(R.id.tv_price)

        mBillingViewModel = ViewModelProvider(this).get(RemoveAdsViewModel::class.java)
        mBillingViewModel.state.observe(
            this@ModuleDetailActivity,
            BillingObserver(this, moduleType)
        )
        ViewModelProvider(this).get(UserStateViewModel::class.java).getUserState()
            .observe(
                this@ModuleDetailActivity,
                ModuleDetailObserver(this, 0)
            )

        // Preloads the continue ad early so that onPurchase's continue branch can find it ready.
        if (FirebaseRemoteConfigManager.getInstance(this).isContinueAdEnabled()) {
            AdPreloader.preload(
                this@ModuleDetailActivity,
                "continue",
                false,
                12
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending ad-wait timer so that its callbacks do not touch views after
        // destruction.
        countDownTimer?.cancel()
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        // Immersive full-screen mode on top of the current flags
        window.decorView.systemUiVisibility = (
                window.decorView.systemUiVisibility
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        // Timers check isResumed, so this is set only after the window flags are applied.
        isResumed = true

        if (pendingRefresh) {
            updateSubscribeState()
        }
    }

    /**
     * Swipe-to-refresh stays enabled on the empty page so the user can pull to reload;
     * hideLoadingState disables it once tasks arrive.
     */
    fun showEmptyState() {
        rvTaskList.visibility = View.GONE
        loadingView.visibility = View.GONE
        emptyView.visibility = View.VISIBLE
        swipeLayout.isRefreshing = false
        swipeLayout.isEnabled = true
        isLoadingTasks = false
    }

    fun showLoadingState() {
        rvTaskList.visibility = View.VISIBLE
        emptyView.visibility = View.GONE
        // The spinner is skipped while isLoadingTasks is already true.
        if (!isLoadingTasks) loadingView.visibility = View.VISIBLE
    }

    /**
     * Both list callbacks call this on success and on error, so the spinner never remains after a
     * load finishes.
     */
    fun hideLoadingState() {
        rvTaskList.visibility = View.VISIBLE
        loadingView.visibility = View.GONE
        emptyView.visibility = View.GONE
        swipeLayout.isRefreshing = false
        swipeLayout.isEnabled = false
        isLoadingTasks = false
    }

    fun markTaskShownEnterAd(taskId: String, isShownContinue: Boolean) {
        // Returns without storing only when rememberEnterAd is off, this is not a continue-ad call
        // and the continue-ad flag is off; in every other case the id is added.
        if (!AppConfig.rememberEnterAd && !isShownContinue) {
            if (!FirebaseRemoteConfigManager.getInstance(this).isContinueAdEnabled()) {
                return
            }
        }
        // The whole set is written back, and SyncManager is told that shared preferences changed.
        val prefShownSet = PrefUtil.getStringSet(this@ModuleDetailActivity,
            "prefTaskIdSetShownEnterAd"
        )
        prefShownSet.add(taskId)
        PrefUtil.putStringSet(this@ModuleDetailActivity,
            "prefTaskIdSetShownEnterAd", prefShownSet)
        SyncManager.markChanged(
            this@ModuleDetailActivity,
            "type_shared_preference"
        )
    }

    fun updatePriceViews() {
        // Sums prices and counts unlocked tasks as 0. For example, ("a",10) and ("b",5) with "b"
        // unlocked give 10, so the subscriber price is 5 and the original price reads 10.
        totalDiamondPrice = priceItems.sumBy {
            val (taskId, diamond) = it
            val isUnlocked = unlockTaskInfos.any { info -> info.taskId == taskId }
            if (isUnlocked) 0 else diamond
        }

        if (totalDiamondPrice > 0) {
            val price = totalDiamondPrice / 2
            tvSubscribePrice.text = price.toString()
            tvSubscribeOriginalPrice.text = getString(
                R.string.diamond_original_price,
                totalDiamondPrice
            )

            tvNonSubscribePrice.text = totalDiamondPrice.toString()
            tvNonSubscribePremiumPrice.text = price.toString()

            // Exactly one buy panel shows when something remains to pay; when the total is 0 both
            // panels are hidden.
            clBuySubscribe.visibility = if (isSubscribed) View.VISIBLE else View.GONE
            clBuyNonSubscribe.visibility = if (isSubscribed) View.GONE else View.VISIBLE
        } else {
            clBuySubscribe.visibility = View.GONE
            clBuyNonSubscribe.visibility = View.GONE
        }
    }

    /**
     * Shows the unlock ad through RewardAdManager, either at once or after preloading and polling
     * for up to adTimeoutMillis. On close, the callback preloads the next ad and opens the task
     * only if a reward arrived. A reward also records the enter ad and marks the placement
     * watched.
     */
    fun unlockWithRewardedAd(
        activity: Activity,
        d: PaintingTaskBrief
    ) {
        // A local flag captured by the callback, so every call tracks its own reward.
        var isRewarded = false
        val callback = object : AdManager.AdCallback() {
            override fun onAdClosed() {
                setLoadingAdVisible(false)
                AdPreloader
                    .preload(
                        activity,
                        "unlock", false, 12
                    )
                if (isRewarded) openTask(d, true)
            }

            override fun onRewarded(type: Int, adID: String?) {
                isRewarded = true
                markTaskShownEnterAd(d.id, false)
                val adPlacement = getAdPlacement(d)
                AdUnlockManager.markAdWatched(adPlacement)
            }

            override fun onAdShown() {
                EventLogger.logRewardedShow("theme_pic")
            }
        }
        // The listener is set before the ad is shown so that its events reach this callback.
        if (RewardAdManager.isReady("unlock")) {
            RewardAdManager.setListener(callback, "unlock")
            AdPreloader.showAd("unlock", false, 6)
            EventLogger.logSimpleEvent("RewardVideo_SpecialCard_show")
        } else {
            AdPreloader
                .preload(activity, "unlock", false, 12)
            // The listener is attached before waiting, so an ad shown later by the timer reports
            // to this callback.
            RewardAdManager.setListener(callback, "unlock")
            countDownTimer =
                    object : CountDownTimer(adTimeoutMillis, adTimeoutMillis / 10) {
                        // Does nothing while paused, so no ad or toast appears over another
                        // screen. Otherwise it hides the overlay and either shows the ad or
                        // reports that it failed to load.
                        override fun onFinish() {
                            if (!isResumed) return
                            setLoadingAdVisible(false)
                            if (RewardAdManager.isReady("unlock")) {
                                AdPreloader.showAd("unlock", false, 6)
                                EventLogger.logSimpleEvent("RewardVideo_SpecialCard_show")
                            } else {
                                ToastUtils.makeText(
                                    activity,
                                    R.string.toast_message_unlock_fail,
                                    Toast.LENGTH_SHORT
                                ).show()

                                val bundle = BundleUtils.bundleOf("type", "Ad is not ready")
                                EventLogger.logEvent(bundle, "ErrorMessage_onCreate")
                            }
                            cancel()
                        }

                        // On each 700 ms tick, a ready ad is shown at once while resumed and the
                        // timer is stopped.
                        override fun onTick(millisUntilFinished: Long) {
                            if (isResumed) {
                                if (RewardAdManager.isReady("unlock")) {
                                    cancel()
                                }
                            }
                            if (isResumed && RewardAdManager.isReady("unlock")) {
                                AdPreloader.showAd("unlock", false, 6)
                                EventLogger.logSimpleEvent("RewardVideo_SpecialCard_show")
                                setLoadingAdVisible(false)
                                cancel()
                            }
                        }
                    }
                        .apply { start() }
            setLoadingAdVisible(true)
        }
    }

    /**
     * Follows the same show-or-wait flow as unlockWithRewardedAd, but uses AdHelper's rewarded
     * units and logs request, show, finish and close events tagged admob. The activity argument
     * must be a ModuleDetailActivity, because of the cast.
     */
    fun unlockWithAdMob(activity: Activity, d: PaintingTaskBrief) {
        var isRewarded = false
        val detailActivity = activity as ModuleDetailActivity
        val callback = object : AdManager.AdCallback() {
            override fun onAdClosed() {
                setLoadingAdVisible(false)
                // Loads the next rewarded ad as soon as this one closes.
                AdHelper.loadRewarded(
                    detailActivity, "unlock",
                    PaintingTaskListFragment.rewardedAdUnits
                )
                if (isRewarded) {
                    openTask(d, true)
                    val bundle = BundleUtils.bundleOf("adType", "admob")
                    EventLogger.logEvent(bundle, "RV_SpecialCard_Close_Rewarded")
                } else {
                    val bundle = BundleUtils.bundleOf("adType", "admob")
                    EventLogger.logEvent(bundle, "RV_SpecialCard_Close_No_Rewarded")
                }
            }

            // Load results are only logged and do not change the waiting timer.
            override fun onAdLoadFailed(errorMsg: String?) {
                val bundle = Bundle()
                bundle.putString("result", "fail")
                bundle.putString("adType", "admob")
                EventLogger.logEvent(bundle, "RV_SpecialCard_Request")
            }

            override fun onAdLoaded(ad: Any?) {
                val bundle = Bundle()
                bundle.putString("result", "success")
                bundle.putString("adType", "admob")
                EventLogger.logEvent(bundle, "RV_SpecialCard_Request")
            }

            // Records the enter ad and the watched placement at reward time; the task itself opens
            // only on close.
            override fun onRewarded(type: Int, adID: String?) {
                isRewarded = true
                markTaskShownEnterAd(d.id, false)
                val adPlacement = getAdPlacement(d)
                AdUnlockManager.markAdWatched(adPlacement)
                val bundle = BundleUtils.bundleOf("adType", "admob")
                EventLogger.logEvent(bundle, "RV_SpecialCard_Finish")
            }

            override fun onAdShown() {
                val bundle = BundleUtils.bundleOf("adType", "admob")
                EventLogger.logEvent(bundle, "RV_SpecialCard_Show")

                EventLogger.logRewardedShow("theme_pic")
            }
        }
        // When no ad is ready, it loads the rewarded units and a native unit, then polls with the
        // overlay shown.
        if (!AdHelper.isRewardedReady(
                this@ModuleDetailActivity,
                PaintingTaskListFragment.rewardedAdUnits
            )
        ) {
            AdHelper.loadRewarded(
                activity,
                "unlock", PaintingTaskListFragment.rewardedAdUnits
            )

            // Requests the native ad unit that AdHelper.getAdUnitId resolves for this key.
            AdManager.instance
                .load(
                    activity,
                    AdHelper.getAdUnitId(
                        "admob_native_ad_enter_detail_sepcial"
                    ),
                    false
                )

            countDownTimer =
                object : CountDownTimer(adTimeoutMillis, adTimeoutMillis / 10) {
                    // If the page is paused, this returns without hiding the overlay or showing
                    // anything.
                    override fun onFinish() {
                        if (!isResumed) return
                        setLoadingAdVisible(false)
                        if (AdHelper.isRewardedReady(
                                detailActivity,
                                PaintingTaskListFragment.rewardedAdUnits
                            )
                        ) {
                            AdHelper.showRewarded(
                                detailActivity,
                                "unlock",
                                unlockAdPlacements, callback
                            )

                            EventLogger.logSimpleEvent("RewardVideo_SpecialCard_show")

                        } else {
                            ToastUtils.makeText(
                                detailActivity,
                                R.string.toast_message_unlock_fail,
                                Toast.LENGTH_SHORT
                            ).show()

                            val bundle = BundleUtils.bundleOf("type", "Ad is not ready")
                            EventLogger.logEvent(bundle, "ErrorMessage_onCreate")
                        }
                        cancel()
                    }

                    // A ready ad is shown mid-wait, and the timer is cancelled so that onFinish
                    // does not show it a second time.
                    override fun onTick(millisUntilFinished: Long) {
                        if (isResumed) {
                            if (AdHelper.isRewardedReady(
                                    detailActivity,
                                    PaintingTaskListFragment.rewardedAdUnits
                                )
                            ) {
                                cancel()
                            }
                        }

                        if (isResumed && AdHelper.isRewardedReady(
                                detailActivity,
                                PaintingTaskListFragment.rewardedAdUnits
                            )
                        ) {
                            AdHelper.showRewarded(
                                detailActivity,
                                "unlock",
                                unlockAdPlacements, callback
                            )

                            EventLogger.logSimpleEvent("RewardVideo_SpecialCard_show")
                            setLoadingAdVisible(false)
                            cancel()
                        }
                    }
                }
                    .apply { start() }
            setLoadingAdVisible(true)
        } else {
            // When an ad is already ready, it is shown at once with no timer.
            AdHelper.showRewarded(
                activity,
                "unlock",
                unlockAdPlacements, callback
            )

            EventLogger.logSimpleEvent("RewardVideo_SpecialCard_show")
        }
    }

    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        // Hands every touch to DetectTouchUtils before normal dispatch and returns the usual
        // result unchanged.
        DetectTouchUtils.activityOnTouch("bolts", me)
        return super.dispatchTouchEvent(me)
    }
}
