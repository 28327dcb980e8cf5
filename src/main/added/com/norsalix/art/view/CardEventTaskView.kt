package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import com.norsalix.art.model.CardEventInfo
import com.norsalix.art.model.PaintingTaskBrief

/**
 * One card of the card event: the card's back while its task is locked, the task's picture once
 * unlocked; a highlighted card is selected (its frame shows).
 */
class CardEventTaskView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    var cardEvent: CardEventInfo? = null

    var taskBrief: PaintingTaskBrief? = null
        private set

    var isLock = true
        set(value) {
            field = value
            showCard()
        }

    var isHighlight: Boolean
        get() = isSelected
        set(value) {
            isSelected = value
        }

    fun setTask(brief: PaintingTaskBrief) {
        taskBrief = brief
        showCard()
    }

    private fun showCard() {
        val brief = taskBrief ?: return
        if (isLock) {
            Glide.with(this).clear(this)
            setImageResource(R.drawable.bg_card_event_card_back)
        } else {
            Glide.with(this).load(brief.getPreview(false, false)).into(this)
        }
    }
}
