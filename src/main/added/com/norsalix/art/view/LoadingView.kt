package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The spinner a screen or dialog shows while it waits for data. */
class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ProgressBar(context, attrs)
