/*
 * Runs a non-cancelable dialog for a time-limited constellation event with twelve constellation
 * slots, twelve painting-task rows and a star counter. newInstance stores the event dates as
 * strings. onViewCreated parses them into ConstellationInfo's shared start and end times, binds
 * the views, and observes three view models: gallery tasks fill the task rows by position, shared
 * state refreshes the stars, and task state ends a task's processing. Spending stars redeems a
 * group, either directly or through ConstellationPicker, then unlocks its task row and plays the
 * reward animation. A task tap goes through onTaskClick, which may require a rewarded ad before
 * openPaintingTask.
 */
package com.norsalix.art.activity.fragment

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.ixvonix.lib.AdLoaderProvider
import com.ixvonix.lib.Analytics
import com.ixvonix.lib.AppConfig
import com.ixvonix.lib.ConstellationGroup
import com.ixvonix.lib.ConstellationPicker
import com.ixvonix.lib.PreferenceUtils as DataManager
import com.ixvonix.lib.FeatureFlags as FlavorConfig
import com.ixvonix.lib.GalleryViewModel
import com.ixvonix.lib.LockHelper
import com.ixvonix.lib.RewardedVideoAdLoader
import com.ixvonix.lib.SharedStateViewModel
import com.ixvonix.lib.TaskStateViewModel
import com.ixvonix.lib.ToastUtils
import com.ixvonix.lib.ViewModelFactory
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.database.entity.UnlockTaskInfo
import com.norsalix.art.model.ConstellationInfo
import com.norsalix.art.model.EventItem
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.view.ConstellationView
import com.norsalix.art.view.ConstellationsRewardTaskAnimationView
import com.norsalix.art.view.ConstellationsStarView
import com.norsalix.art.view.ConstellationsTaskView
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.GregorianCalendar

/**
 * The view fields are lateinit and assigned only in onViewCreated, so every method that touches
 * them relies on running after it.
 */
class ConstellationsFragment : BaseDialogFragment() {

    lateinit var tvDate: AppCompatTextView
    lateinit var constellationsView1: ConstellationView
    lateinit var constellationsView2: ConstellationView
    lateinit var constellationsView3: ConstellationView
    lateinit var constellationsView4: ConstellationView
    lateinit var constellationsView5: ConstellationView
    lateinit var constellationsView6: ConstellationView
    lateinit var constellationsView7: ConstellationView
    lateinit var constellationsView8: ConstellationView
    lateinit var constellationsView9: ConstellationView
    lateinit var constellationsView10: ConstellationView
    lateinit var constellationsView11: ConstellationView
    lateinit var constellationsView12: ConstellationView
    lateinit var constellationsStarView: ConstellationsStarView
    lateinit var constellationsTaskView1: ConstellationsTaskView
    lateinit var constellationsTaskView2: ConstellationsTaskView
    lateinit var constellationsTaskView3: ConstellationsTaskView
    lateinit var constellationsTaskView4: ConstellationsTaskView
    lateinit var constellationsTaskView5: ConstellationsTaskView
    lateinit var constellationsTaskView6: ConstellationsTaskView
    lateinit var constellationsTaskView7: ConstellationsTaskView
    lateinit var constellationsTaskView8: ConstellationsTaskView
    lateinit var constellationsTaskView9: ConstellationsTaskView
    lateinit var constellationsTaskView10: ConstellationsTaskView
    lateinit var constellationsTaskView11: ConstellationsTaskView
    lateinit var constellationsTaskView12: ConstellationsTaskView
    lateinit var ivGiftImage: AppCompatImageView
    lateinit var tvShare: AppCompatTextView
    lateinit var tvDownload: AppCompatTextView
    lateinit var ivClose: AppCompatImageView
    lateinit var tvGetMoreStars: AppCompatTextView
    lateinit var rewardTaskAnimationView: ConstellationsRewardTaskAnimationView
    lateinit var loadingView: View

    lateinit var viewModel: TaskStateViewModel

    /**
     * onTaskClick and openPaintingTask refuse to open a task whose id is in this set, and an id
     * leaves the set when TaskStateViewModel emits it.
     */
    val processingTaskIds = mutableSetOf<String>()

    /**
     * Tasks listed here skip the rewarded-ad gate in onTaskClick even when FlavorConfig.isOverlap
     * is set; with an empty list every unfinished task goes through the gate.
     */
    var unlockTasks: List<UnlockTaskInfo> = ArrayList()

    /**
     * One loader per fragment instance, used in onCreate and for ad-gated tasks, and released in
     * onDestroyView.
     */
    val adLoader: RewardedVideoAdLoader = AdLoaderProvider.create()

