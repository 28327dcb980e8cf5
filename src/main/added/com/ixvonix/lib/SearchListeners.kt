package com.ixvonix.lib

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.view.SearchAdapter

/** Click on a search result cell (case 2): the task goes to the screen's listener. */
class ClickListener4(
    private val holder: SearchAdapter.TaskHolder,
    private val adapter: SearchAdapter,
    private val brief: PaintingTaskBrief,
    private val id: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (id == 2) (holder.listener ?: adapter.listener).onTaskClick(brief)
    }
}

/** The delete button of the recent searches title (case 23): clears the recent searches. */
class DeleteClickListener(private val holder: SearchAdapter.RecentTitleHolder, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (id == 23) holder.listener?.onClearRecent()
    }
}

/** Runs the given function on click (case 15: the hot title's refresh button). */
class FunctionClickListener(private val action: () -> kotlin.Unit, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        action()
    }
}

/**
 * Long press on a search result: hands the cell's place on screen and a picture of its preview to
 * the screen's listener, which shows the large preview. Nothing happens before the cell is laid out.
 */
class TaskLongClickListener(
    private val adapter: SearchAdapter,
    private val holder: SearchAdapter.TaskHolder,
    private val position: Int,
    private val brief: PaintingTaskBrief
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        val preview = holder.previewImage
        if (preview.width == 0 || preview.height == 0) return false
        val bitmap = Bitmap.createBitmap(preview.width, preview.height, Bitmap.Config.ARGB_8888)
        preview.draw(Canvas(bitmap))
        val location = IntArray(2)
        preview.getLocationOnScreen(location)
        adapter.listener.onTaskBitmapCaptured(location, brief, bitmap, brief.isBlind)
        return true
    }
}
