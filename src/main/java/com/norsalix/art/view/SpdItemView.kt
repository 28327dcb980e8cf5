/*
 * Shows one item of a reward event, chosen by the type attribute read from XML. Type 0 is a
 * mystery picture unlocked by coloring, and types 1, 2 and 3 are hint bundles of 1, 5 and 15. init
 * fills the image, name, coin reward and button text for that type. Callers must call
 * updateButtonState to enable or disable the button from the event's shared counters, and clicks
 * go to listener.
 */
package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixvonix.lib.SpdEventInfo
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

class SpdItemView(context: Context, attrs: AttributeSet?, defStyle: Int) :
    ConstraintLayout(context, attrs, defStyle) {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private val actionButton: AppCompatTextView
    private val colorCountView: AppCompatTextView

    interface SpdActionListener {
        fun onHintRequest(type: Int, rewardCoins: Int)
        fun onRedeem(type: Int, rewardCoins: Int, hintCost: Int)
    }

    /**
     * init sets this from XML. A later change affects updateButtonState and clicks, but not the
     * image, name or reward text already shown.
     */
    var type: Int = -1

    var listener: SpdActionListener? = null

    fun updateButtonState() {
        // The button stays enabled while the item is still available. For type 0 that lasts until
        // colorCount reaches 3: 2 enables it and 3 disables it. Types 1–3 are enabled only while
        // their own counter is 0, so each bundle can be redeemed once. Any other type is disabled.
        val enable = when (type) {
            0 -> {
                val userInfo = SpdEventInfo.instance
                colorCountView.text =
                    context.getString(R.string.parentheses_progress, userInfo.colorCount, 3)
                userInfo.colorCount < 3
            }
            1 -> {
                SpdEventInfo.instance.hint1Count < 1
            }
            2 -> {
                SpdEventInfo.instance.hint5Count < 1
            }
            3 -> {
                SpdEventInfo.instance.hint15Count < 1
            }
            else -> false
        }
        actionButton.isEnabled = enable
    }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.SpdItemView).apply {
            try {
                // Reads index 0 of the styleable; a missing attribute gives 0, the mystery item.
                // recycle runs in finally even if the read throws.
                type = getInteger(0, DEFAULT_TYPE)
            } finally {
                recycle()
            }
        }

        LayoutInflater.from(context).inflate(R.layout.layout_spd_item, this, true)
        val imageView = findViewById<AppCompatImageView>(R.id.iv_image)
        val nameView = findViewById<AppCompatTextView>(R.id.tv_name)
        val coinCountView = findViewById<AppCompatTextView>(R.id.tv_coin_count)
        actionButton = findViewById(R.id.tv_button)
        colorCountView = findViewById(R.id.tv_color_count)
        imageView.setImageResource(
            when (type) {
                0 -> R.drawable.img_spd_event_mystery
                1 -> R.drawable.img_spd_event_1hint
                2 -> R.drawable.img_spd_event_5hint
                3 -> R.drawable.img_spd_event_15hint
                else -> 0
            }
        )
        // Hint count per type. It is 0 for the mystery item and for unknown types, and it also
        // picks the plural form below.
        val hintCount = when (type) {
            1 -> 1
            2 -> 5
            3 -> 15
            else -> 0
        }
        nameView.text = if (type == 0) {
            context.getString(R.string.spd_event_item_mystery_pic)
        } else {
            // Joins the count with the plural of "hint" chosen for that count, e.g. 5 picks the
            // plural form for five.
            context.resources.getString(
                R.string.string_space_string,
                hintCount.toString(),
                context.resources.getQuantityString(
                    R.plurals.hint,
                    hintCount,
                    hintCount
                )
            )
        }
        // Coin reward per type, and 0 for unknown types.
        val rewardCoin = when (type) {
            0 -> 500
            1 -> 1000
            2 -> 2000
            3 -> 5000
            else -> 0
        }
        coinCountView.text =
            context.getString(R.string.sign_in_dialog_reward_count, rewardCoin)
        actionButton.text =
            if (type == 0) context.getString(R.string.spd_event_item_color) else context.getString(
                R.string.spd_event_item_redeem
            )
        // hintCount and rewardCoin are fixed when init runs, but type is read at click time.
        // onHintRequest gets hintCount (0 for type 0) and rewardCoin; onRedeem gets hintCount,
        // rewardCoin and type in that order.
        actionButton.setOnClickListener {
            if (type == 0) {
                listener?.onHintRequest(hintCount, rewardCoin)
            } else {
                listener?.onRedeem(hintCount, rewardCoin, type)
            }
        }
        // The progress text is shown only for the mystery item, the only type that
        // updateButtonState writes it for.
        colorCountView.visibility = if (type == 0) View.VISIBLE else View.GONE
    }

    /**
     * The touch event is passed to DetectTouchUtils before the normal dispatch, as in the other
     * views.
     */
    override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
        DetectTouchUtils.viewOnTouch("bolts", this, me)
        return super.dispatchTouchEvent(me)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (1 == 0) {
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    companion object {
        private const val DEFAULT_TYPE = 0
    }


}
