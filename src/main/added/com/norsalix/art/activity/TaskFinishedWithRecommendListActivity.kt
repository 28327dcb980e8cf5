package com.norsalix.art.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.facebook.shimmer.ShimmerFrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvonix.lib.BaseItemAdapter
import com.ixvonix.lib.BadgeGuideLambda
import com.ixvonix.lib.BadgeRepository
import kotlin.jvm.internal.Ref
import com.ixvonix.lib.FinishRecommendAdapter
import com.ixvonix.lib.PaintingTaskEvent
import com.ixvonix.lib.RecommendListViewModel
import com.ixvonix.lib.PopHideRunnable
import com.ixvonix.lib.PopShowRunnable
import com.ixvonix.lib.TaskPopupCheckCoroutine
import com.ixvonix.lib.UnlockManager
import com.ixvonix.lib.UnlockTaskViewModel
import com.norsalix.art.activity.fragment.BonusRewardDialogFragment
import com.norsalix.art.model.PaintingTask
import com.norsalix.art.model.TaskFinishRecord
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import kotlinx.coroutines.launch

/**
 * The screen after a task is finished: opens with the task the intent carries, then shows the
 * pops for the tasks finished today (TaskPopupCheckCoroutine reads them from the finish records),
 * and below it the recommended tasks (FinishRecommendAdapter) that open on a tap.
 */
class TaskFinishedWithRecommendListActivity : BaseActivity() {
    var taskId = ""
        private set

    /** The badge quest guide (BadgeGuideLambda fills it for the first loaded badge holding this task). */
    @JvmField
    var badgeQuestGuide: View? = null

