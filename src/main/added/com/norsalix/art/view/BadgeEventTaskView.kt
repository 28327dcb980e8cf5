package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.norsalix.art.model.BadgeEventInfo
import com.norsalix.art.model.PaintingTaskBrief

/** One task slot of the badge event: the task's picture; activated once the task is finished. */
class BadgeEventTaskView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    var task: PaintingTaskBrief? = null
        private set

    fun setTask(brief: PaintingTaskBrief) {
        task = brief
        Glide.with(this).load(brief.getPreview(false, false)).into(this)
    }

    fun setBadgeEvent(info: BadgeEventInfo) {
        isActivated = task?.id?.let { info.badgeEventSaveInfo.finishedTaskIdSet.contains(it) } ?: false
    }
}
