/*
 * Container for the twelve check-in day cells from the 14th to the 25th. It inflates its layout
 * and shows either the closed or the open section, based on the check-in flag read at
 * construction. It funnels every cell's callbacks into its own listener, so a screen needs to set
 * only one listener. getDayView returns a cell by day of month, so a caller can, for example, call
 * updateState on it.
 */
package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixvonix.lib.EventFlags
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import com.norsalix.art.model.Xmas2023CheckInDay
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

class Xmas2023CheckInView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val day12_14View: Xmas2023CheckInDayView
    private val day12_15View: Xmas2023CheckInDayView
    private val day12_16View: Xmas2023CheckInDayView
    private val day12_17View: Xmas2023CheckInDayView
    private val day12_18View: Xmas2023CheckInDayView
    private val day12_19View: Xmas2023CheckInDayView
    private val day12_20View: Xmas2023CheckInDayView
    private val day12_21View: Xmas2023CheckInDayView
    private val day12_22View: Xmas2023CheckInDayView
    private val day12_23View: Xmas2023CheckInDayView
    private val day12_24View: Xmas2023CheckInDayView
    private val day12_25View: Xmas2023CheckInDayView

    var listener: Xmas2023CheckInDayView.CheckInDayListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_xmas2023_check_in, this, true)
        // The flag is read only here, so a later change does not switch sections until the view is
        // recreated. Exactly one of the two sections is visible.
        val checkInOpen = EventFlags.xmas2023CheckInOpen
        findViewById<View>(R.id.cl_close).visibility = if (!checkInOpen.value) View.VISIBLE else View.GONE
        findViewById<View>(R.id.cl_open).visibility = if (!checkInOpen.value) View.GONE else View.VISIBLE

        day12_14View = findViewById(R.id.xmas2023_check_in_day_view_12_14)
        day12_15View = findViewById(R.id.xmas2023_check_in_day_view_12_15)
        day12_16View = findViewById(R.id.xmas2023_check_in_day_view_12_16)
        day12_17View = findViewById(R.id.xmas2023_check_in_day_view_12_17)
        day12_18View = findViewById(R.id.xmas2023_check_in_day_view_12_18)
        day12_19View = findViewById(R.id.xmas2023_check_in_day_view_12_19)
        day12_20View = findViewById(R.id.xmas2023_check_in_day_view_12_20)
        day12_21View = findViewById(R.id.xmas2023_check_in_day_view_12_21)
        day12_22View = findViewById(R.id.xmas2023_check_in_day_view_12_22)
        day12_23View = findViewById(R.id.xmas2023_check_in_day_view_12_23)
        day12_24View = findViewById(R.id.xmas2023_check_in_day_view_12_24)
        day12_25View = findViewById(R.id.xmas2023_check_in_day_view_12_25)

        // Each cell gets a forwarding listener that reads this view's listener at callback time.
        // This lets the outer listener be assigned after construction, and a null listener drops
        // the event. The loop relies on getDayView covering every day from 14 to 25.
        for (day in 14..25) {
            getDayView(day)?.listener = object : Xmas2023CheckInDayView.CheckInDayListener {
                override fun onDayClick(day: Xmas2023CheckInDay) {
                    listener?.onDayClick(day)
                }

                override fun onDayRetry(day: Xmas2023CheckInDay) {
                    listener?.onDayRetry(day)
                }

                override fun onDayReward(day: Xmas2023CheckInDay) {
                    listener?.onDayReward(day)
                }
            }
        }
    }

    /**
     * Maps a day of month to its cell; for example, 18 returns the 12.18 view, and any day outside
     * 14 to 25 returns null.
     */
    fun getDayView(day: Int): Xmas2023CheckInDayView? {
        return when (day) {
            14 -> day12_14View
            15 -> day12_15View
            16 -> day12_16View
            17 -> day12_17View
            18 -> day12_18View
            19 -> day12_19View
            20 -> day12_20View
            21 -> day12_21View
            22 -> day12_22View
            23 -> day12_23View
            24 -> day12_24View
            25 -> day12_25View
            else -> null
        }
    }

    /**
     * Touch events go to DetectTouchUtils.viewOnTouch first, then dispatch normally, and the
     * parent's result is returned.
     */
    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        DetectTouchUtils.viewOnTouch("bolts", this, me)
        return super.dispatchTouchEvent(me)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Constant-false guard; measuring always falls through to the parent
        if (1 == 0) {
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
