package com.ixvonix.lib

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The finish list's header holder; its close (SwitchClickListener case 19) tells the listener. */
class FinishTaskViewHolder(view: View, val listener: Listener?) : RecyclerView.ViewHolder(view) {
    fun interface Listener {
        fun onDismissed()
    }
}
