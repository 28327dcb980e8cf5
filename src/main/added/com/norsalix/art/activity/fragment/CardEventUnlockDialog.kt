package com.norsalix.art.activity.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import com.norsalix.art.model.CardEventInfo

/**
 * The card drawn by a start of the card event (arguments: the event "id", the card's "task_id" and
 * "preview_url"): unlocking spends the start's props, records the card unlocked and tells the
 * listener the task id.
 */
class CardEventUnlockDialog : BaseDialogFragment() {
    interface UnlockListener {
        fun onUnlock(bundle: String)
    }

    var unlockListener: UnlockListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val view = inflater.inflate(R.layout.dialog_card_event_unlock, container, false)
        Glide.with(this).load(args.getString("preview_url")).into(view.findViewById<ImageView>(R.id.iv_preview))
        view.findViewById<View>(R.id.tv_unlock).setOnClickListener {
            val taskId = args.getString("task_id")
            val event = args.getString("id")?.let { CardEventInfo.getEvent(it) }
            if (taskId != null && event != null && event.unlockTask(taskId)) {
                unlockListener?.onUnlock(taskId)
            }
            dismiss()
        }
        view.findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
        return view
    }
}
