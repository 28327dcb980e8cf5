package com.norsalix.art.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A horizontal row of gallery pictures whose items may overlap by a negative spacing. */
class GalleryRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    /** itemSpacing between items (negative overlaps them), edgeSpacing before the first and after the last. */
    class SpacingDecoration : ItemDecoration() {
        var itemSpacing = 0
        var edgeSpacing = 0

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
            val position = parent.getChildAdapterPosition(view)
            val last = (parent.adapter?.itemCount ?: 0) - 1
            outRect.left = if (position == 0) edgeSpacing else itemSpacing
            outRect.right = if (position == last) edgeSpacing else 0
        }
    }
}
