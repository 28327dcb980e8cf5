/*
 * Sets grid span sizes by module type. For daily modules (type 4), position 0 fills the row. For
 * type 9, the last item fills the row. Every other item takes one column.
 */
package com.norsalix.art.activity

import androidx.recyclerview.widget.GridLayoutManager

class ModuleSpanSizeLookup(
    val moduleType: Int,
    val spanCount: Int,
    val activity: ModuleDetailActivity
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return when (moduleType) {
            4 -> {
                if (position == 0) {
                    spanCount
                } else {
                    1
                }
            }
            9 -> {
                // Reads the adapter's count on each call, so the full-width item follows the
                // list's end. For example, 11 items with spanCount 2 make position 10 span 2.
                if (position == activity.paintingTaskAdapter.itemCount - 1) {
                    spanCount
                } else {
                    1
                }
            }
            else -> 1
        }
    }
}
