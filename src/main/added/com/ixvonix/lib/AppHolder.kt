package com.ixvonix.lib

import android.app.Application
import android.content.Context
import java.lang.ref.WeakReference

/** Holds the running Application, set by PaintingApplication.onCreate. */
object AppHolder {
    @JvmStatic
    lateinit var application: Application
}

/** Holds the application context weakly, for helpers that are not handed one. */
object ContextHolder {
    @JvmStatic
    var contextRef: WeakReference<Context>? = null

    @JvmStatic
    fun getContext(): Context? = contextRef?.get()
}
