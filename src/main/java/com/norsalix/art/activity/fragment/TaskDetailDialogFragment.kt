/*
 * Shows a dialog for one painting task: a preview that can replay the artwork section by section,
 * buttons to continue, restart, delete, share, save an image or encode a video, and an optional
 * grid of recommended tasks. newInstance packs the task id and brief fields into the arguments.
 * onCreate reads them, wires the view models and starts loading. onCreateView picks a layout from
 * the task type and flags, and onViewCreated binds the views to listener objects that call back
 * into the public methods. Saving goes through pendingAction, which showRewardAd runs either after
 * an ad closes or at once. Encoding and image export run on RxJava io threads and report on the
 * main thread, and onDestroy and onDestroyView stop timers, subscriptions, ad loaders and the
 * repository loaders that hold this task.
 */
package com.norsalix.art.activity.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.google.android.material.appbar.AppBarLayout
import com.ixvonix.lib.ActivityActionClickListener
import com.ixvonix.lib.ActivityHelper
import com.ixvonix.lib.AdConfig
import com.ixvonix.lib.AdLoader
import com.ixvonix.lib.AdLoaders
import com.norsalix.art.ad.AdManager
import com.ixvonix.lib.AnimImageAssetDelegate
import com.ixvonix.lib.AnimationStartRunnable
import com.ixvonix.lib.AppBarOffsetListener
import com.ixvonix.lib.AppConfig
import com.ixvonix.lib.AppVariant
import com.ixvonix.lib.BillingViewModel
import com.ixvonix.lib.ColorPaintLauncher
import com.ixvonix.lib.CompositionFailureListener
import com.ixvonix.lib.CompositionLoadedListener
import com.ixvonix.lib.ContinuePromptHelper
import com.ixvonix.lib.CrashReporter
import com.ixvonix.lib.DebugLog
import com.ixvonix.lib.DetailKeyListener
import com.ixvonix.lib.DeviceUtils
import com.ixvonix.lib.DimenUtils
import com.ixvonix.lib.EventTracker
import com.ixvonix.lib.FragmentUiRunnable
import com.ixvonix.lib.GestureTouchListener
import com.ixvonix.lib.GifShareObserver
import com.ixvonix.lib.GifShareSource
import com.ixvonix.lib.GridSpacingItemDecoration
import com.ixvonix.lib.InvitationCodeViewModel
import com.ixvonix.lib.InvitationCodeViewModelFactory
import com.ixvonix.lib.JigsawLauncher
import com.ixvonix.lib.LocalTaskViewModel
import com.ixvonix.lib.LocalTaskViewModelFactory
import com.ixvonix.lib.MaskClickListener
import com.ixvonix.lib.MediaActionClickListener
import com.ixvonix.lib.OutsideTouchListener
import com.ixvonix.lib.PaintingPreviewRenderer
import com.ixvonix.lib.PreferenceUtils
import com.ixvonix.lib.PreviewFadeListener
import com.ixvonix.lib.PreviewFrameJob
import com.ixvonix.lib.PrimaryActionClickListener
import com.ixvonix.lib.RecommendListAdapter
import com.ixvonix.lib.RecommendListObserver
import com.ixvonix.lib.RecommendListViewModel
import com.ixvonix.lib.RecommendListViewModelFactory
import com.ixvonix.lib.ResourceUtils
import com.ixvonix.lib.ScrollDownClickListener
import com.ixvonix.lib.SecondaryActionClickListener
import com.ixvonix.lib.ShareAreaClickListener
import com.ixvonix.lib.ShareGreetCallback
import com.ixvonix.lib.ShareIconClickListener
import com.ixvonix.lib.ShareImageSource
import com.ixvonix.lib.ShareTextClickListener
import com.ixvonix.lib.StoragePermissions
import com.ixvonix.lib.SystemUiVisibilityListener
import com.ixvonix.lib.TaskBriefViewModel
import com.ixvonix.lib.TaskBriefViewModelFactory
import com.ixvonix.lib.TaskClickListener
import com.ixvonix.lib.TaskManageClickListener
import com.ixvonix.lib.TaskOptionClickListener
import com.ixvonix.lib.TaskRepository
import com.ixvonix.lib.TaskStatusObserver
import com.ixvonix.lib.TaskViewModel
import com.ixvonix.lib.TaskViewModelFactory
import com.ixvonix.lib.VideoEncoder
import com.ixvonix.lib.WatchAdExchangeViewModel
import com.ixvonix.lib.getFileProviderAuthority
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import com.norsalix.art.PaintingApplication
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.database.entity.UnlockTaskInfo
import com.norsalix.art.model.ActivityCallFragmentListener
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.HintControlInterface
import com.norsalix.art.model.PaintingTask
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import com.norsalix.art.view.LoadingView
import com.norsalix.art.view.WallpaperRecommendListGridLayoutManager

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashSet
import java.util.Locale
import java.util.Timer
import kotlin.jvm.internal.Ref
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Registered with the hosting activity as its listener in onAttach and unregistered in onDismiss.
 * Most state is public so that the listener, observer and runnable classes built in onCreate and
 * onViewCreated can read and change it.
 */
class TaskDetailDialogFragment : BaseDialogFragment(), HintControlInterface {

