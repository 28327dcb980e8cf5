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

    @JvmStatic
    fun setOnClickListener(view: View, action: (View) -> Unit) = setClickListener(view, action)

    /** The owner's view model of the given class. */
    @JvmStatic
    fun getViewModel(modelClass: Class<out ViewModel>, owner: ViewModelStoreOwner): ViewModel? = ViewModelProvider(owner)[modelClass]
}

fun View.setOnClick(action: (View) -> Unit) = ClickUtil.setClickListener(this, action)
