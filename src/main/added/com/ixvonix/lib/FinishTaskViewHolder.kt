package com.ixvonix.lib

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R

/** The finish list's header holder; its close (SwitchClickListener case 19) tells the listener the screen is finished. */
class FinishTaskViewHolder(view: View, @JvmField val listener: FinishRecommendAdapter.FinishListener?) : RecyclerView.ViewHolder(view) {
    @JvmField
    val adContainer: View? = view.findViewById(R.id.fl_ad_container)

    init {
        view.findViewById<View>(R.id.iv_close)?.setOnClickListener(SwitchClickListener(this, 19))
    }
}
