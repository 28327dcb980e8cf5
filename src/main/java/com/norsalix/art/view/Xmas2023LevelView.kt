/*
 * Shows one level of the Xmas 2023 event as a card. The level index comes from an XML attribute,
 * and updateViews looks that level up in Xmas2023Level. It then fills the icon, title, HTML
 * description, progress bar, a reward marker placed along the bar, the progress text and an action
 * button. A button click goes to the Listener as onClaim or onGo. The view keeps nothing but the
 * index, so updateViews must be called again whenever the level's data changes.
 */
package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import com.ixvonix.lib.ImageLoader
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import com.norsalix.art.model.CardEventInfo
import com.norsalix.art.model.Xmas2023Level
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

class Xmas2023LevelView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {
    companion object {
        const val DEFAULT_LEVEL_INDEX = 0
    }
    /**
     * Set only from the XML attribute in init; a view inflated without that attribute shows the
     * level with index DEFAULT_LEVEL_INDEX.
     */
    var level = 0
        private set
    var listener: Listener? = null
    /**
     * Each touch event is passed to DetectTouchUtils.viewOnTouch before normal dispatch, and the
     * result of the normal dispatch is returned.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        DetectTouchUtils.viewOnTouch("bolts", this, ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (1 == 0) {
            setMeasuredDimension(0, 0)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_xmas2023_level, this, true)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Xmas2023LevelView)
        try {
            // Index 0 is the first attribute declared in the Xmas2023LevelView styleable.
            level = typedArray.getInteger(0, DEFAULT_LEVEL_INDEX)
        } finally {
            typedArray.recycle()
        }
        updateViews()
    }

    fun updateViews() {
        val xmas2023Level = Xmas2023Level.getLevel(level)
        // If no level matches the index, the view keeps whatever the inflated layout shows.
        if (xmas2023Level != null) {
            val isClaimed = xmas2023Level.isClaimed
            var completeCount = xmas2023Level.completeCount
            // Clamping keeps the bar and text from going past the target. For example, 7 done with
            // a target of 5 shows 5/5 and counts as complete.
            if (completeCount > xmas2023Level.targetCount) completeCount = xmas2023Level.targetCount
            val isComplete = xmas2023Level.targetCount == completeCount
            val levelRewardType = xmas2023Level.levelRewardType
            val levelRewardCount = xmas2023Level.levelRewardCount
            (findViewById<View>(R.id.iv_icon) as AppCompatImageView).setImageResource(if (isComplete) xmas2023Level.levelIconEnableResId else xmas2023Level.levelIconDisableResId)
            (findViewById<View>(R.id.tv_title) as AppCompatTextView).text = context.getString(R.string.xmas2023_level, xmas2023Level.level)
            // A target of 1 uses the description string without a format argument. Any other
            // target is passed in as the argument.
            val description: String = if (xmas2023Level.targetCount == 1) {
                resources.getString(xmas2023Level.levelDescriptionResId)
            } else {
                resources.getString(xmas2023Level.levelDescriptionResId, xmas2023Level.targetCount)
            }
            (findViewById<View>(R.id.tv_description) as AppCompatTextView).text = HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY)
            val progressBar = findViewById<View>(R.id.progress_bar) as ProgressBar
            progressBar.progress = completeCount
            progressBar.max = xmas2023Level.targetCount
            // Reward type 6 uses the card-event marker and every other type uses the coupon
            // marker, so only one of the two is updated.
            val view = findViewById<ConstraintLayout>(if (levelRewardType == 6) R.id.cl_progress_indicator_card_event_item else R.id.cl_progress_indicator_coupon)
            if (completeCount > 0) {
                view.visibility = View.VISIBLE
                var rewardDrawableRes: Int? = null
                when (levelRewardType) {
                    0 -> rewardDrawableRes = R.drawable.img_xmas2023_level_list_item_progress_reward_hint
                    1 -> rewardDrawableRes = R.drawable.img_xmas2023_level_list_item_progress_reward_ad_ticket
                    2 -> rewardDrawableRes = R.drawable.img_xmas2023_level_list_item_progress_reward_week_coupon
                    3 -> rewardDrawableRes = R.drawable.img_xmas2023_level_list_item_progress_reward_month_coupon
                    4 -> rewardDrawableRes = R.drawable.img_xmas2023_level_list_item_progress_reward_year_coupon
                    5 -> rewardDrawableRes = R.drawable.img_xmas2023_level_list_item_progress_reward_card_event_coupon
                    6 -> {
                        // For type 6, the icon is loaded from the active card event only if both
                        // the event and its icon URL are present. rewardDrawableRes stays null, so
                        // the coupon image is left alone.
                        val activateEvent = CardEventInfo.activateEvent
                        if (activateEvent != null) {
                            val url = activateEvent.topGatherPropsIcon
                            if (url != null) {
                                ImageLoader.load(view.findViewById<View>(R.id.iv_reward_card_event_item) as ImageView, url, null)
                            }
                        }
                    }
                    else -> {
                    }
                }
                if (rewardDrawableRes != null) (view.findViewById<View>(R.id.iv_reward_coupon) as AppCompatImageView).setImageResource(rewardDrawableRes)
                val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
                // The bias is the done fraction, so 3 of 10 puts the marker 30% along. A target of
                // 0 clamps the count to 0, so this branch is skipped.
                layoutParams.horizontalBias = completeCount.toFloat() / xmas2023Level.targetCount
                view.layoutParams = layoutParams
            } else {
                view.visibility = View.GONE
            }
            (findViewById<View>(if (levelRewardType == 6) R.id.tv_progress_indicator_count_card_event_item else R.id.tv_progress_indicator_count_coupon) as AppCompatTextView).text = levelRewardCount.toString()
            (findViewById<View>(R.id.tv_progress) as AppCompatTextView).text = context.getString(R.string.parentheses_progress, completeCount, xmas2023Level.targetCount)
            // The cast is nullable, so a layout without this button skips the button setup.
            val tvButton = findViewById<View>(R.id.tv_button) as AppCompatTextView?
            tvButton?.apply {
                text = context.getString(if (isClaimed) R.string.xmas2023_finished else if (isComplete) R.string.xmas2023_receive else R.string.label_go_key)
                setBackgroundResource(if (isClaimed) R.drawable.img_xmas2023_level_list_item_button_finished else if (isComplete) R.drawable.img_xmas2023_level_list_item_button_claim else R.drawable.img_xmas2023_level_list_item_button_go)
                // The click uses the isClaimed and isComplete values captured at the last
                // updateViews call. A claimed level ignores clicks.
                setOnClickListener {
                    if (!isClaimed) {
                        if (isComplete) listener?.onClaim(xmas2023Level) else listener?.onGo(xmas2023Level)
                    }
                }
            }
        }
    }

    /**
     * The view calls onClaim when a complete, unclaimed level's button is tapped, and onGo when
     * the level is still incomplete.
     */
    interface Listener {
        fun onClaim(level: Xmas2023Level)
        fun onGo(level: Xmas2023Level)
    }
}
