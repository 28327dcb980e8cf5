/*
 * Sets fixed offsets around every task card in a RecyclerView.
 */
package com.ixvonix.lib

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Keeps horizontalSpace on both sides of each task card. */
class TaskItemDecoration(private val horizontalSpace: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = horizontalSpace
        outRect.right = horizontalSpace
        // Twice the side offset: 8 pixels at the sides leaves 16 below each card, the last one
        // included.
        outRect.bottom = horizontalSpace * 2
    }
}