    /**
     * Set only between onResume and onPause; updateGetMoreStars shows the bouncing button only
     * while it is true.
     */
    var resumed = false

    /**
     * Kept so each update can cancel the running bounce before starting another or hiding the
     * button.
     */
    var getMoreStarsAnimator: ObjectAnimator? = null

    val hideLoadingRunnable = Runnable {
        loadingView.visibility = View.GONE
    }

    companion object {
        val TAG = ConstellationsFragment::class.java.simpleName

        /**
         * Evaluated once on first access and then cached; the OR stops at the first AppConfig flag
         * that is true.
         */
        val restrictionCheck = lazy {
            AppConfig.isRestricted
                    || AppConfig.isClassA
                    || AppConfig.isPartnerBuild
                    || AppConfig.isResellerBuild
                    || AppConfig.isStoreBuild
                    || AppConfig.isFreeBuild
                    || AppConfig.isField
                    || AppConfig.isPortalBuild
        }

        /**
         * Only an AppCompatActivity can save; any other activity gets the failure toast and
         * nothing is saved. The save runs on the IO dispatcher, so the calling coroutine on the
         * main thread is not blocked.
         */
        suspend fun downloadFile(activity: FragmentActivity) {
            if (activity !is AppCompatActivity) {
                ToastUtils.makeText(activity, R.string.toast_message_download_fail, Toast.LENGTH_SHORT).show()
                return
            }

            withContext(Dispatchers.IO) {
                SaveBannerImage(activity, null).invokeSuspend(Unit)
            }
        }

        /**
         * The dates are stored unparsed, and onViewCreated expects "year/month/day" with numeric
         * parts. With isCancelable false, back presses and outside touches do not dismiss the
         * dialog; only ivClose does.
         */
        fun newInstance(
            event: EventItem,
            from: String,
        ): ConstellationsFragment {
            val fragment = ConstellationsFragment()
            fragment.isCancelable = false
            val args = Bundle()
            args.putString("extra_start_date", event.startDate)
            args.putString("extra_end_date", event.endDate)
            args.putString("extra_from", from)
            fragment.arguments = args
            return fragment
        }

        /**
         * Any activity that is not an AppCompatActivity gets the share-failure toast and returns
         * before the IO block.
         */
        suspend fun shareFile(activity: FragmentActivity) {
            if (activity !is AppCompatActivity) {
                ToastUtils.makeText(activity, R.string.toast_message_share_fail, Toast.LENGTH_SHORT).show()
                return
            }

            withContext(Dispatchers.IO) {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.TransparentTheme)

        setupUnlockedTasks()

        // The ad is shown here with no listener, so the fragment handles no outcome from this
        // call.
        activity?.let {
            adLoader.show(it, null)
        }
        // The analytics event fires only when a source was passed in the arguments, and that value
        // is logged under the key "from".
        arguments?.getString("extra_from")?.let {
            val bundle = Bundle()
            bundle.putString("from", it)
            Analytics.logEvent(bundle, "GachaEvent_show")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_constellations, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adLoader.onDestroy()
    }

    /**
     * Clearing resumed before updateGetMoreStars makes it cancel the bounce and hide the button
     * while the screen is not in front.
     */
    override fun onPause() {
        super.onPause()
        resumed = false
        updateGetMoreStars()
        adLoader.showReward = false
    }

    /**
     * Stars, the button and the gift state are read again on every return to the screen, for
     * example after the activities started from here close.
     */
    override fun onResume() {
        super.onResume()
        resumed = true
        constellationsStarView.refreshStars()
        updateGetMoreStars()
        updateGiftState()
        adLoader.showReward = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a host activity the views stay unbound and nothing below runs.
        val activity = activity ?: return

        tvDate = view.findViewById(R.id.tv_date)
        constellationsView1 = view.findViewById(R.id.constellation_view_1)
        constellationsView2 = view.findViewById(R.id.constellation_view_2)
        constellationsView3 = view.findViewById(R.id.constellation_view_3)
        constellationsView4 = view.findViewById(R.id.constellation_view_4)
        constellationsView5 = view.findViewById(R.id.constellation_view_5)
        constellationsView6 = view.findViewById(R.id.constellation_view_6)
        constellationsView7 = view.findViewById(R.id.constellation_view_7)
        constellationsView8 = view.findViewById(R.id.constellation_view_8)
        constellationsView9 = view.findViewById(R.id.constellation_view_9)
        constellationsView10 = view.findViewById(R.id.constellation_view_10)
        constellationsView11 = view.findViewById(R.id.constellation_view_11)
        constellationsView12 = view.findViewById(R.id.constellation_view_12)
        constellationsStarView = view.findViewById(R.id.constellation_star)
        constellationsTaskView1 = view.findViewById(R.id.constellation_task_1)
        constellationsTaskView2 = view.findViewById(R.id.constellation_task_2)
        constellationsTaskView3 = view.findViewById(R.id.constellation_task_3)
        constellationsTaskView4 = view.findViewById(R.id.constellation_task_4)
        constellationsTaskView5 = view.findViewById(R.id.constellation_task_5)
        constellationsTaskView6 = view.findViewById(R.id.constellation_task_6)
        constellationsTaskView7 = view.findViewById(R.id.constellation_task_7)
        constellationsTaskView8 = view.findViewById(R.id.constellation_task_8)
        constellationsTaskView9 = view.findViewById(R.id.constellation_task_9)
        constellationsTaskView10 = view.findViewById(R.id.constellation_task_10)
        constellationsTaskView11 = view.findViewById(R.id.constellation_task_11)
        constellationsTaskView12 = view.findViewById(R.id.constellation_task_12)
        ivGiftImage = view.findViewById(R.id.iv_gift)
        tvShare = view.findViewById(R.id.tv_share)
        tvDownload = view.findViewById(R.id.tv_download)
        ivClose = view.findViewById(R.id.iv_close)
        tvGetMoreStars = view.findViewById(R.id.iv_get_more_stars)
        rewardTaskAnimationView = view.findViewById(R.id.reward_animation_view)
        loadingView = view.findViewById(R.id.loading)

        // The value is split into year, month and day; the year only dates the event. For "Y/4/28"
        // this gives month 4, day 28. A non-numeric part throws NumberFormatException, and fewer
        // than three parts fails the destructuring.
        val (startYear, startMonth, startDay) = arguments?.getString("extra_start_date")?.split("/")?.map {
            it.toInt()
        } ?: listOf(2023, 4, 28)

        val (endYear, endMonth, endDay) = arguments?.getString("extra_end_date")?.split("/")?.map {
            it.toInt()
        } ?: listOf(2023, 5, 5)

        // The event runs from the start day's beginning to the end day's end.
        ConstellationInfo.constellationInfo.startTime = GregorianCalendar(startYear, startMonth - 1, startDay).timeInMillis
        // Calendar months are zero-based, hence the minus one. For an end date of "Y/5/5" this
        // builds midnight on May 6 and subtracts 1 ms, which gives the last millisecond of May 5.
        // An end date of 4/30 becomes day 31, which GregorianCalendar's default lenient mode rolls
        // over to May 1.
        ConstellationInfo.constellationInfo.endTime = GregorianCalendar(endYear, endMonth - 1, endDay + 1).timeInMillis - 1

        // Only the month and day are shown, passed as start month, start day, end month and end
        // day in that order.
        tvDate.text = getString(
            R.string.easter_date,
            startMonth,
            startDay,
            endMonth,
            endDay
        )

        constellationsStarView.listener = object : ConstellationsStarView.StarRedeemListener {
            override fun onStartStartRedeem() {
                if (ConstellationInfo.constellationInfo.isAllRedeemed) {
                    // 已全部兑换
                    return
                }

                // Disabled to block a second redeem while one is running. It is re-enabled only in
                // playRewardAnimation, which returns before that point if the group's task row or
                // its brief is missing.
                constellationsStarView.isEnabled = false

                Analytics.logEvent(eventName = "GachaEvent_Start")

                val list = ConstellationGroup
                    .values()
                    .filter { !ConstellationInfo.constellationInfo.isRedeemed(it) }
                // With two or more choices the picker takes over; with exactly one, that group is
                // redeemed here without asking. For example, once eleven groups are redeemed, the
                // twelfth is redeemed directly and its slot gets state 2, the same state
                // onViewCreated gives to groups redeemed earlier.
                if (list.count() > 1) {
                    ConstellationPicker(this@ConstellationsFragment, list).start()
                } else {
                    val group = list.firstOrNull()
                    if (group != null) {
                        ConstellationInfo.constellationInfo.redeem(group)
                        playRewardAnimation(group)
                        getConstellationView(group.ordinal)?.setState(2)
                    }
                }

                // Checks the get-more-stars button again after the redeem attempt, whichever path
                // was taken.
                updateGetMoreStars()
            }

            // The dialog's listener holds this fragment, and on a reward it refreshes the stars,
            // the button and the gift state.
            override fun onStartRewardVideo() {
                ConstellationsEventVideoDialog().apply {
                    isCancelable = false
                    listener = ConstellationsRewardListener(this@ConstellationsFragment)
                }.show(childFragmentManager, "constellations_event_video")
            }
        }

        ivClose.setOnClickListener {
            dismiss()
        }

        tvShare.setOnClickListener {
            // Launched on the activity's lifecycle scope, so the work is tied to the activity's
            // lifetime rather than to this dialog's.
            activity.lifecycleScope.launch {
                shareFile(activity)
            }
        }

        tvDownload.setOnClickListener {
            activity.lifecycleScope.launch {
                downloadFile(activity)
            }
        }

        // Tapping the reward animation opens the task it shows, through the same path as a tap on
        // a task row.
        rewardTaskAnimationView.listener = {
            rewardTaskAnimationView.taskBrief?.let {
                onTaskClick(it)
            }
        }

        // Groups redeemed before show their slot and an unlocked task row, whose tap opens its task.
        ConstellationGroup.values().forEach { group ->
            val taskView = getTaskView(group.ordinal) ?: return@forEach
            // The click reads taskBrief at tap time, so rows filled later by the gallery observer
            // still work; a tap before that does nothing.
            taskView.setOnClickListener { taskView.taskBrief?.let { onTaskClick(it) } }
            if (ConstellationInfo.constellationInfo.isRedeemed(group)) {
                getConstellationView(group.ordinal)?.setState(2)
                taskView.setLock(false)
            }
        }

        tvGetMoreStars.setOnClickListener {
            val intent = Intent(activity, ConstellationsStarActivity::class.java).apply {
                putExtra("extra_from", "constellations")
            }

            activity.startActivity(intent)
        }

        ivGiftImage.setOnClickListener {
            val intent = BannerSaveActivity.getIntent(activity, BannerSaveActivity.EVENT_CONSTELLATIONS)
            activity.startActivity(intent)
        }

        this.activity?.let { parentActivity ->
            val viewModelFactory = ViewModelFactory(parentActivity.application, "G23Y4ePCef", null, 12)
            // Scoped to this fragment, so the gallery view model lives as long as the fragment
            // does.
            ViewModelProvider(this, viewModelFactory).get(GalleryViewModel::class.java)
                .getTasks()
                .observe(this) { tasks ->
                    tasks?.forEachIndexed { index, brief ->
                        getTaskView(index)?.taskBrief = brief
                    }
                    updateGiftState()
                }

            // Scoped to the activity, so this instance is shared with anything else in that
            // activity; each change reads the stars and the button again.
            ViewModelProvider(parentActivity).get(SharedStateViewModel::class.java)
                .state
                .observe(this) {
                    constellationsStarView.refreshStars()
                    updateGetMoreStars()
                }

            viewModel = ViewModelProvider(parentActivity).get(TaskStateViewModel::class.java)
            // Each emitted task id ends that task's processing state, so it can be opened again.
            viewModel.getData().observe(this) {
                it?.let { taskId -> processingTaskIds.remove(taskId) }
            }
        }
    }

    fun onTaskClick(task: PaintingTaskBrief) {
        val activity = activity ?: return

        // A finished task opens its detail dialog instead of painting, unless the fragment is
        // detached or the task is still being processed.
        if (task.executeStatus == ExecuteStatus.Done) {
            if (!isAdded) {
                return
            }

            if (processingTaskIds.contains(task.id)) {
                Log.i(TAG, "Task ${task.id} is in processing.")
                return
            }

            TaskDetailDialogFragment.create(task.id, task, 2).apply {
                isCancelable = false
            }.show(childFragmentManager, "task_detail_dialog")
            return
        }

        // Only flavors with isOverlap gate tasks behind ads, and a task in unlockTasks is exempt.
        if (FlavorConfig.isOverlap && unlockTasks.none { it.taskId == task.id }) {
            // The preference defaults to true, so the ad is required unless the flag was stored as
            // false.
            if (!DataManager.getBoolean(activity, "ad_special_card", true)) {
                openPaintingTask(task)
                return
            }

            // 需要广告
            val activity2 = this.activity ?: return
            // The loading view stays up until the ad is dismissed or fails to load. The task opens
            // only when a reward was earned, so closing the ad early leaves the task unopened.
            loadingView.visibility = View.VISIBLE
            adLoader.show(activity2, object : RewardedVideoAdLoader.Listener {
                override fun onAdDismissed(rewardEarned: Boolean) {
                    loadingView.visibility = View.GONE

                    if (rewardEarned) {
                        openPaintingTask(task)
                    }
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    loadingView.visibility = View.GONE
                }
            })
            return
        }

        openPaintingTask(task)
    }

    fun openPaintingTask(task: PaintingTaskBrief) {
        val activity = activity ?: return

        // Checked again here because the ad path reaches this method after a delay.
        if (processingTaskIds.contains(task.id)) {
            Log.i(TAG, "Task ${task.id} is in processing.")
            return
        }

        // When locking is required, LockHelper starts the task instead, and the reward animation
        // view is left as it is.
        if (AppConfig.isNeedLock) {
            LockHelper.startLockTaskBrief(
                activity,
                task.id,
                "constellations"
            )
            return
        }

        val intent = PaintingTaskActivity.newIntent(
            activity,
            task,
            "constellations"
        )
        activity.startActivity(intent)
        // Hidden only after a direct launch, so the animation is gone when the user returns.
        rewardTaskAnimationView.visibility = View.GONE
    }

    fun playRewardAnimation(group: ConstellationGroup) {
        // Group ordinals double as row indices; a missing row or a row with no task yet skips the
        // unlock, the animation and the re-enabling of the star view.
        val taskView = getTaskView(group.ordinal) ?: return
        val task = taskView.taskBrief ?: return

        taskView.setLock(false)

        rewardTaskAnimationView.setConstellation(group)
        rewardTaskAnimationView.setTask(task)
        rewardTaskAnimationView.playAnimation()

        constellationsStarView.isEnabled = true

        updateGiftState()
    }

    fun updateGetMoreStars() {
        // True when hasEnoughStar(400) reports false; only then can the button appear.
        val needStars = !ConstellationInfo.constellationInfo.hasEnoughStar(400)

        if (needStars && resumed) {
            val inInterval = ConstellationInfo.constellationInfo.isInInterval
            val allRedeemed = ConstellationInfo.constellationInfo.isAllRedeemed
            // Example: resumed, short of stars, inside the event interval and with groups left
            // gives a visible bouncing button. If every group is already redeemed, the code falls
            // through to hide it.
            if (inInterval && !allRedeemed) {
                // 上下往复移动的动画
                getMoreStarsAnimator?.cancel()
                // Moves from 0 to 50 px down over 600 ms, then back, and repeats until cancelled.
                val animator = ObjectAnimator.ofFloat(tvGetMoreStars, "translationY", 0f, 50f).apply {
                    duration = 600
                    repeatCount = ObjectAnimator.INFINITE
                    repeatMode = ObjectAnimator.REVERSE
                }
                animator.start()
                getMoreStarsAnimator = animator

                tvGetMoreStars.visibility = View.VISIBLE

                return
            }
        }

        getMoreStarsAnimator?.cancel()
        tvGetMoreStars.visibility = View.GONE
    }

    fun updateGiftState() {
        // Share and download are enabled, and the banner replaces the gift image, only once every
        // group is finished.
        if (ConstellationInfo.constellationInfo.isAllFinished) {
            tvShare.isEnabled = true
            tvDownload.isEnabled = true
            ivGiftImage.setImageResource(R.drawable.img_constellation_banner)
        } else {
            tvShare.isEnabled = false
            tvDownload.isEnabled = false
            ivGiftImage.setImageResource(R.drawable.img_constellations_gift)
        }
    }

    /**
     * Indices 0 to 11 match group ordinals; anything else returns null, so callers skip the slot.
     */
    fun getConstellationView(index: Int): ConstellationView? {
        return when (index) {
            0 -> constellationsView1
            1 -> constellationsView2
            2 -> constellationsView3
            3 -> constellationsView4
            4 -> constellationsView5
            5 -> constellationsView6
            6 -> constellationsView7
            7 -> constellationsView8
            8 -> constellationsView9
            9 -> constellationsView10
            10 -> constellationsView11
            11 -> constellationsView12
            else -> null
        }
    }

    /**
     * Same index mapping as getConstellationView, for the task rows.
     */
    fun getTaskView(index: Int): ConstellationsTaskView? {
        return when (index) {
            0 -> constellationsTaskView1
            1 -> constellationsTaskView2
            2 -> constellationsTaskView3
            3 -> constellationsTaskView4
            4 -> constellationsTaskView5
            5 -> constellationsTaskView6
            6 -> constellationsTaskView7
            7 -> constellationsTaskView8
            8 -> constellationsTaskView9
            9 -> constellationsTaskView10
            10 -> constellationsTaskView11
            11 -> constellationsTaskView12
            else -> null
        }
    }
}