    /**
     * Static helpers that act on the fragment passed in rather than on this. They reach into its
     * public fields, so the names and types of those fields are part of how these helpers work.
     */
    companion object Factory {
        @JvmField
        val TAG: String = TaskDetailDialogFragment::class.java.simpleName

        /**
         * Only extra_id is always written. Without a brief every other key is absent, and readers
         * such as continuePainting fall back to empty strings.
         */
        @JvmStatic
        fun newInstance(
            taskId: String,
            brief: PaintingTaskBrief? = null
        ): TaskDetailDialogFragment {
            return TaskDetailDialogFragment().apply {
                arguments = bundleOf("extra_id" to taskId).apply {
                    brief?.let {
                        putString("extra_theme_key", brief.themeKey)
                        putString("extra_module_key", brief.moduleKey)
                        putString("extra_theme_name", brief.themeName)
                        putString("extra_theme_brief", brief.themeBrief)
                        // This literal key is read back in continuePainting under the same
                        // spelling, so both places must change together.
                        putString("extra_theme_preivew", brief.themePreview)
                        // In the daily-time variant, dailyTime is taken as seconds and multiplied
                        // by 1000 for Date. A null or non-numeric value becomes 0, the epoch
                        // start, formatted with the default locale and time zone.
                        if (AppVariant.usesDailyTime()) {
                            putString(
                                "daily_date",
                                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format((Date((brief.dailyTime?.toLongOrNull() ?: 0L) * 1000L)))
                            )
                        } else {
                            putString("daily_date", brief.date)
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun startTaskFromBrief(fragment: TaskDetailDialogFragment, brief: PaintingTaskBrief) {
            val parentActivity = fragment.activity ?: return
            val taskId = brief.id

            // An id already in pendingTaskIds is only logged, so repeated taps while that task is
            // processing do not launch a second screen.
            if (fragment.pendingTaskIds.contains(taskId)) {
                DebugLog.d(TAG, "Task $taskId is in processing.")
            } else {
                // The brief is recorded with the fragment's dailyDate before any launch, whichever
                // branch follows.
                fragment.briefModel.insertBrief(taskId, fragment.dailyDate)
                if (brief.isJigsaw) {
                    brief.jigsawIsLandscape
                    JigsawLauncher.start(parentActivity, taskId, "recommend")
                } else if (AppVariant.usesAlternatePaint()) {
                    ActivityHelper.startPaint(parentActivity, taskId, "recommend")
                } else if (AppVariant.usesColorPaint()) {
                    ColorPaintLauncher.start(parentActivity, brief, "recommend")
                } else {
                    // Only this default branch forwards daily_date and dismisses the dialog. The
                    // jigsaw, alternate and color launchers leave the dialog open.
                    val intent = PaintingTaskActivity.newIntent(parentActivity, brief, "recommend")
                    if (fragment.dailyDateArg.isNotEmpty()) {
                        intent.putExtra("daily_date", fragment.dailyDateArg)
                    }
                    fragment.startActivity(intent)
                    fragment.dismissAllowingStateLoss()
                }
            }
        }

        @JvmStatic
        fun showPreview(fragment: TaskDetailDialogFragment, task: PaintingTask?) {
            val parentActivity = fragment.activity ?: return

            // The method returns without effect when previews are disabled globally, when the
            // activity is no longer alive or when the task is null.
            if (PaintingApplication.isPreviewDisabled) {
                return
            }
            if (!ActivityHelper.isAlive(parentActivity)) return
            if (task == null) return

            val displayMetric1 = DisplayMetrics()
            parentActivity.windowManager.defaultDisplay.getMetrics(displayMetric1)
            val isWallpaperMode = fragment.isWallpaperMode()
            val displayMetrics2 = DisplayMetrics()
            parentActivity.windowManager.defaultDisplay.getMetrics(displayMetrics2)
            // Wallpaper mode uses 80% of the screen width, for example 1080 px gives 864.
            // Otherwise it uses 80% of the preview view width, or 512 when the view has not been
            // laid out yet and reports 0.
            val canvasWidth = if (isWallpaperMode) {
                (displayMetrics2.widthPixels * 0.8).toInt()
            } else {
                val width = fragment.ivPreviewAnimation.width
                if (width <= 0) {
                    512
                } else {
                    (fragment.ivPreviewAnimation.width * 0.8).toInt()
                }
            }

            // Jigsaw tasks are never replayed by this renderer. Such a task throws here, before
            // the preview flag or timer is touched.
            if (task.isJigsaw()) {
                fragment.isBlindTask()
                throw RuntimeException("Should not be here")
            }
            // The renderer is kept in previewTask so that releasePreview and onDestroy can release
            // it. prepare needs the activity as a context.
            val renderer = PaintingPreviewRenderer(task, canvasWidth, fragment.isBlindTask())
            fragment.previewTask = renderer
            renderer.prepare(parentActivity)

            // The running flag is set before updateViewsOnUi, so the UI refresh posted next sees
            // the preview as running.
            fragment.isPreviewRunning = true
            fragment.updateViewsOnUi()
            fragment.previewTimer = Timer()
            if (task.isJigsaw()) {
                throw RuntimeException("Should not be here")
            }
            val executedSectionList = task.executedSectionList
            val size = executedSectionList.size
            // With an empty section list this test fails for the default sectionIndex of 0, so the
            // division below never runs with a zero size.
            if (fragment.sectionIndex < size) {
                val kn = Ref.IntRef()
                // The replay is spread over about 3330 ms and clamped to 20–100 ms per section.
                // For example, 100 sections give 33 ms, 10 sections give 333 clamped to 100, and
                // 500 sections give 6 raised to 20.
                var millisPerSection = 3330 / size
                if (millisPerSection > 100) millisPerSection = 100 else if (millisPerSection < 20) millisPerSection = 20
                kn.element = millisPerSection
                // lifecycleScope cancels this job when the fragment's lifecycle is destroyed. The
                // job runs on the main dispatcher because it touches views.
                fragment.lifecycleScope.launch(Dispatchers.Main, block = PreviewFrameJob(fragment))

                // Fades the preview from full to 20% opacity over 500 ms. PreviewFadeListener gets
                // the per-section delay through the shared IntRef kn, together with the section
                // list and the task.
                val animation = AlphaAnimation(1.0f, 0.2f).apply {
                    interpolator = AccelerateInterpolator()
                    startOffset = 0L
                    duration = 500L
                    setAnimationListener(PreviewFadeListener(fragment, parentActivity, kn, executedSectionList, task))
                }
                // The animation is started through runOnUiThread because view animations must
                // begin on the main thread.
                parentActivity.runOnUiThread(AnimationStartRunnable(5, fragment, animation))
            }
        }
    }

    /**
     * These lateinit views are bound in onViewCreated. Code that can run earlier, such as
     * hideProgress during a dismiss from onCreate, must check isInitialized first.
     */
    lateinit var progressView: LoadingView
    lateinit var downloadProgressBar: ProgressBar
    var etLeaveMessage: AppCompatEditText? = null
    var clTgCard: ConstraintLayout? = null
    var rvRecommendList: RecyclerView? = null
    var recommendAdapter: RecommendListAdapter? = null
    var wholeScreenMask: View? = null
    var recommendHeader: ConstraintLayout? = null
    var scrollHelper: View? = null
    /**
     * The active replay renderer, or null when no preview is running.
     */
    var previewTask: PaintingPreviewRenderer? = null
    /**
     * The view models are created in onCreate. recommendModel is only assigned when
     * showRecommendListInFinish is set, so reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    lateinit var briefModel: TaskBriefViewModel
    lateinit var taskModel: TaskViewModel
    lateinit var recommendModel: RecommendListViewModel
    lateinit var billingViewModel: BillingViewModel
    lateinit var localTaskViewModel: LocalTaskViewModel
    lateinit var invitationCodeViewModel: InvitationCodeViewModel
    lateinit var watchAdExchangeViewModel: WatchAdExchangeViewModel

    // 预览与按钮
    lateinit var ivPreviewAnimation: AppCompatImageView
    lateinit var lottiePreviewAnimation: LottieAnimationView
    var ivTagLabel: AppCompatImageView? = null
    lateinit var ivWaterMark: AppCompatImageView
    var ivVideoController: AppCompatImageView? = null

    var clShare: ConstraintLayout? = null
    var ivShare: AppCompatImageView? = null
    var tvShare: AppCompatTextView? = null
    lateinit var tvContinue: AppCompatTextView

    var ivDownloadVideo: AppCompatImageView? = null
    lateinit var tvDownloadVideo: AppCompatTextView
    var ivRestart: AppCompatImageView? = null
    lateinit var tvRestart: AppCompatTextView
    var ivDownload: AppCompatImageView? = null
    lateinit var tvDownloadImage: AppCompatTextView
    var ivDelete: AppCompatImageView? = null
    lateinit var tvDelete: AppCompatTextView
    var ivSetAsWallpaper: AppCompatImageView? = null
    var tvSetAsWallpaper: AppCompatTextView? = null

    var cardPreviewContainer: CardView? = null
    var clContainer: ConstraintLayout? = null

    /**
     * Null until the task has loaded. Each action method returns or does nothing while it is null.
     */
    var task: PaintingTask? = null
    /**
     * Start index into executedSectionList. showPreview only replays while this is below the
     * section count.
     */
    var sectionIndex = 0
    /**
     * True while a video encode runs. Clearing it makes the encode loop release its encoder and
     * renderer at its next check. onPause skips its reset while it is set.
     */
    var isDownloading = false
    var isPreviewRunning = false
    /**
     * Set after a successful encode. Together with the output file existing, it lets downloadVideo
     * share at once without encoding again, and onPause keeps the file only while it is set.
     */
    var isVideoReady = false
    /**
     * When set, the wallpaper scroll listener leaves the watermark alone instead of toggling its
     * visibility.
     */
    var isWatermarkHidden = false
    var isLottiePreview = false
    /**
     * Timer used during a preview replay. It is cancelled and purged in releasePreview and
     * onDestroy.
     */
    var previewTimer: Timer? = null
    /**
     * Mirrors the billing LiveData values observed in onCreate.
     */
    var isSubscribed = false
    var isWatermarkRemoved = false

    // -- 节日贺卡相关
    var isGreetingCard = false

    var isFirstLaunch = false

    /**
     * Set by showProgress on a greeting card while the watermark is visible, and cleared again by
     * hideProgress.
     */
    var hasPendingFlag = false

    // -- 倒计时
    var countDownTimer: CountDownTimer? = null

    var pendingBrief: PaintingTaskBrief? = null
    var tipDialog: TaskTipDialogFragment? = null
    /**
     * Holds the finished artwork. It provides the first and hold frames of the video, is put back
     * into the preview by releasePreview and is recycled in onDestroy. If the collector clears it,
     * encoding fails with an error.
     */
    var previewBitmapRef: WeakReference<Bitmap>? = null // Weak ref for preview bitmap
    var dailyDate = ""
    val isDetailDialog = true
    /**
     * Ids of tasks still processing, kept in insertion order with no duplicates.
     * startTaskFromBrief refuses to launch any of them.
     */
    val pendingTaskIds = LinkedHashSet<String>()
    var unlockTasks: List<UnlockTaskInfo> = ArrayList()

    /**
     * Filled from the daily_date argument in onViewCreated. It is forwarded to
     * PaintingTaskActivity only when it is not empty.
     */
    var dailyDateArg = ""  // 默认值为空字符串

    /**
     * Each loader is obtained when the fragment is constructed. Their isResumed flags follow
     * onResume and onPause, and they are destroyed in onDestroyView.
     */
    val bannerAdLoader: AdLoader = AdLoaders.bannerLoaderLazy.value
    val interstitialAdLoader: AdLoader = AdLoaders.interstitialLoaderLazy.value
    val nativeAdLoader: AdLoader = AdLoaders.nativeLoaderLazy.value
    val rewardAdLoader: AdLoader = AdLoaders.rewardLoader()
    val splashAdLoader: AdLoader = AdLoaders.splashLoader()

    /**
     * Passed to the recommend adapter in onViewCreated as its action listener.
     */
    val adapterListener = TaskActionListener(this)

    /**
     * -1 means the value has not been resolved from the repository yet. Any other value is a
     * cached result from getTaskType or isBlindTask.
     */
    var cachedTaskType: Int = -1
    var cachedBlindFlag: Int = -1

    /**
     * isAdPending is true until the first ad closes; within this class it is only ever cleared.
     * pendingAction holds the save step that waits for the ad and is reset to a no-op after each
     * run, so it never runs twice.
     */
    var isAdPending = true
    var pendingAction: () -> Unit = {}

    /**
     * Kept so that onDestroy can dispose the running video and image work.
     */
    var downloadSubscription: Disposable? = null
    var imageSubscription: Disposable? = null

    /**
     * The activity, when it implements ActivityCallFragmentListener. It is set in onAttach and
     * cleared in onDismiss.
     */
    var activityListener: ActivityCallFragmentListener? = null

    /**
     * Uses childFragmentManager, so the greeting dialog belongs to this dialog rather than to the
     * activity.
     */
    fun showShareGreetDialog(finishDialog: Int, taskId: String) {
        val activity = activity ?: return
        val dialog: BaseDialogFragment =
            ShareGreetTaskDialogFragment.newInstance(taskId, finishDialog, ShareGreetCallback(this, activity, taskId))
        dialog.show(childFragmentManager, "share_greet_dialog")
    }

    /**
     * Stops the timer before touching any view, so no scheduled frame runs after the finished
     * image is restored.
     */
    fun releasePreview() {
        isPreviewRunning = false
        updateViewsOnUi()
        previewTimer?.cancel()
        previewTimer?.purge()
        previewTimer = null
        // Safety check: don't access ImageView if activity/context is dead
        if (activity == null) return
        // Once the fragment is being removed, the view and renderer are left to onDestroy, which
        // clears the image and releases the renderer.
        if (isRemoving) return

        // Puts the finished artwork back after a replay. If the weak reference has been cleared,
        // the view is set to no bitmap.
        ivPreviewAnimation.setImageBitmap(previewBitmapRef?.get())
        previewTask?.release()
        previewTask = null
    }

    /**
     * A blind value of 1 means blind. A missing brief is cached as 0, so the result stays fixed
     * after the first call even if the brief appears later.
     */
    fun isBlindTask(): Boolean {
        if (cachedBlindFlag == -1) {
            val id = arguments?.getString("extra_id") ?: ""
            cachedBlindFlag = TaskRepository.getTaskBrief(id)?.blind ?: 0
        }
        return cachedBlindFlag == 1
    }

    fun isWallpaperMode(): Boolean = getTaskType() == 1

    /**
     * Resolves the type once from the brief of extra_id. A missing brief yields 0 and is cached
     * like any other value. Type 1 makes isWallpaperMode true, and type 2 picks the landscape
     * video logo.
     */
    fun getTaskType(): Int {
        if (cachedTaskType != -1) {
            return cachedTaskType
        }
        val id = arguments?.getString("extra_id") ?: ""
        val type = TaskRepository.getTaskBrief(id)?.taskType ?: 0
        cachedTaskType = type
        return type
    }

    /**
     * 根据 task 的执行状态返回对应的 tag 后缀
     */
    fun getStatusSuffix(): String {
        // Gives event names such as MyWorks_ShareWindow_onClick for a finished task,
        // MyWorks_ContinueWindow_onClick otherwise, and MyWorksempty_onClick before the task
        // loads.
        return if (task == null) "empty" else {
            if (task?.executeStatus == ExecuteStatus.Done) "_ShareWindow" else "_ContinueWindow"
        }
    }

    override fun closeDialogFragment() {
        dismissAllowingStateLoss()
    }

    /**
     * Each dismissal path ends here, so the progress view, the cached video and the preview flag
     * are reset however the dialog closes.
     */
    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        hideProgress()
        deleteCachedVideo()
        isPreviewRunning = false
        updateViewsOnUi()
    }

    /**
     * Decides whether the deferred pendingAction waits for an ad or runs now. Despite the name,
     * the ad comes from interstitialAdLoader.
     */
    fun showRewardAd() {
        val activity = activity ?: return

        val callback = object : AdManager.ShowCallback() {
            // Clears isAdPending so that later saves in this dialog skip the ad, runs and resets
            // the deferred action, then reloads the banner and interstitial for their next use.
            override fun onAdClosed() {
                isAdPending = false
                pendingAction.invoke()
                pendingAction = {}
                val act = getActivity()
                if (act != null) {
                    bannerAdLoader.load(act, null)
                    interstitialAdLoader.load(act, null)
                }
            }
        }

        // All three conditions must hold to show an ad. If the interstitial is allowed but not
        // loaded yet, the action runs at once instead of waiting.
        if (isAdPending && AdConfig.adEnabled && interstitialAdLoader.canShow(true)) {
            val interstitialAvailable = interstitialAdLoader.isLoaded()
            if (interstitialAvailable) {
                interstitialAdLoader.show(activity, callback)
                EventTracker.logAdShown("download")
            } else {
                pendingAction.invoke()
                pendingAction = {}
            }
        } else {
            pendingAction.invoke()
            pendingAction = {}
        }
    }

    /**
     * Without storage permission it only requests it. Request code 1001 brings the flow back here
     * through onRequestPermissionsResult once access is granted.
     */
    fun loadImageWithAd() {
        val activity = activity ?: return
        val permissions = StoragePermissions.PERMISSIONS

        if (StoragePermissions.hasPermissions(activity, permissions)) {
            // true locks greeting-card input while the image is saved. loadVideoWithAd passes
            // false.
            showProgress(true)
            val action = SaveImageAction(activity, this)
            pendingAction = action
            // When no ad is pending, the action runs here and is replaced by a no-op, so the
            // showRewardAd call below finds nothing left to run.
            if (!isAdPending) {
                action.invoke()
                pendingAction = {}
            }
            showRewardAd()
        } else {
            EventTracker.logEvent("Permissions_show")
            ActivityCompat.requestPermissions(
                activity,
                permissions,
                1001
            )
        }
    }

    /**
     * Opens the painting screen for the loaded task through the launcher that matches the app
     * variant. Theme fields come from the arguments, or an empty string when absent. Only the
     * default branch dismisses this dialog.
     */
    fun continuePainting() {
        val activity = activity ?: return
        val task = this.task ?: return

        if (task.isJigsaw()) {
            val isLandscape =
                TaskRepository.getTaskBrief(task.id)?.jigsawIsLandscape
            JigsawLauncher.start(
                activity,
                task.id,
                "my_works_continue"
            )
        } else if (AppVariant.usesAlternatePaint()) {
            ActivityHelper.startThemePaint(
                activity,
                task.id,
                "my_works_continue",
                arguments?.getString("extra_theme_key") ?: "",
                arguments?.getString("extra_theme_name") ?: "",
                arguments?.getString("extra_theme_brief") ?: "",
                arguments?.getString("extra_theme_preivew") ?: "",
                arguments?.getString("extra_module_key") ?: ""
            )
        } else if (AppVariant.usesColorPaint()) {
            // A task with no cached brief still launches, using a brief built from its id alone.
            val brief = TaskRepository.getTaskBrief(task.id) ?: PaintingTaskBrief(
                id = task.id
            )
            ColorPaintLauncher.start(activity, brief, "my_works_continue")
        } else {
            val themeKey = arguments?.getString("extra_theme_key") ?: ""
            val themeName = arguments?.getString("extra_theme_name") ?: ""
            val themeBrief = arguments?.getString("extra_theme_brief") ?: ""
            val themePreview = arguments?.getString("extra_theme_preivew") ?: ""
            val moduleKey = arguments?.getString("extra_module_key") ?: ""
            val intent = PaintingTaskActivity.newIntent(
                activity,
                TaskRepository.getTaskBrief(task.id) ?: PaintingTaskBrief(
                    id = task.id
                ),
                "my_works_continue",
                themeKey,
                themeName,
                themeBrief,
                themePreview,
                moduleKey
            )
            if (dailyDateArg.isNotEmpty()) {
                intent.putExtra("daily_date", dailyDateArg)
            }
            startActivity(intent)
            dismissAllowingStateLoss()
        }
    }

    /**
     * Deletes the file at the path downloadVideo encodes into. Once it is gone, the existence
     * check there fails and the next request encodes again.
     */
    fun deleteCachedVideo() {
        val activity = activity ?: return
        val videoFile = File(VideoEncoder.getOutputPath(activity))
        if (videoFile.exists()) {
            videoFile.delete()
        }
    }

    /**
     * The encode source runs on an io thread and the observer on the main thread. cacheUri is a
     * mutable holder shared with ShareImageSource, so the source can hand a result out of its
     * callback.
     */
    fun exportImage() {
        val activity = activity ?: return
        val task = this.task ?: return
        showProgress(true)
        val type = getTaskType()
        val cacheUri = Ref.ObjectRef<Any?>()
        Completable.create(
            ShareImageSource(
                activity,
                cacheUri,
                this,
                type,
                task
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                ShareImageObserver(
                    activity,
                    this
                )
            )
    }

    /**
     * FileProvider turns the file into a content URI that the chosen app can read. The authority
     * must match the provider the app declares. The method does nothing once the activity is no
     * longer alive.
     */
    fun shareVideo(videoPath: String) {
        val activity = activity?.takeIf { ActivityHelper.isAlive(it) } ?: return
        val videoFile = File(videoPath)
        val videoUri =
            FileProvider.getUriForFile(activity, getFileProviderAuthority(activity), videoFile)
        ShareCompat.IntentBuilder(activity)
            .setStream(videoUri)
            .setType("video/mp4")
            .setChooserTitle("Share video...")
            .startChooser()
    }

    /**
     * Encodes the replay into an MP4 and shares it. Without permission it requests it with code
     * 1003. If a finished file from this session exists, it shares that file directly.
     */
    fun downloadVideo() {
        val parentActivity = activity ?: return
        val permissions = StoragePermissions.PERMISSIONS
        if (!StoragePermissions.hasPermissions(
                parentActivity,
                permissions
            )
        ) {
            EventTracker.logEvent("Permissions_show")
            ActivityCompat.requestPermissions(
                parentActivity,
                permissions,
                1003
            )
            return
        }

        val videoPath =
            VideoEncoder.getOutputPath(parentActivity)
        val videoFile = File(videoPath)
        if (videoFile.exists() && isVideoReady) {
            shareVideo(videoPath)
        } else {
            // UI state is switched before the work starts, and the button stays disabled until
            // onError or onSuccess enables it again.
            isDownloading = true
            downloadProgressBar.visibility = View.VISIBLE
            tvDownloadVideo.isEnabled = false

            // subscribeOn(Schedulers.io()) makes this block run on a background thread.
            // isDownloading is the only way to stop it part way through.
            Single.create(SingleOnSubscribe<String> { emitter ->
                val task = task ?: return@SingleOnSubscribe
                if (task.isJigsaw()) {
                    isBlindTask()
                    throw RuntimeException("Should not be here")
                }
                // The encode always renders at a width of 512 px, independent of the screen size.
                val renderer = PaintingPreviewRenderer(
                    task,
                    512,
                    isBlindTask()
                )
                val encoder = VideoEncoder()
                try {
                    renderer.prepare(parentActivity)
                    val height =
                        task.getHeight().toFloat()
                    val width =
                        task.getWidth()
                    // The aspect ratio is passed as height over width. For example, a 1200-high,
                    // 800-wide task gives 1.5.
                    encoder.start(videoPath, height / width)
                    val finishBitmap = previewBitmapRef?.get()
                    // A missing finished bitmap ends the encode with an error, after the encoder
                    // and renderer are released.
                    if (finishBitmap == null) {
                        encoder.release()
                        renderer.release()
                        if (!emitter.isDisposed) emitter.onError(Exception("finishedBitmap is null"))
                        return@SingleOnSubscribe
                    }
                    if (task.isJigsaw()) {
                        throw RuntimeException("Should not be here")
                    }
                    val executedSectionList = task.executedSectionList
                    // Counts the section frames plus 30 hold frames and 60 logo frames, plus one.
                    // With 209 sections that is 300, so progress reads 69% once the sections are
                    // done.
                    val allFrames = executedSectionList.size + 90 + 1
                    encoder.addFrame(finishBitmap)
                    var curFrame = 0
                    var s = 0
                    val size = executedSectionList.size
                    while (s < size) {
                        // Checked before each frame, so clearing isDownloading stops the encode
                        // within one frame and releases native resources.
                        if (!isDownloading) {
                            encoder.release()
                            renderer.release()
                            return@SingleOnSubscribe
                        }
                        val requestLayerSection: Int = executedSectionList[s]
                        // curFrame advances for every section, but progress is only updated when
                        // drawSection reports true.
                        if (renderer.drawSection(
                                encoder, requestLayerSection, finishBitmap
                            )
                        ) {
                            downloadProgressBar.progress = curFrame * 100 / allFrames
                        }
                        s++
                        curFrame++
                    }
                    // Holds the finished picture for 30 frames before the closing logo.
                    for (i in 0 until 30) {
                        if (!isDownloading) {
                            encoder.release()
                            renderer.release()
                            return@SingleOnSubscribe
                        }
                        downloadProgressBar.progress = curFrame * 100 / allFrames
                        curFrame++
                        encoder.addFrame(finishBitmap)
                    }
                    val resizeOptions = BitmapFactory.Options()
                    resizeOptions.inPreferredConfig = Bitmap.Config.RGB_565
                    resizeOptions.inScaled = false
                    // First pass reads only the size of the logo, so the sample size can be chosen
                    // before the full decode.
                    resizeOptions.inJustDecodeBounds = true
                    resizeOptions.inSampleSize = 1
                    if (!isDownloading) {
                        encoder.release()
                        renderer.release()
                        return@SingleOnSubscribe
                    }
                    // Type 1 (wallpaper) and type 2 (landscape) get their own closing logo. Every
                    // other type uses the default.
                    val logoResId = when (getTaskType()) {
                        1 -> R.drawable.video_finish_wallpaper
                        2 -> R.drawable.video_finish_land
                        else -> R.drawable.video_finish
                    }
                    BitmapFactory.decodeResource(resources, logoResId, resizeOptions)
                    // Scales the logo down toward 512 px wide. For example, a 1536 px logo gives
                    // 3, which BitmapFactory rounds down to a power of two, 2. A logo narrower
                    // than 512 gives 0, which the decoder treats as 1.
                    resizeOptions.inSampleSize = resizeOptions.outWidth / 512
                    resizeOptions.inJustDecodeBounds = false
                    if (!isDownloading) {
                        encoder.release()
                        renderer.release()
                        return@SingleOnSubscribe
                    }
                    val logo = BitmapFactory.decodeResource(
                        resources,
                        logoResId,
                        resizeOptions
                    )
                    // Appends 60 frames of the logo to close the video.
                    for (i in 0 until 60) {
                        if (!isDownloading) {
                            encoder.release()
                            renderer.release()
                            return@SingleOnSubscribe
                        }
                        downloadProgressBar.progress = curFrame * 100 / allFrames
                        curFrame++
                        encoder.addFrame(logo)
                    }
                    // The file is finished and the encoder released before success is emitted, so
                    // the observer shares a complete file.
                    encoder.finish(true)
                    encoder.release()
                    emitter.onSuccess(videoPath)
                    renderer.release()
                } catch (e: Exception) {
                    CrashReporter.report(e)
                    encoder.release()
                    renderer.release()
                    if (!emitter.isDisposed) emitter.onError(e)
                }
            }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<String> {
                    // Restores the button and hides the progress views so that another attempt can
                    // start.
                    override fun onError(e: Throwable) {
                        DebugLog.d(TAG, "video error $e")
                        isDownloading = false
                        downloadProgressBar.visibility = View.GONE
                        tvDownloadVideo.isEnabled = true
                        hideProgress()
                        EventTracker.logEventWithParams(
                            bundleOf("type" to "Share video failed"),
                            "ErrorMessage_onCreate"
                        )
                    }

                    // Stored so that onDestroy can dispose the subscription and drop the result.
                    override fun onSubscribe(d: Disposable) {
                        downloadSubscription = d
                    }

                    // isVideoReady lets the next tap share this file without encoding again, until
                    // onPause or a dismiss deletes it.
                    override fun onSuccess(t: String) {
                        isVideoReady = true
                        isDownloading = false
                        hideProgress()
                        shareVideo(t)
                        tvDownloadVideo.isEnabled = true
                    }
                })
        }
    }

    /**
     * Follows the same ad-gated pattern as loadImageWithAd, with request code 1004. It passes
     * false, so greeting-card input stays enabled during a video save.
     */
    fun loadVideoWithAd() {
        val activity = activity ?: return
        val permissions = StoragePermissions.PERMISSIONS

        if (StoragePermissions.hasPermissions(activity, permissions)) {
            showProgress(false)
            val action = SaveVideoAction(activity, this)
            pendingAction = action
            if (!isAdPending) {
                action.invoke()
                pendingAction = {}
            }
            showRewardAd()
        } else {
            EventTracker.logEvent("Permissions_show")
            ActivityCompat.requestPermissions(
                activity,
                permissions,
                1004
            )
        }
    }

    /**
     * On a greeting card, when locking is requested, the video control is hidden and the message
     * box disabled. hasPendingFlag records that the watermark was visible at that time.
     */
    fun showProgress(lockGreetingCard: Boolean) {
        progressView.visibility = View.VISIBLE

        if (isGreetingCard && lockGreetingCard) {
            ivVideoController?.visibility = View.INVISIBLE

            etLeaveMessage?.isEnabled = false
            if (ivWaterMark.visibility != View.GONE) {
                hasPendingFlag = true
            }
        }
    }

    /**
     * If the Lottie preview is already set up, it is only made visible. Otherwise a missing JSON
     * file hides the view and stops, and the composition loads asynchronously with images resolved
     * from the task's animation folder.
     */
    fun loadLottieAnimation(jsonPath: String) {
        val activity = activity ?: return
        val finishAnimFolder: String

        if (isLottiePreview) {
            lottiePreviewAnimation.visibility = View.VISIBLE
            return
        } else {
            val jsonFile = File(
                PaintingTask.getAnimData(
                    activity,
                    jsonPath
                )
            )
            val inputStream = try {
                FileInputStream(jsonFile)
            } catch (e: FileNotFoundException) {
                lottiePreviewAnimation.visibility = View.GONE
                return
            }
            finishAnimFolder = PaintingTask.getAnimImagesFolder(activity, jsonPath)

            lottiePreviewAnimation.setImageAssetDelegate(AnimImageAssetDelegate(finishAnimFolder, 0))
            LottieCompositionFactory.fromJsonInputStream(inputStream, jsonPath).addListener(
                CompositionLoadedListener(
                    this,
                    finishAnimFolder
                )
            ).addFailureListener(CompositionFailureListener(this))
        }
    }

    /**
     * In the alternate-paint variant any loaded task saves an image. Otherwise only finished tasks
     * save, as a video when a Lottie preview exists and as an image otherwise. The click event is
     * logged even when nothing is saved.
     */
    fun onDownloadClick() {
        task?.let {
            if (AppVariant.usesAlternatePaint()) {
                this.loadImageWithAd()
            } else {

                if (it.executeStatus == ExecuteStatus.Done) {
                    if (this.isLottiePreview) this.loadVideoWithAd() else
                        this.loadImageWithAd()
                }
            }
        }

        val s = "MyWorks${getStatusSuffix()}_onClick"
        EventTracker.logEventWithParams(bundleOf("button" to "download"), s)
    }

    /**
     * The confirm dialog cannot be cancelled by touching outside it. The restart and its event log
     * happen only in onConfirm.
     */
    fun onRestartClick() {
        val parentActivity = activity ?: return
        val fragmentManager = parentActivity.supportFragmentManager
        val fragment = RestartConfirmDialogFragment().apply {
            isCancelable = false
            listener = object : RestartConfirmDialogFragment.OnConfirmListener() {
                override fun onConfirm() {
                    task?.let {
                        val taskStatusObserver = RestartTaskCallback(
                            it, parentActivity, fragmentManager, this@TaskDetailDialogFragment
                        )
                        taskModel.restartTask(it.id, taskStatusObserver)
                    }

                    val s = "MyWorks${getStatusSuffix()}_onClick"
                    EventTracker.logEventWithParams(bundleOf("button" to "restart"), s)
                }

                override fun onCancel() {}
            }
        }
        fragment.show(fragmentManager, "restart_confirm")
    }

    /**
     * DeleteConfirmListener receives the activity and this dialog and carries out the deletion
     * flow.
     */
    fun showDeleteConfirm() {
        val parentActivity = activity ?: return
        val fragmentManager = parentActivity.supportFragmentManager
        val fragment = DeleteConfirmDialogFragment().apply {
            isCancelable = false
            listener = DeleteConfirmListener(
                parentActivity,
                this@TaskDetailDialogFragment
            )
        }
        fragment.show(fragmentManager, "delete_confirm")
    }

    /**
     * The alternate-paint variant encodes video only for tasks still Processing. Other variants
     * encode only for Done tasks.
     */
    fun onVideoClick() {
        task?.let {
            val finishDialog = AppVariant.usesAlternatePaint()
            val executeStatus = it.executeStatus
            val status = if (finishDialog) ExecuteStatus.Processing else ExecuteStatus.Done
            if (executeStatus == status) {
                downloadVideo()
            }
        }
        val taskStatus = "MyWorks${getStatusSuffix()}_onClick"
        EventTracker.logEventWithParams(bundleOf("button" to "video"), taskStatus)
    }

    /**
     * A Lottie preview shares its animated GIF, built on an io thread. Other tasks go through
     * exportImage. The event is logged even without a task.
     */
    fun onShareClick() {
        if (task != null) {
            if (isLottiePreview) {
                val parentActivity = activity
                val task = this.task
                if (parentActivity != null && task != null) {
                    showProgress(false)
                    val animGif = PaintingTask.getAnimGif(
                        parentActivity,
                        task.id
                    )
                    Completable.create(
                        GifShareSource(
                            7,
                            animGif,
                            parentActivity,
                            task
                        )
                    ).subscribeOn(
                        Schedulers.io()
                    ).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(GifShareObserver(parentActivity, this))
                }
            } else {
                exportImage()
            }
        }

        val taskStatus = "MyWorks${getStatusSuffix()}_onClick"
        EventTracker.logEventWithParams(bundleOf("button" to "share"), taskStatus)
    }

    /**
     * The isInitialized check is needed because dismissAllowingStateLoss can run from onCreate,
     * before onViewCreated has bound progressView.
     */
    fun hideProgress() {
        if (::progressView.isInitialized) progressView.visibility = View.GONE
        // Undoes the greeting-card lock from showProgress. The video control comes back only
        // outside the alternate-paint variant.
        if (isGreetingCard) {
            if (AppVariant.usesAlternatePaint()) {
                ivVideoController?.visibility = View.GONE
            } else {
                ivVideoController?.visibility = View.VISIBLE
            }
            etLeaveMessage?.isEnabled = true
            if (hasPendingFlag) {
                hasPendingFlag = false
            }
        }
    }

    /**
     * This method has no initialization guard, so it may only be called after onViewCreated.
     */
    fun setProgressVisible(visible: Boolean) {
        progressView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * In the alternate-paint variant the save buttons are forced visible and the watermark
     * removed.
     */
    fun showVideoButtons() {
        if (AppVariant.usesAlternatePaint()) {
            tvDownloadVideo.visibility = View.VISIBLE
            tvDownloadImage.visibility = View.VISIBLE
            ivWaterMark.visibility = View.GONE
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity ?: return
        // A missing extra_id dismisses the dialog before any view is bound, so the later lateinit
        // reads in this method never happen.
        dailyDateArg = arguments?.getString("daily_date") ?: ""
        val id = arguments?.getString("extra_id")

        if (id.isNullOrEmpty()) {
            dismissAllowingStateLoss()
            return
        }

        // 设置整个布局的触摸监听器
        view.setOnTouchListener(OutsideTouchListener(0, this, activity))
        view.findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener(PrimaryActionClickListener(this, 2))
        // Landscape tasks (type 2) in the watermark-reward variant change the preview card to a
        // 4:3 ratio through a cloned ConstraintSet applied back to the container.
        if (AppVariant.isWatermarkRewardVariant()) {
            if (getTaskType() == 2) {
                this.clContainer = view.findViewById(R.id.cl_container)
                this.cardPreviewContainer = view.findViewById(R.id.card_preview_container)
                val container = this.clContainer
                val cardView = this.cardPreviewContainer
                if (container != null && cardView != null) {
                    val copy = ConstraintSet()
                    copy.clone(container)
                    copy.getConstraint(cardView.id).layout.dimensionRatio = "4:3"
                    copy.applyTo(container)
                }
            }
        } else if (AppVariant.usesAlternatePaint()) {
            this.clContainer = view.findViewById(R.id.cl_container)
        }
        this.ivPreviewAnimation = view.findViewById(R.id.iv_preview_animation)
        this.lottiePreviewAnimation = view.findViewById(R.id.lottie_preview_animation)
        this.ivTagLabel = view.findViewById(R.id.iv_tag_label)

        this.ivWaterMark = view.findViewById(R.id.iv_watermark)
        // The first matching watermark mode wins. The ad setting takes precedence, then the click
        // variant outside wallpaper mode, then the reward variant, which also preloads a native
        // ad.
        if (AppConfig.enableWaterMarkAD) {
            ivWaterMark.setOnClickListener(PrimaryActionClickListener(this, 3))
            EventTracker.logEvent("Continue_WaterMark_CloseButton_show")
        } else if (AppVariant.isWatermarkClickVariant() && !isWallpaperMode()) {
            ivWaterMark.setOnClickListener(SecondaryActionClickListener(this, 2))
            EventTracker.logEvent("Continue_WaterMark_CloseButton_show")
        } else if (AppVariant.isWatermarkRewardVariant()) {
            EventTracker.logEvent("Continue_WaterMark_CloseButton_show")
            ivWaterMark.setOnClickListener(ActivityActionClickListener(this, activity, 0))

            val act = getActivity()
            if (act != null) {
                nativeAdLoader.load(act, null)
            }
        }
        this.ivVideoController = view.findViewById(R.id.iv_video_controller)
        ivVideoController?.setOnClickListener(
            TaskClickListener(3, this, activity, id)
        )
        // Runs once the preview and watermark views are bound, so the posted refresh can reach
        // them.
        updateViewsOnUi()

        // 分享按钮和Icon
        this.clShare = view.findViewById(R.id.cl_share)
        this.ivShare = view.findViewById(R.id.iv_share)
        this.tvShare = view.findViewById(R.id.tv_share)

        clShare?.setOnClickListener(
            ShareAreaClickListener(10, this, id)
        )
        ivShare?.setOnClickListener(
            ShareIconClickListener(14, this, id)
        )
        tvShare?.setOnClickListener(ShareTextClickListener(15, this, id))

        // 节日贺卡View
        if (isGreetingCard) {
            val etLeaveMessageID = ResourceUtils.getIdentifier(
                resources,
                "tv_leave_message",
                "id",
                activity.packageName
            )
            val clTgCardID = ResourceUtils.getIdentifier(
                resources,
                "tg_card",
                "id",
                activity.packageName
            )
            etLeaveMessage = view.findViewById<AppCompatEditText>(etLeaveMessageID)
            clTgCard = view.findViewById<ConstraintLayout>(clTgCardID)

            etLeaveMessage?.addTextChangedListener(object : TextWatcher {
                // The box allows up to three lines. canAddContentLen grows by 2 each time a third
                // line appears, up to 4. lastModify stacks the text length from before each growth
                // step, and beforeLen keeps the previous length.
                var canAddContentLen = 0f
                var lastModify: ArrayDeque<Int> = ArrayDeque()
                var beforeLen = 0
                override fun afterTextChanged(s: Editable) {
                    val editText = etLeaveMessage ?: return
                    // Returns until the EditText has been laid out, because its line count is
                    // unknown before that.
                    val curLineCount = editText.layout?.lineCount ?: return
                    val lastLen = beforeLen
                    beforeLen = editText.text?.length ?: 0

                    if (curLineCount > 2 && canAddContentLen < 4f) {
                        canAddContentLen += 2f
                        lastModify.push(lastLen)
                    } else if (curLineCount < 3) {
                        val text = editText.text
                        if (text != null) {
                            val length = text.length
                            if (lastModify.size > 0) {
                                if (lastModify.peek() >= length) {
                                    canAddContentLen -= 2f
                                    lastModify.pop()
                                }
                            }
                        }
                    }
                    // A fourth line removes the last character. Editing the Editable here calls
                    // afterTextChanged again until the text fits in three lines.
                    if (curLineCount > 3) {
                        editText.text?.let { it.delete(it.length - 1, it.length) }
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })
        }

        // 继续按钮
        tvContinue = view.findViewById<AppCompatTextView>(R.id.tv_continue).apply {
            setOnClickListener(ActivityActionClickListener(this@TaskDetailDialogFragment, activity, 1))
        }

        // 手机下载图片按钮
        ivDownload = view.findViewById(R.id.iv_download)
        tvDownloadImage = view.findViewById(R.id.tv_download)
        ivDownload?.setOnClickListener(PrimaryActionClickListener(this, 0))
        tvDownloadImage.setOnClickListener(SecondaryActionClickListener(this, 0))

        // 重置按钮
        ivRestart = view.findViewById(R.id.iv_restart)
        tvRestart = view.findViewById(R.id.tv_restart)
        ivRestart?.setOnClickListener(TaskManageClickListener(this, 0))
        tvRestart.setOnClickListener(TaskOptionClickListener(this, 0))

        // 录制视频, 录像按钮
        ivDownloadVideo = view.findViewById(R.id.iv_download_video)
        tvDownloadVideo = view.findViewById(R.id.tv_download_video)
        ivDownloadVideo?.setOnClickListener(MediaActionClickListener(this, 0))
        tvDownloadVideo.setOnClickListener(PrimaryActionClickListener(this, 1))

        // 删除按钮
        ivDelete = view.findViewById(R.id.iv_delete)
        tvDelete = view.findViewById(R.id.tv_delete)
        ivDelete?.setOnClickListener(SecondaryActionClickListener(this, 1))
        tvDelete.setOnClickListener(TaskManageClickListener(this, 1))

        // 设置手机壁纸按钮
        ivSetAsWallpaper = view.findViewById(R.id.iv_set_as_wallpaper)
        tvSetAsWallpaper = view.findViewById(R.id.tv_set_as_wallpaper)
        ivSetAsWallpaper?.setOnClickListener(TaskOptionClickListener(this, 1))
        tvSetAsWallpaper?.setOnClickListener(MediaActionClickListener(this, 1))

        // 进度条控件
        this.progressView = view.findViewById(R.id.progress_view)
        this.downloadProgressBar = view.findViewById(R.id.download_progress)

        // Phones get 2 columns and tablets 4.
        val spanCount = if (DeviceUtils.isTablet(activity)) 4 else 2
        val recommendLayoutManager: GridLayoutManager =
            if (cachedTaskType == 1) {
                WallpaperRecommendListGridLayoutManager(activity, spanCount)
            } else {
                GridLayoutManager(activity, spanCount)
            }.apply {
                orientation = RecyclerView.VERTICAL
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // In wallpaper mode only the header at 0 and items the adapter marks full-span
                    // take the whole row. Otherwise the last item does too. With 2 columns and 7
                    // items, positions 0 and 6 take both spans.
                    override fun getSpanSize(position: Int): Int {
                        if (isWallpaperMode()) {
                            if (position == 0) return spanCount
                            if (recommendAdapter?.isFullSpanItem(position) == true) return spanCount
                            return 1
                        } else {
                            if (position == 0 || position == (recommendAdapter?.itemCount
                                    ?: 0) - 1 || recommendAdapter?.isFullSpanItem(position) == true
                            ) return spanCount
                            return 1
                        }
                    }
                }
            }

        this.rvRecommendList = view.findViewById(R.id.rv_recommend_list)
        this.wholeScreenMask = view.findViewById<View?>(R.id.v_whole_screen_mask)?.apply {
            setOnClickListener(MaskClickListener(2))
        }
        this.recommendHeader =
            view.findViewById<ConstraintLayout?>(R.id.cl_wallpaper_recommend_list_header)?.apply {
                visibility =
                    if (PaintingApplication.showRecommendListInFinish)
                        View.VISIBLE
                    else View.GONE
            }

        // wallpaper tab下滑动推荐列表优化
        this.scrollHelper = view.findViewById(R.id.v_wallpaper_scroll_helper)

        // scrollHelper lies over the list and takes its touches, so scrolls and flings are
        // replayed onto rvRecommendList.
        val gestureDetector =
            GestureDetector(activity, object : GestureDetector.SimpleOnGestureListener() {
                override fun onScroll(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    distanceX: Float,
                    distanceY: Float
                ): Boolean {
                    // scrollHelper是上层, 需要透传scroll事件给下层
                    rvRecommendList?.scrollBy(0, distanceY.roundToInt())
                    return super.onScroll(e1, e2, distanceX, distanceY)
                }

                override fun onFling(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    // velocityY is positive for a downward finger fling, while fling takes
                    // positive values to move toward the end, hence the negation.
                    rvRecommendList?.fling(0, -velocityY.roundToInt())
                    return super.onFling(e1, e2, velocityX, velocityY)
                }
            })
        this.scrollHelper?.setOnTouchListener(GestureTouchListener(gestureDetector, 1))

        val watchAdapter =
            RecommendListAdapter(
                activity.applicationContext,
                getTaskType()
            )
        watchAdapter.actionListener = adapterListener
        this.recommendAdapter = watchAdapter
        rvRecommendList?.apply {
            layoutManager = recommendLayoutManager
            // The spacing uses half the horizontal item margin, and the decoration gets the same
            // spanCount as the layout manager.
            addItemDecoration(
                GridSpacingItemDecoration(
                    spanCount, resources.getDimensionPixelSize(
                        R.dimen.task_brief_item_horizontal_half_margin
                    )
                )
            )
            adapter = recommendAdapter
            val listView = this
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int
                ) {

                    // Only wallpaper tasks (type 1) react to scrolling. The return below leaves
                    // onScrolled when the task has no status, because run is inline.
                    if (cachedTaskType == 1) {
                        task?.run {
                            val executeStatus = this.executeStatus ?: return
                            val scrollY = recyclerView.computeVerticalScrollOffset()
                            // Any scroll away from the top hides the action buttons. Returning to
                            // offset 0 shows them again.
                            val newVisibility = if (scrollY > 0) View.GONE else View.VISIBLE
                            ivRestart?.visibility = newVisibility
                            tvRestart.visibility = newVisibility
                            ivDelete?.visibility = newVisibility
                            tvDelete.visibility = newVisibility

                            if (executeStatus == ExecuteStatus.Done) {
                                ivDownload?.visibility = newVisibility
                                tvDownloadImage.visibility = newVisibility

                                ivShare?.visibility = newVisibility
                                tvShare?.visibility = newVisibility
                                ivSetAsWallpaper?.visibility = newVisibility
                                tvSetAsWallpaper?.visibility = newVisibility
                                ivDownloadVideo?.visibility = newVisibility
                                tvDownloadVideo.visibility = newVisibility

                                // The watermark is toggled only when watermark ads are on, the
                                // user is not subscribed, and it has not been hidden.
                                if (AppConfig.enableWaterMarkAD && !billingViewModel.isSubscribed()) {
                                    if (!isWatermarkHidden) {
                                        ivWaterMark.visibility = newVisibility
                                    }
                                }
                            } else {
                                tvContinue.visibility = newVisibility
                            }

                            // Caps how far the header moves up. For a 2000 px screen at density 3,
                            // 220 dp is 660 px, so the cap is 1340. A scroll of 500 gives -500,
                            // and a scroll of 1800 gives -1340.
                            val maxOffset = listView.context.resources.displayMetrics.heightPixels -
                                DimenUtils.dpToPx(220f).roundToInt()
                            recommendHeader?.translationY = -(min(scrollY, maxOffset).toFloat())
                            recommendHeader?.isSelected = scrollY > 0
                            wholeScreenMask?.visibility = if (scrollY > 0) View.VISIBLE else View.GONE
                        }
                    }
                }
            })
        }

        // 坐标高度变化时执行
        view.findViewById<AppBarLayout?>(R.id.app_bar)
            ?.addOnOffsetChangedListener(AppBarOffsetListener(this, id))
        val laScrollDown =
            view.findViewById<LottieAnimationView?>(R.id.la_scroll_down)
        // Dark and night variants share the dark image folder. Other variants keep the folder set
        // in the layout.
        if (laScrollDown != null) {
            if (AppVariant.isDarkVariant()) {
                laScrollDown.imageAssetsFolder =
                    "finish_scroll_down_dark/"
            } else if (AppVariant.isNightVariant()) {
                laScrollDown.imageAssetsFolder =
                    "finish_scroll_down_dark/"
            }
            laScrollDown.setOnClickListener(ScrollDownClickListener(view, 17))
        }

        if (FirebaseRemoteConfigManager.getInstance(activity).isContinuePromptEnabled()) {
            ContinuePromptHelper.show(activity, "continue", false)
        }

        // Runs last, so the alternate-paint visibility it sets wins over anything set earlier in
        // this method.
        showVideoButtons()
    }

    /**
     * Posts FragmentUiRunnable to the main thread, so it can be called from any thread. It does
     * nothing once the fragment is detached.
     */
    fun updateViewsOnUi() {
        activity?.runOnUiThread(FragmentUiRunnable(this, 12))
    }

    /**
     * The isResumed flags tell each loader whether the dialog is in the foreground.
     */
    override fun onResume() {
        super.onResume()
        bannerAdLoader.isResumed = true
        interstitialAdLoader.isResumed = true
        nativeAdLoader.isResumed = true
        rewardAdLoader.isResumed = true
        splashAdLoader.isResumed = true
    }

    override fun onPause() {
        super.onPause()
        bannerAdLoader.isResumed = false
        interstitialAdLoader.isResumed = false
        nativeAdLoader.isResumed = false
        rewardAdLoader.isResumed = false
        splashAdLoader.isResumed = false
        // A partial or unfinished video is dropped when the dialog pauses while no encode is
        // running, so the next attempt re-encodes. The progress bar and button are reset to match.
        if (!isDownloading) {
            if (!isVideoReady) deleteCachedVideo()
            downloadProgressBar.visibility = View.GONE
            downloadProgressBar.progress = 0
            tvDownloadVideo.isEnabled = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is chosen by precedence: wallpaper, then greeting card, then the
        // recommend-list layout when that flag is on, then the default. onCreate must have set
        // isGreetingCard before this runs.
        val layout = when {
            isWallpaperMode() -> R.layout.dialog_fragment_wallpaper_task_detail
            isGreetingCard -> R.layout.dialog_fragment_task_detail_greeting_card
            else -> if (PaintingApplication.showRecommendListInFinish)
                R.layout.dialog_fragment_task_detail_with_recommend_list
            else R.layout.dialog_fragment_task_detail
        }
        return inflater.inflate(layout, container)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // DetailKeyListener intercepts key events, such as back, on the dialog window.
        dialog.setOnKeyListener(DetailKeyListener(this, 1))
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle only takes effect before the dialog is created, which is why it runs here. The
        // fullscreen setting takes precedence over wallpaper mode.
        if (AppConfig.fullscreenDetailDialog)
            setStyle(STYLE_NO_TITLE, R.style.TransparentTheme)
        else if (isWallpaperMode()) setStyle(STYLE_NO_TITLE, R.style.AppTheme)

        val taskId = arguments?.getString("extra_id")

        // A missing id dismisses the dialog at once. hideProgress's isInitialized guard allows for
        // this path.
        if (taskId.isNullOrEmpty()) {
            dismissAllowingStateLoss()
            return
        }
        val parentActivity = activity ?: return

        // Preloads the banner and interstitial so that showRewardAd can find one ready.
        activity?.run {
            bannerAdLoader.load(this, null)
            interstitialAdLoader.load(this, null)
        }

        // 获取续订状态
        billingViewModel = ViewModelProvider(this).get(BillingViewModel::class.java)
        // LiveData delivers values only once the fragment is started, after onViewCreated has
        // bound ivWaterMark.
        billingViewModel.subscribed
            .observe(this, Observer { subscribed: Boolean ->
                isSubscribed = subscribed
                if (subscribed) ivWaterMark.visibility = View.GONE
            })
        billingViewModel.watermarkRemoved.observe(this, Observer { it: Boolean ->
            isWatermarkRemoved = it
            if (AppVariant.isWatermarkRewardVariant() && it == true) ivWaterMark.visibility = View.GONE
        })

        // 获取任务详情
        briefModel = ViewModelProvider(
            this,
            TaskBriefViewModelFactory(
                parentActivity.application,
                taskId
            )
        ).get(TaskBriefViewModel::class.java)
        // The task detail is loaded on the IO dispatcher in a new scope with a SupervisorJob,
        // rather than in lifecycleScope.
        CoroutineScope(SupervisorJob()).launch(
            Dispatchers.IO,
            block = LoadTaskDetailJob(parentActivity, this, taskId)
        )

        localTaskViewModel = ViewModelProvider(
            this,
            LocalTaskViewModelFactory(parentActivity.application)
        ).get(LocalTaskViewModel::class.java)

        invitationCodeViewModel = ViewModelProvider(
            this,
            InvitationCodeViewModelFactory(
                parentActivity.application
            )
        )
            .get(
                InvitationCodeViewModel::class.java
            )

        watchAdExchangeViewModel = ViewModelProvider(this).get(WatchAdExchangeViewModel::class.java)
        watchAdExchangeViewModel.exchangeResult().observe(
            this,
            Observer(
                WatchAdExchangeObserver(
                    parentActivity,
                    this
                )
            )
        )

        taskModel = ViewModelProvider(
            this,
            TaskViewModelFactory(parentActivity.application, taskId)
        )
            .get(TaskViewModel::class.java)
        // TaskStatusObserver receives each task update for this id and refreshes the dialog from
        // it.
        taskModel.taskLiveData().observe(
            this,
            TaskStatusObserver(
                2,
                parentActivity,
                this
            )
        )

        // c is true when the cached brief is already Done. It chooses the event source and enables
        // the greeting card.
        val c = TaskRepository.getTaskBrief(taskId)?.executeStatus == ExecuteStatus.Done
        // 获取任务详情的推荐列表
        if (PaintingApplication.showRecommendListInFinish) {
            recommendModel = ViewModelProvider(
                this,
                RecommendListViewModelFactory(
                    parentActivity.application,
                    "",
                    "recommend",
                    false
                )
            ).get(RecommendListViewModel::class.java)
            RecommendListViewModel.loadRecommendList(taskId)
                .observe(this, RecommendListObserver(this, 10))

            EventTracker.logEventWithParams(
                bundleOf("from" to if (c) "share" else "continue"),
                "RecommendList_onCreate"
            )
        }

        // 节日贺卡
        isGreetingCard =
            c && PreferenceUtils.getString(parentActivity, "pref2024EasterGreetingCardTaskId") == taskId
        // Removes any video left at the encoder's output path, so the first downloadVideo always
        // encodes for this task.
        deleteCachedVideo()
    }

    override fun onAttach(activity: Activity) {
        // The listener is registered before super.onAttach. Activities that do not implement the
        // interface leave activityListener null.
        activityListener = (activity as? ActivityCallFragmentListener)?.apply {
            setListener(this@TaskDetailDialogFragment)
        }
        super.onAttach(activity)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        activityListener?.setListener(null)
    }

    /**
     * Clearing isDownloading lets a running encode stop at its next frame. The image view is
     * cleared before the bitmap is recycled, so the view never draws a recycled bitmap.
     */
    override fun onDestroy() {
        super.onDestroy()
        isPreviewRunning = false
        updateViewsOnUi()
        previewTimer?.cancel()
        previewTimer?.purge()
        previewTimer = null
        isDownloading = false
        if (::ivPreviewAnimation.isInitialized) {
            ivPreviewAnimation.setImageBitmap(null)
        }
        previewTask?.release()
        previewTask = null
        downloadSubscription?.dispose()
        imageSubscription?.dispose()
        previewBitmapRef?.get()?.recycle()
        previewBitmapRef = null
        // Removes the listener installed in onActivityCreated, so the activity's decor view no
        // longer refers to this fragment.
        activity?.let {
            it.window.decorView.setOnSystemUiVisibilityChangeListener(null)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Any failure while installing the listener is ignored, so the dialog still shows.
        try {
            requireActivity().window.decorView.setOnSystemUiVisibilityChangeListener(
                SystemUiVisibilityListener(this)
            )
        } catch (e: Exception) {
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Each request code re-runs the action that requested it when the first permission is
        // granted. Denials, and an empty result from a cancelled request, do nothing.
        when (requestCode) {
            1001 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) loadImageWithAd()
            1002 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) exportImage()
            1003 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) downloadVideo()
            1004 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) loadVideoWithAd()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bannerAdLoader.destroy()
        interstitialAdLoader.destroy()
        nativeAdLoader.destroy()
        rewardAdLoader.destroy()
        splashAdLoader.destroy()

        val id = arguments?.getString("extra_id")
        if (id.isNullOrEmpty()) return

        // Stops every repository loader that still holds this task, so work started for it ends
        // with the view. The flags passed to stop and cancel are passed through unchanged.
        for (entry in TaskRepository.listLoaders.entries) {
            if (entry.value.containsTask(id)) entry.value.stop(false)
        }
        for (entry in TaskRepository.rankLoaders.entries) {
            if (entry.value.containsTask(id)) entry.value.stop(false)
        }
        for (entry in TaskRepository.searchLoaders.entries) {
            if (entry.value.containsTask(id)) entry.value.stop(false)
        }
        for (entry in TaskRepository.dailyLoaders.entries) {
            if (entry.value.containsTask(id)) entry.value.cancel(false)
        }
        for (entry in TaskRepository.moduleLoaders.entries) {
            if (entry.value.containsTask(id)) entry.value.stop(false)
        }
        for (entry in TaskRepository.moduleDetailLoaders.entries) {
            if (entry.value.containsTask(id)) entry.value.cancel(false)
        }
        for (entry in TaskRepository.bannerLoaders.entries) {
            if (entry.value.containsTask(id)) entry.value.stop(true)
        }
        for (entry in TaskRepository.recommendLoaders.entries) {
            if (entry.value.containsTask(id)) entry.value.stop(true)
        }
        for (entry in TaskRepository.albumLoaders.entries) {
            if (entry.value.containsTask(id)) entry.value.stop(true)
        }
        for (entry in TaskRepository.artistLoaders.entries) {
            if (entry.value.containsTask(id)) entry.value.stop(true)
        }

        // Each lazy loader is checked with isInitialized first, so this cleanup never creates a
        // loader just to inspect it.
        if (TaskRepository.featuredLoaderLazy.isInitialized() && TaskRepository.featuredLoader().containsTask(id)) {
            TaskRepository.featuredLoader().stop()
        }
        if (TaskRepository.newArrivalLoaderLazy.isInitialized() && TaskRepository.newArrivalLoader().containsTask(id)) {
            TaskRepository.newArrivalLoader().stop()
        }
        if (TaskRepository.hotLoaderLazy.isInitialized() && TaskRepository.hotLoader().containsTask(id)) {
            TaskRepository.hotLoader().stop()
        }
        if (TaskRepository.popularLoaderLazy.isInitialized() && TaskRepository.popularLoader().containsTask(id)) {
            TaskRepository.popularLoader().stop()
        }
        if (TaskRepository.collectionLoaderLazy.isInitialized() && TaskRepository.collectionLoader().containsTask(id)) {
            TaskRepository.collectionLoader().stop(false)
        }
        if (TaskRepository.weeklyLoaderLazy.isInitialized() && TaskRepository.weeklyLoader().containsTask(id)) {
            TaskRepository.weeklyLoader().stop()
        }
        if (TaskRepository.monthlyLoaderLazy.isInitialized() && TaskRepository.monthlyLoader().containsTask(id)) {
            TaskRepository.monthlyLoader().stop()
        }
        for (entry in TaskRepository.moduleLoaders.entries) {
            if (entry.value.containsTask(id)) entry.value.stop(false)
        }
        if (TaskRepository.storyLoaderLazy.isInitialized() && TaskRepository.storyLoader().containsTask(id)) {
            TaskRepository.storyLoader().cancel(false)
        }
        // The daily task loader is reset rather than stopped when it holds this task.
        val dailyTaskLoader = TaskRepository.dailyTaskLoader
        if (dailyTaskLoader.containsTask(id)) {
            dailyTaskLoader.reset("", true)
        }

        // Both repository caches are emptied as a whole, not only for this task.
        TaskRepository.progressCache().clear()

        TaskRepository.packageCache().clear()
    }
}
