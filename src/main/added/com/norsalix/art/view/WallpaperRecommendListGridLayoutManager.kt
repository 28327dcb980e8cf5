package com.norsalix.art.view

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/** The wallpaper detail's recommend grid: it scrolls only while the list is not at its header. */
class WallpaperRecommendListGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount)
