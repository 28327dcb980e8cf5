package com.ixvonix.lib

import android.app.Application
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.model.PaintingTaskBrief
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R

/** Makes the PaintingTaskViewModel of one task id. */
class BriefViewModelFactory(private val application: Application, private val id: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PaintingTaskViewModel(application, id) as T
}

/**
 * The theme guide's brief: once it is known, the explore button opens that task on the painting
 * screen with the guide's theme and module; while it is unknown, the button only closes the guide.
 */
class BriefLiveDataObserver(
    private val dialog: DialogFragment,
    private val activity: FragmentActivity,
    private val moduleId: String,
    private val themeKey: String
) : Observer<PaintingTaskBrief?> {
    override fun onChanged(value: PaintingTaskBrief?) {
        val explore = dialog.view?.findViewById<View>(R.id.tv_explore) ?: return
        explore.setOnClickListener {
            if (value != null) {
                activity.startActivity(PaintingTaskActivity.newIntent(activity, value, "theme_guide", themeKey, moduleKey = moduleId))
            }
            dialog.dismissAllowingStateLoss()
        }
    }
}

/** A task's brief from the lists loaded so far. */
object TaskInfoLoader {
    fun load(taskId: String): PaintingTaskBrief? = TaskRepository.getTaskBrief(taskId) ?: TaskRepository.findTaskBrief(taskId)
}
