package com.ixvonix.lib

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import kotlin.math.roundToInt

/** The finish screen's recommend list: the title row above the tasks. */
class RecommendHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)

/** The finish screen's recommend list: the row below the tasks. */
class RecommendFooterViewHolder(view: View) : RecyclerView.ViewHolder(view)

/** The finish screen's banner row; a compact list hides its spacing. */
class BannerAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @JvmField val topSpace: View? = view.findViewById(R.id.space_top)
    @JvmField val bottomSpace: View? = view.findViewById(R.id.space_bottom)
}

/** Inflates a row; the message is the decompiled not-null check's text. */
object ViewInflater {
    @JvmStatic
    fun inflate(context: Context, resId: Int, parent: ViewGroup?, attach: Boolean, message: String): View =
        LayoutInflater.from(context).inflate(resId, parent, attach)
}

/** Kotlin's float rounding. */
object MathUtils {
    @JvmStatic
    fun roundToInt(value: Float): Int = value.roundToInt()
}
