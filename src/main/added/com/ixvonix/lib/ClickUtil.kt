package com.ixvonix.lib

import android.view.View
import kotlin.Unit

/** Click listeners given as functions of the clicked view. */
object ClickUtil {
    @JvmStatic
    fun setClickListener(view: View, action: (View) -> Unit) {
        view.setOnClickListener { action(it) }
    }
}

fun View.setOnClick(action: (View) -> Unit) = ClickUtil.setClickListener(this, action)
