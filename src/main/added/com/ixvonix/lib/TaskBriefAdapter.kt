/*
 * Binds paged task briefs to two-column grid cards, diffing pages with
 * BaseItemAdapter.DIFF_CALLBACK. Each bind sets the card's name, alpha and Glide preview, and
 * installs fresh click handlers. Those handlers read taskClickListener when the click happens, not
 * when the card is bound, so the owner may set it after the adapter is created.
 */
package com.ixvonix.lib

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.norsalix.art.model.PaintingTaskBrief
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R

/**
 * An event's task cards (picture and name, dimmed while the task is locked): a tap and a long
 * press go to taskClickListener.
 */
open class TaskBriefAdapter(val context: Context, val lifecycleOwner: LifecycleOwner) :
    PagedListAdapter<PaintingTaskBrief, TaskBriefAdapter.TaskViewHolder>(BaseItemAdapter.DIFF_CALLBACK) {

    /**
     * Of these callbacks, this adapter itself calls only onTaskClick and onTaskLongClick.
     */
    interface TaskClickListener {
        fun onTaskLongClick(intArray: IntArray, task: PaintingTaskBrief, position: Int, allowChooseUserTask: Boolean, fromUIBitmap: Bitmap, enableQRCode: Boolean)
        fun onTaskClick(position: Int, task: PaintingTaskBrief)
        fun onTaskHighlight(needAlpha: Boolean, sourceView: View?, specify: View?)
        fun onTaskScrolled(dx: Float, dy: Float)
        fun onPreviewClosed()
        fun onTaskItemSelected(position: Int, task: PaintingTaskBrief)
        fun onTaskUpdated(task: PaintingTaskBrief, force: Boolean)
        fun onPreviewOpened()
        fun onLoadMore()
    }

    class TaskViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val previewImage: ImageView = view.findViewById(R.id.iv_preview)
        val nameText: TextView = view.findViewById(R.id.tv_task_name)
    }

    /**
     * While null, taps do nothing and long presses report themselves as not handled.
     */
    var taskClickListener: TaskClickListener? = null

    /** Two cards a row; the flags (full-width header, staggered) are not used by these lists. */
    fun createLayoutManager(adapter: TaskBriefAdapter, hasHeader: Boolean, staggered: Boolean): RecyclerView.LayoutManager =
        GridLayoutManager(adapter.context, 2)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TaskViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_library_task, parent, false)
    )

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        // Paged lists hand out null for items not loaded yet; such cards are left as they were.
        val task = getItem(position) ?: return
        // A task with no name shows its id.
        holder.nameText.text = task.name ?: task.id
        // Locked tasks are dimmed to half alpha but stay clickable.
        holder.itemView.alpha = if (task.isEnable) 1f else 0.5f
        Glide.with(holder.previewImage).load(task.getPreview(false, false)).into(holder.previewImage)
        // bindingAdapterPosition is read at click time, so it follows later moves; it is
        // NO_POSITION (-1) once the item is gone.
        holder.itemView.setOnClickListener { taskClickListener?.onTaskClick(holder.bindingAdapterPosition, task) }
        holder.itemView.setOnLongClickListener { view ->
            val location = IntArray(2).also { view.getLocationOnScreen(it) }
            // createBitmap rejects a zero size, so a card not laid out yet (0×0) gives a 1×1
            // snapshot.
            val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            taskClickListener?.onTaskLongClick(location, task, holder.bindingAdapterPosition, false, bitmap, false)
            // The long press is consumed only when a listener received it.
            taskClickListener != null
        }
    }
}
