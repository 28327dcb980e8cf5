package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** One paint-effect choice (show or not) of the settings dialog; selected while chosen. */
class SettingsAnimEffectItem(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)
