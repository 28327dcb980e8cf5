package com.norsalix.art.activity.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.ixvonix.lib.RewardedAdHelper
import com.ixvonix.lib.UnlockTaskViewModel
import com.norsalix.art.model.ConstellationInfo
import com.norsalix.art.model.PaintingTaskBrief
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Loads the unlocked tasks (unlock table) into unlockTasks. */
fun ConstellationsFragment.setupUnlockedTasks() {
    lifecycleScope.launch {
        unlockTasks = withContext(Dispatchers.IO) { UnlockTaskViewModel.getUnlockedTasks() }
    }
}

/** The detail dialog of a task; from tells the opening screen (2: an event dialog) and is not read by the dialog. */
fun TaskDetailDialogFragment.Factory.create(taskId: String, brief: PaintingTaskBrief?, from: Int): TaskDetailDialogFragment =
    TaskDetailDialogFragment.newInstance(taskId, brief)

/** Offers a rewarded video; a watched video adds VIDEO_STARS stars, then calls listener.onReward. */
class ConstellationsEventVideoDialog : DialogFragment() {
    companion object {
        /** A video pays one draw (the 400 stars SwitchClickListener's draw charges); no other count is named. */
        const val VIDEO_STARS = 400
    }

    interface RewardListener {
        fun onReward()
    }

    var listener: RewardListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_constellations_video, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.tv_watch).setOnClickListener {
            val shown = RewardedAdHelper.show(requireActivity(), object : RewardedAdHelper.Listener() {
                override fun onRewarded(rewardAmount: Int, rewardType: String?) {
                    ConstellationInfo.constellationInfo.addStar(VIDEO_STARS)
                    listener?.onReward()
                }

                override fun onAdClosed() {
                    dismissAllowingStateLoss()
                }
            })
            if (!shown) {
                view.findViewById<View>(R.id.tv_no_video).visibility = View.VISIBLE
            }
        }
        view.findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
    }
}
