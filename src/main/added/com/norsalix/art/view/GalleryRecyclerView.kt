package com.norsalix.art.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A horizontal carousel: the card nearest the middle is the current one, the others are drawn at
 * mSelectedScale.
 */
class GalleryRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {
    var mSelectedScale = 1f

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    /** Adapter position of the card nearest the middle; 0 when there is none. */
    fun getCurrentPosition(): Int {
        val middle = width / 2
        var best: View? = null
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (best == null || Math.abs((child.left + child.right) / 2 - middle) < Math.abs((best.left + best.right) / 2 - middle)) best = child
        }
        return best?.let { getChildAdapterPosition(it) }?.takeIf { it >= 0 } ?: 0
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        val current = getCurrentPosition()
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val scale = if (getChildAdapterPosition(child) == current) 1f else mSelectedScale
            child.scaleX = scale
            child.scaleY = scale
        }
    }

    /** Gaps between cards, in px. */
    class SpaceItemDecoration : ItemDecoration() {
        @JvmField
        var horizontalSpace = 0

        @JvmField
        var verticalSpace = 0

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
            outRect.set(horizontalSpace, verticalSpace, horizontalSpace, verticalSpace)
        }
    }

    /** Scrolls the card at position to the middle, where it becomes the current one. */
    fun setDefaultPosition(position: Int) {
        if (position >= (adapter?.itemCount ?: 0)) return
        scrollToPosition(position)
        post {
            findViewHolderForAdapterPosition(position)?.itemView?.let { scrollBy((it.left + it.right) / 2 - width / 2, 0) }
        }
    }

    /** itemSpacing px between cards (negative: they overlap), edgeSpacing px before the first and after the last. */
    class SpacingDecoration : ItemDecoration() {
        @JvmField
        var itemSpacing = 0

        @JvmField
        var edgeSpacing = 0

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
            val position = parent.getChildAdapterPosition(view)
            outRect.left = if (position == 0) edgeSpacing else itemSpacing
            outRect.right = if (position == state.itemCount - 1) edgeSpacing else 0
        }
    }
}
