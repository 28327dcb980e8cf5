/*
 * Keeps the list for a gallery row and creates one fixed-size image view per entry. submitList
 * replaces the whole list, asks for every row to be redrawn, and then calls the listener's
 * onRefresh.
 */
package com.ixvonix.lib

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/** The pictures of a store screen's gallery row; tells its listener each time a list comes in. */
class GalleryAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface GalleryAdapterListener {
        fun onRefresh()
    }

    var listener: GalleryAdapterListener? = null
    private var items: List<*> = emptyList<Any>()

    fun submitList(list: List<*>?) {
        // A null list is stored as an empty one, so getItemCount returns 0 rather than failing.
        items = list ?: emptyList<Any>()
        notifyDataSetChanged()
        listener?.onRefresh()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each row is a square 96 dp on a side, converted to pixels, and gets its layout params
        // before it is handed to the holder.
        val size = DimenUtils.dpToPx(96f).toInt()
        val view = ImageView(context).apply { layoutParams = RecyclerView.LayoutParams(size, size) }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }
}
