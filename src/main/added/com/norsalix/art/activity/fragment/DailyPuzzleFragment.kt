// minimal; replaced by the core helper's full fragment at merge
package com.norsalix.art.activity.fragment

import androidx.fragment.app.Fragment
import com.ixvonix.lib.TaskBriefAdapter
import com.norsalix.art.model.PaintingTaskBrief

class DailyPuzzleFragment : Fragment() {
    lateinit var taskClickListener: TaskBriefAdapter.TaskClickListener

    companion object {
        @JvmField
        var dailyTaskBrief: PaintingTaskBrief? = null

        @JvmField
        var clickSource: String? = null
    }
}
