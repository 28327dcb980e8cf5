package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Where a screen announces a reward it has given. */
class RewardNotifyView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
