package com.ixvonix.lib

import android.view.View
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import com.norsalix.art.activity.fragment.VotingFragment
import com.norsalix.art.model.PaintingTaskBrief

/** Hands the voting event's task list to its adapter once loaded and hides the loading view. */
class TaskListObserver(private val fragment: VotingFragment) : Observer<PagedResult<PagedList<PaintingTaskBrief>>> {
    override fun onChanged(value: PagedResult<PagedList<PaintingTaskBrief>>) {
        fragment.loadingView.visibility = View.GONE
        fragment.taskAdapter.submitList(value.data)
    }
}

/** Keeps the voting dialog's copy of the tasks its activity is opening. */
class ProcessingTaskSetObserver(private val fragment: VotingFragment) : Observer<Set<String>> {
    override fun onChanged(value: Set<String>) {
        fragment.joinedTaskIds.clear()
        fragment.joinedTaskIds.addAll(value)
    }
}
