package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.model.PuzzleEventInfo

/** One piece slot of the puzzle event: the task's picture; activated once the task is finished. */
class PuzzleEventTaskView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    var task: PaintingTaskBrief? = null
        private set

    fun setTask(brief: PaintingTaskBrief) {
        task = brief
        Glide.with(this).load(brief.getPreview(false, false)).into(this)
    }

    fun setPuzzleEvent(info: PuzzleEventInfo) {
        isActivated = task?.id?.let { info.puzzleEventSaveInfo.finishedTaskIdSet.contains(it) } ?: false
    }
}
