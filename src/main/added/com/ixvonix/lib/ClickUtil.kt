package com.ixvonix.lib

import android.view.View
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
}

fun View.setOnClick(action: (View) -> Unit) = ClickUtil.setClickListener(this, action)
