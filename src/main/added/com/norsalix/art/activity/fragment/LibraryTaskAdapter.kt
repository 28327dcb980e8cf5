package com.norsalix.art.activity.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.norsalix.art.model.PaintingTaskBrief
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R

/** The library's task cards: the task's picture and name; a tap hands the task on. */
class LibraryTaskAdapter(private val onTaskClick: (PaintingTaskBrief) -> Unit) :
    PagedListAdapter<PaintingTaskBrief, LibraryTaskAdapter.TaskViewHolder>(DIFF) {

    class TaskViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val previewImage: ImageView = view.findViewById(R.id.iv_preview)
        val nameText: TextView = view.findViewById(R.id.tv_task_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TaskViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_library_task, parent, false)
    )

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        val task = getItem(position) ?: return
        holder.nameText.text = task.name ?: task.id
        Glide.with(holder.previewImage).load(task.getPreview(false, false)).into(holder.previewImage)
        holder.itemView.setOnClickListener { onTaskClick(task) }
    }

    companion object {
        val DIFF = object : DiffUtil.ItemCallback<PaintingTaskBrief>() {
            override fun areItemsTheSame(oldItem: PaintingTaskBrief, newItem: PaintingTaskBrief) = oldItem.isSame(newItem)
            override fun areContentsTheSame(oldItem: PaintingTaskBrief, newItem: PaintingTaskBrief) = oldItem == newItem
        }
    }
}
