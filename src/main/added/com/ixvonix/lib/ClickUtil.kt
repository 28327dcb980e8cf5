package com.ixvonix.lib

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Unit

/** Click listeners given as functions of the clicked view. */
object ClickUtil {
    @JvmStatic
    fun setClickListener(view: View, action: (View) -> Unit) {
        view.setOnClickListener { action(it) }
    }

    @JvmStatic
    fun setOnClick(view: View, action: (View) -> Unit) = setClickListener(view, action)

    /** A click listener that is handed what to run after the click (null: nothing). */
    interface Listener {
        fun onClick(view: View, postClick: IAction?)
    }

    interface IAction {
        fun run()
    }

    @JvmStatic
    fun setClickListener(view: View, listener: Listener) = setClickListener(view) { listener.onClick(it, null) }

    @JvmStatic
    fun setOnClickListener(view: View, action: (View) -> Unit) = setClickListener(view, action)

    /** The owner's view model of the given class. */
    @JvmStatic
    fun getViewModel(modelClass: Class<out ViewModel>, owner: ViewModelStoreOwner): ViewModel? = ViewModelProvider(owner)[modelClass]
    /** The nearest of fragment and its parent fragments that is a type, else null. */
    @JvmStatic
    fun findParentOfType(type: Class<*>, fragment: androidx.fragment.app.Fragment): Any? =
        generateSequence(fragment) { it.parentFragment }.firstOrNull { type.isInstance(it) }
}

fun View.setOnClick(action: (View) -> Unit) = ClickUtil.setClickListener(this, action)
