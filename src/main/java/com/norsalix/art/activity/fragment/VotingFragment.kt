/*
 * Shows a voting event as a full-screen dialog with six vote items, a vote-period label and a task
 * list. onViewCreated binds the views, gives each vote item the shared vote listener, sets up the
 * task RecyclerView and its observers, and then calls refreshVoteStatus. A vote saves today's
 * date, the voted type and the count to preferences and then sends updateVote. refreshVoteStatus
 * uses the saved date to enable or disable the vote buttons and requests the totals, which
 * VoteStatCallback writes into the items. The companion parses the event's time windows from a
 * remote-config JSON string once per process.
 */
package com.norsalix.art.activity.fragment

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.norsalix.art.activity.fragment.BaseDialogFragment
import com.ixvonix.lib.DisplayUtils
import com.ixvonix.lib.EventLogger
import com.ixvonix.lib.FeatureFlags as FeatureConfig
import com.ixvonix.lib.PreferenceUtils
import com.ixvonix.lib.ProcessingTaskSetObserver
import com.ixvonix.lib.ProcessingTaskSetViewModel
import com.ixvonix.lib.TaskBriefAdapter
import com.norsalix.art.activity.fragment.TaskDetailDialogFragment as TaskDetailDialog
import com.ixvonix.lib.TaskItemDecoration
import com.ixvonix.lib.TaskListObserver
import com.ixvonix.lib.GalleryViewModel as TaskListViewModel
import com.ixvonix.lib.ViewModelFactory as TaskListViewModelFactory
import com.ixvonix.lib.TaskPreviewDialog
import com.ixvonix.lib.ToastUtils
import com.ixvonix.lib.VotingTaskAdapter
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.model.VoteStatList
import com.norsalix.art.model.VotingActivityDuration
import com.norsalix.art.request.RequestManager
import com.norsalix.art.request.ResultData
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import com.norsalix.art.view.LoadingView
import com.norsalix.art.view.VotingItemView
import java.util.Calendar
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VotingFragment : BaseDialogFragment() {
    private lateinit var ivClose: AppCompatImageView
    private lateinit var tvVoteTime: AppCompatTextView
    private lateinit var votingItemViewA: VotingItemView
    private lateinit var votingItemViewB: VotingItemView
    private lateinit var votingItemViewC: VotingItemView
    private lateinit var votingItemViewD: VotingItemView
    private lateinit var votingItemViewE: VotingItemView
    private lateinit var votingItemViewF: VotingItemView
    /**
     * Built on first access and cached, so it must first be read only after onViewCreated has
     * assigned all six item views; reading it earlier throws for an uninitialized lateinit.
     */
    private val voteItems by lazy {
        listOf(
            votingItemViewA,
            votingItemViewB,
            votingItemViewC,
            votingItemViewD,
            votingItemViewE,
            votingItemViewF
        )
    }
    lateinit var loadingView: LoadingView
    private lateinit var rvTaskList: RecyclerView
    private lateinit var longClickContainer: ViewGroup
    private lateinit var notHighlightArea: View

    lateinit var taskAdapter: VotingTaskAdapter

    /**
     * Ids in this set are ignored by both click branches of taskClickListener, so a joined task
     * opens neither the detail dialog nor the painting screen.
     */
    val joinedTaskIds = mutableSetOf<String>()

    private val voteClickListener = object : VotingItemView.VoteListener {
        override fun onVote(count: Int, type: String) {
            // Without an attached activity nothing is saved and no request is sent.
            val context = activity ?: return
            val date = todayDate

            // Saving the date here is what makes refreshVoteStatus treat today as already voted;
            // the saved type and count let VoteStatCallback add this vote when the server total
            // doesn't include it yet.
            PreferenceUtils.putString(context, "prefVotingLastVoteDate", date)
            PreferenceUtils.putString(context, "prefVotingLastVoteType", type)
            PreferenceUtils.putInt(context, count, "prefVotingLastVoteCount")

            val voteCall = RequestManager.getService().updateVote(type)
            voteCall.enqueue(VoteCallback(this@VotingFragment))

            EventLogger.logEvent("VoteEvent_Vote_onClick")
        }
    }

    private val taskClickListener: TaskBriefAdapter.TaskClickListener = object : TaskBriefAdapter.TaskClickListener {
        override fun onTaskLongClick(intArray: IntArray, task: PaintingTaskBrief, position: Int, allowChooseUserTask: Boolean, fromUIBitmap: Bitmap, enableQRCode: Boolean) {
            try {
                // The LifecycleObserver clears the highlight when the preview is destroyed, so the
                // list returns to normal however the preview closes. Any exception from showing
                // the preview is printed and the long click is dropped.
                TaskPreviewDialog.showPreview(
                    intArray,
                    task,
                    position,
                    allowChooseUserTask,
                    fromUIBitmap,
                    enableQRCode,
                    this@VotingFragment.taskClickListener,
                    object : LifecycleObserver {
                        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                        fun onDestroy() {
                            onTaskHighlight(false, null, null)
                        }
                    },
                    parentFragmentManager,
                    false
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onTaskClick(position: Int, task: PaintingTaskBrief) {
            val activity = activity ?: return
            when {
                // Locked tasks only show a toast with the theme start time; if the theme or its
                // startTime is null, the tap does nothing.
                !task.isEnable -> {
                    votingActivityTime.themeTime?.startTime?.let {
                        val format = activity.getString(R.string.voting_locked_toast, it)
                        ToastUtils.makeText(activity, format, Toast.LENGTH_LONG).show()
                    }
                }
                task.executeStatus == ExecuteStatus.Done -> {
                    val taskId = task.id
                    // Showing a dialog on childFragmentManager needs an attached fragment, so a
                    // tap after detach is ignored.
                    if (!isAdded) {
                        return
                    }
                    if (taskId in joinedTaskIds) {
                        return
                    }

                    val dialog = TaskDetailDialog.newInstance(taskId, task).apply {
                        isCancelable = false
                    }
                    dialog.show(childFragmentManager, "task_detail_dialog")
                }
                else -> {
                    // Any status other than Done opens the painting screen with "voting" as its
                    // source, unless the task id is already joined.
                    val activity1 = this@VotingFragment.activity
                    if (activity1 != null) {
                        val taskId = task.id
                        if (taskId !in joinedTaskIds) {
                            val intent = PaintingTaskActivity.newIntent(activity1, taskId, "voting")
                            activity1.startActivity(intent)
                        }
                    }
                }
            }
        }

        override fun onTaskHighlight(needAlpha: Boolean, sourceView: View?, specify: View?) {
            // Passes the list, the area kept out of the highlight and the long-click container, so
            // TaskPreviewDialog can change them for the preview.
            TaskPreviewDialog.highlightTask(needAlpha, sourceView, specify, rvTaskList, notHighlightArea, longClickContainer)
        }

        override fun onTaskScrolled(dx: Float, dy: Float) {}

        override fun onPreviewClosed() {}

        override fun onTaskItemSelected(position: Int, task: PaintingTaskBrief) {}

        override fun onTaskUpdated(task: PaintingTaskBrief, force: Boolean) {}

        override fun onPreviewOpened() {}

        override fun onLoadMore() {}
    }

    /**
     * Month and day without a year or zero padding, with the month shifted from Calendar's zero
     * base; for example, March 7 gives "3_7".
     */
    private val todayDate : String
        get() = Calendar.getInstance().run {
            return@run "${get(Calendar.MONTH) + 1}_${get(Calendar.DAY_OF_MONTH)}"
        }

    fun refreshVoteStatus() {
        // Returns before reading preferences or sending a request if the fragment has no activity.
        val context = activity ?: return

        val sharedPreferences =
            context.applicationContext.getSharedPreferences(
                "painting_prefs",
                Context.MODE_PRIVATE
            )
        val prevVoteDate =
            sharedPreferences.getString(
                "prefVotingLastVoteDate",
                ""
            )

        // A voted day is recognized only by an exact string match with todayDate; a missing key
        // gives "", which never matches.
        val todayVoted = (prevVoteDate == todayDate)
        voteItems.forEach { item ->
            val canVote = voteInDuration && !todayVoted
            item.voteButton.isEnabled = canVote
            item.voteButton.text = if (canVote) {
                item.context.getString(R.string.voting_vote)
            } else {
                item.context.getString(R.string.voting_voted)
            }
        }

        val voteStatCall = RequestManager.getService().getVoteStat()
        // Passes the saved vote date, so the callback can decide whether today's own vote should
        // be added to the server total.
        voteStatCall.enqueue(VoteStatCallback(context, this, prevVoteDate))
    }

    private class VoteStatCallback(private val activity: FragmentActivity,
                                   private val fragment: VotingFragment,
                                   private val date: String?) : Callback<ResultData<VoteStatList>> {
        override fun onResponse(call: Call<ResultData<VoteStatList>>, response: Response<ResultData<VoteStatList>>) {
            // A missing body or data leaves the items unchanged; types absent from the list show a
            // count of 0.
            val voteStatList = response.body()?.data ?: return

            val voteType = PreferenceUtils.getString(activity, "prefVotingLastVoteType")
            val voteCount = PreferenceUtils.getInt(activity, "prefVotingLastVoteCount")

            fragment.voteItems.forEach {
                val voteStat = voteStatList.voteStatList.find { stat -> stat.type == it.type }
                var count = voteStat?.count ?: 0
                // Include today's own vote when the returned stat still equals the count saved at voting time
                if (date == fragment.todayDate) {
                    if (it.type == voteType && count == voteCount) {
                        count++
                    }
                }

                // The rank gets the adjusted count, not the raw server value.
                it.rank = count
                it.countText.text = it.context.getString(
                    R.string.voting_count,
                    count
                )
            }

            // While voting is open no winner is marked; the top icon is set only outside the vote
            // window.
            if (voteInDuration) {
                return
            }

            // Outside the voting period, mark the item with the most votes
            val topVote = voteStatList.voteStatList.maxByOrNull { it.count }
            val topType = topVote?.type

            val topItem = fragment.voteItems.find { it.type == topType }
            topItem?.topIcon?.visibility = View.VISIBLE
        }

        override fun onFailure(call: Call<ResultData<VoteStatList>>, t: Throwable) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied in onCreate so the style is set before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.TransparentTheme)
        initDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_voting, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an activity the views stay unbound, so voteItems and refreshVoteStatus must not
        // run for this instance.
        val context = activity ?: return

        ivClose = view.findViewById(R.id.iv_close)
        tvVoteTime = view.findViewById(R.id.tv_middle_time)
        votingItemViewA = view.findViewById(R.id.voting_item_a)
        votingItemViewB = view.findViewById(R.id.voting_item_b)
        votingItemViewC = view.findViewById(R.id.voting_item_c)
        votingItemViewD = view.findViewById(R.id.voting_item_d)
        votingItemViewE = view.findViewById(R.id.voting_item_e)
        votingItemViewF = view.findViewById(R.id.voting_item_f)
        loadingView = view.findViewById(R.id.loading_view)
        rvTaskList = view.findViewById(R.id.rv_task_list)
        longClickContainer = view.findViewById(R.id.long_click_container)
        notHighlightArea = view.findViewById(R.id.not_highlight_area)

        ivClose.setOnClickListener { dismiss() }

        val voteTime = votingActivityTime.voteTime
        if (voteTime != null) {
            // The label is set only when the remote config has a vote window; otherwise the
            // layout's text stays.
            tvVoteTime.text = getString(R.string.parentheses, voteTime.getTimeString(context))
        }

        // One listener serves all six items; the type passed to onVote tells which one was
        // pressed.
        voteItems.forEach { item -> item.listener = voteClickListener }

        // The application context keeps the adapter from holding the activity.
        taskAdapter = VotingTaskAdapter(context.applicationContext, this).apply { taskClickListener = this@VotingFragment.taskClickListener }
        rvTaskList.layoutManager = taskAdapter.createLayoutManager(taskAdapter, false, false)
        DisplayUtils.getScreenWidth(rvTaskList.context)
        val horizontalSpace = rvTaskList.resources.getDimensionPixelSize(R.dimen.task_brief_item_horizontal_half_margin)
        rvTaskList.addItemDecoration(TaskItemDecoration(horizontalSpace))
        rvTaskList.adapter = taskAdapter

        // The task-list model is scoped to this fragment, while ProcessingTaskSetViewModel comes
        // from the activity's store and is shared with anything else in that activity that asks
        // for it.
        activity?.let { parentActivity ->
            val factory = TaskListViewModelFactory(parentActivity.application, "p65G0sZLGv", "voting", 8)
            val model = ViewModelProvider(this, factory).get(TaskListViewModel::class.java)
            TaskListViewModel.getTaskList(model).observe(this, TaskListObserver(this))

            val processingTaskSetViewModel = ViewModelProvider(parentActivity).get(ProcessingTaskSetViewModel::class.java)
            processingTaskSetViewModel.processingTaskSet.observe(this, ProcessingTaskSetObserver(this))
        }

        // Runs after the item views are bound, because it reads voteItems.
        refreshVoteStatus()

        EventLogger.logEvent("VoteEvent_show")
    }

    companion object {
        fun newInstance(directFrom: String) : VotingFragment {
            return VotingFragment().apply {
                // Back presses and outside touches don't close the dialog, so the close icon is
                // the way out.
                isCancelable = false

                val bundle = Bundle()
                bundle.putString("from", directFrom)

                arguments = bundle
            }
        }

        /**
         * Computed once per process: a window that starts or ends while the app keeps running
         * doesn't change this value.
         */
        val votingEnabled by lazy {
            FeatureConfig.enableVoting && activityInDuration
        }

        val votingActivityTime: VotingActivityDuration by lazy {
            val manager = FirebaseRemoteConfigManager.getInstance()
            // The cast throws if the default for "vote_activity_duration" isn't a String; the
            // fetched value falls back to that default.
            val defaultValue = manager.defaultValues["vote_activity_duration"] as String
            val activityTimeString = manager.getString("vote_activity_duration", defaultValue)
            return@lazy Gson().fromJson(activityTimeString, VotingActivityDuration::class.java)
        }

        private val activityInDuration by lazy {
            // A missing activity window counts as out of duration.
            return@lazy votingActivityTime.activityTime?.isInDuration ?: false
        }

        private val voteInDuration by lazy {
            return@lazy votingActivityTime.voteTime?.isInDuration ?: false
        }

        private val themeInDuration by lazy {
            return@lazy votingActivityTime.themeTime?.isInDuration ?: false
        }
    }
}
