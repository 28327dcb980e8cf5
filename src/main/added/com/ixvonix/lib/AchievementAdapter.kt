/*
 * Binds achievements into badge rows inflated from the badge layout, each showing the
 * achievement's name. setList replaces all entries and redraws. Each bound row's click hands its
 * own achievement to the listener set at that moment, and nothing happens while none is set.
 */
package com.ixvonix.lib

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norsalix.art.model.Achievement
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R

/** The My works tab's badge row: one badge per achievement; a tap goes to the listener. */
class AchievementAdapter(private val context: Context) : RecyclerView.Adapter<AchievementAdapter.Holder>() {
    fun interface Listener {
        fun onClick(achievement: Achievement)
    }

    @JvmField
    var listener: Listener? = null

    @JvmField
    val items = ArrayList<Achievement>()

    fun setList(list: List<Achievement>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_achievement_badge, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val achievement = items[position]
        holder.name.text = achievement.name
        // The listener is looked up at tap time, not at bind time, so setting it after binding
        // still takes effect; the captured achievement is the one from this bind.
        holder.itemView.setOnClickListener { listener?.onClick(achievement) }
    }

    override fun getItemCount() = items.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_achievement_name)
    }
}