    @JvmField
    var gifCongratulationsImage: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_task_finished_with_recommend_list)
        taskId = intent.getStringExtra(EXTRA_ID) ?: ""
        if (taskId.isEmpty()) {
            finish()
            return
        }
        setupRecommendList()
        badgeQuestGuide = findViewById(R.id.badge_quest_guide)
        gifCongratulationsImage = findViewById(R.id.iv_gif_congratulations)
        BadgeGuideLambda(this, taskId).invoke(ArrayList(BadgeRepository.badges.values))
        lifecycleScope.launch { TaskPopupCheckCoroutine(this@TaskFinishedWithRecommendListActivity, FINISH_RECORD_FILE).run() }
    }

    /** The content server's recommend list, without the finished task; the header's close finishes the screen. */
    private fun setupRecommendList() {
        val adapter = FinishRecommendAdapter(null, this, true, 0)
        adapter.listener = object : FinishRecommendAdapter.FinishListener {
            override fun onFinished() = finish()
            override fun onHeaderCreated() {}
        }
        // As in the library's lists: a picture locked behind its diamond price is bought first (UnlockManager).
        val unlockedIds = java.util.Collections.synchronizedSet(HashSet<String>())
        Thread { UnlockTaskViewModel.getUnlockedTasks().forEach { unlockedIds.add(it.taskId) } }.start()
        adapter.onPaintingTaskClickListener = object : BaseItemAdapter.OnPaintingTaskClickListener {
            override fun onPaintingTapped(event: PaintingTaskEvent) {
                val open = object : UnlockManager.Callback() {
                    override fun onUnlocked() {
                        unlockedIds.add(event.task.id)
                        startActivity(PaintingTaskActivity.newIntent(this@TaskFinishedWithRecommendListActivity, event.task, "finish_recommend"))
                    }

                    override fun onResult(result: Any?) =
                        Toast.makeText(this@TaskFinishedWithRecommendListActivity, R.string.toast_message_unlock_fail, Toast.LENGTH_SHORT).show()
                }
                if (event.task.diamondPrice <= 0 || unlockedIds.contains(event.task.id)) open.onUnlocked()
                else UnlockManager.unlockWithDiamonds(this@TaskFinishedWithRecommendListActivity, event.task, open)
            }
        }
        val grid = GridLayoutManager(this, 2)
        // Rows without a task (header, list title, banner, footer) fill the width.
        grid.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int) = if (adapter.getTaskAt(position) == null) grid.spanCount else 1
        }
        findViewById<RecyclerView>(R.id.rv_recommend_list).apply {
            layoutManager = grid
            this.adapter = adapter
        }
        RecommendListViewModel.loadRecommendList(taskId).observe(this) { adapter.updateList(it) }
    }

    fun setupTaskCompletedLayout() {
        findViewById<TextView>(R.id.tv_task_name).text = intent.getStringExtra(EXTRA_NAME) ?: taskId
        PaintingTask(taskId).getPicture(this)?.let { findViewById<ImageView>(R.id.iv_task_picture).setImageBitmap(it) }
    }

    /** Offers a bonus picture (the bonus reward dialog) once today's count is above 0. */
    fun showBonusRewardDialog(todayCount: Int) {
        if (todayCount <= 0) return
        BonusRewardDialogFragment().show(supportFragmentManager, "bonus_reward_dialog")
    }

    /** Shows the count of today's finished tasks in the unlock pop, then slides it out. */
    fun showUnlockPopup(todayFinished: List<TaskFinishRecord>?) {
        if (todayFinished.isNullOrEmpty()) return
        val pop = findViewById<TextView>(R.id.tv_unlock_pop)
        pop.text = getString(R.string.finished_today_n, todayFinished.size)
        val animatorHolder = Ref.ObjectRef<Any>()
        animatorHolder.element = slideInView(pop)
        pop.postDelayed(PopHideRunnable(this, pop, animatorHolder), POP_SHOW_MILLIS)
    }

    /** Shows the discover pop with its shimmer while today's count is above 0, then slides it out. */
    fun setupDiscoverPopView(todayCount: Int) {
        if (todayCount <= 0) return
        val shimmer = findViewById<ShimmerFrameLayout>(R.id.shimmer_discover_pop)
        val popContainer = Ref.ObjectRef<Any>()
        popContainer.element = shimmer
        findViewById<TextView>(R.id.tv_discover_pop).text = getString(R.string.finished_today_n, todayCount)
        val animatorHolder = Ref.ObjectRef<Any>()
        animatorHolder.element = slideInView(shimmer)
        shimmer.startShimmer()
        shimmer.postDelayed(PopShowRunnable(this, popContainer, animatorHolder, shimmer), POP_SHOW_MILLIS)
    }

    /** Opens the daily quest reward after the 3rd, 5th and 10th task of the day. */
    fun showDailyQuestDialog(todayCount: Int) {
        if (todayCount == 3 || todayCount == 5 || todayCount == 10) {
            startActivity(Intent(this, DiamondRewardFinishActivity::class.java)
                .putExtra("KEY_LEVEL", todayCount).putExtra("KEY_FINISH_COUNT", todayCount))
        }
    }

    private fun slideInView(view: View): ObjectAnimator {
        view.visibility = View.VISIBLE
        return ObjectAnimator.ofFloat(view, View.TRANSLATION_X, -view.resources.displayMetrics.widthPixels.toFloat(), 0f)
            .setDuration(SLIDE_MILLIS).also { it.start() }
    }

    companion object {
        const val EXTRA_ID = "extra_id"
        const val EXTRA_NAME = "extra_name"
        const val FINISH_RECORD_FILE = "task_finish_records.json"
        private const val POP_SHOW_MILLIS = 3000L
        private const val SLIDE_MILLIS = 300L

        @JvmStatic
        fun newIntent(context: Context, taskId: String): Intent =
            Intent(context, TaskFinishedWithRecommendListActivity::class.java).putExtra(EXTRA_ID, taskId)

        /** Slides the view out to the left and hides it. */
        @JvmStatic
        fun slideOutView(activity: TaskFinishedWithRecommendListActivity, view: View) {
            if (activity.isFinishing) return
            ObjectAnimator.ofFloat(view, View.TRANSLATION_X, view.translationX, -view.resources.displayMetrics.widthPixels.toFloat())
                .setDuration(SLIDE_MILLIS).apply {
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            view.visibility = View.GONE
                        }
                    })
                }.start()
        }
    }
}
