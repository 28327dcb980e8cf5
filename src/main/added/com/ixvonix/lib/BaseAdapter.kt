package com.ixvonix.lib

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The app's list adapter on BaseQuickAdapter: its items, the child views (viewClickIds) whose taps
 * go to viewClickListener, and the item taps that go to itemClickListener.
 */
abstract class BaseAdapter<T>(layoutResId: Int) : BaseQuickAdapter<T, BaseViewHolder>(layoutResId) {
    @JvmField
    val items: MutableList<T> = data

    val viewClickIds: MutableSet<Int> get() = getChildClickViewIds()

    var itemClickListener: ItemClickSupport.OnItemClickListener? = null
        set(value) {
            field = value
            setOnItemClickListener(value?.let { listener -> { _, view, position -> listener.onItemClick(this, view, position) } })
        }

    var viewClickListener: ItemChildClickSupport.OnItemChildClickListener? = null
        set(value) {
            field = value
            setOnItemChildClickListener(value?.let { listener -> { _, view, position -> listener.onItemChildClick(this, view, position) } })
        }

    fun submitList(list: List<T>?) = setList(list)
}
