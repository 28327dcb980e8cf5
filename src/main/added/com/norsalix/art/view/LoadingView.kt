package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The spinner shown while a screen works. */
class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ProgressBar(context, attrs)
