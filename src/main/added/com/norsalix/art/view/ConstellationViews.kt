package com.norsalix.art.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.ixvonix.lib.ConstellationGroup
import com.ixvonix.lib.SwitchClickListener
import com.norsalix.art.model.ConstellationInfo
import com.norsalix.art.model.PaintingTaskBrief
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R

/** One constellation slot; state 2 is redeemed. */
class ConstellationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    var state = 0
        private set

    fun setState(state: Int) {
        this.state = state
        setImageResource(if (state == 2) R.drawable.bg_constellation_redeemed else R.drawable.bg_constellation_locked)
    }

    init {
        setState(0)
    }
}

/** The star balance with the draw button (onStartStartRedeem) and the video button (onStartRewardVideo). */
class ConstellationsStarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    interface StarRedeemListener {
        fun onStartStartRedeem()
        fun onStartRewardVideo()
    }

    var listener: StarRedeemListener? = null
    val tvStars = AppCompatTextView(context)
    val tvRedeem = AppCompatTextView(context).apply { setText(R.string.constellations_draw) }
    val tvVideo = AppCompatTextView(context).apply { setText(R.string.constellations_get_stars) }

    init {
        orientation = HORIZONTAL
        addView(tvStars)
        addView(tvRedeem)
        addView(tvVideo)
        val padding = (8 * resources.displayMetrics.density).toInt()
        for (text in arrayOf(tvStars, tvRedeem, tvVideo)) {
            text.setTextColor(Color.WHITE)
            text.setPadding(padding, padding, padding, padding)
        }
        tvRedeem.setOnClickListener(SwitchClickListener(this, 18))
        tvVideo.setOnClickListener { listener?.onStartRewardVideo() }
        refreshStars()
    }

    /** The fragment disables the view while a draw runs; the draw button follows. */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        tvRedeem.isEnabled = enabled
    }

    fun refreshStars() {
        tvStars.text = ConstellationInfo.constellationInfo.stars.toString()
    }
}

/** One task slot: the task's name, locked until its constellation is redeemed. */
class ConstellationsTaskView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    var taskBrief: PaintingTaskBrief? = null
        set(value) {
            field = value
            text = value?.name ?: ""
        }

    /** A locked row is disabled and dimmed, so the drawn ones stand out. */
    fun setLock(locked: Boolean) {
        isEnabled = !locked
        alpha = if (locked) 0.4f else 1f
    }

    init {
        setLock(true)
    }
}

/** Reveals the task of a redeemed constellation; a tap on it calls listener. */
class ConstellationsRewardTaskAnimationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    var listener: (() -> Unit)? = null
    var taskBrief: PaintingTaskBrief? = null
    var group: ConstellationGroup? = null

    init {
        setOnClickListener { listener?.invoke() }
    }

    fun setConstellation(group: ConstellationGroup) {
        this.group = group
    }

    fun setTask(task: PaintingTaskBrief) {
        taskBrief = task
    }

    fun playAnimation() {
        text = taskBrief?.name ?: ""
        visibility = View.VISIBLE
        alpha = 0f
        animate().alpha(1f).setDuration(300).start()
    }
}
