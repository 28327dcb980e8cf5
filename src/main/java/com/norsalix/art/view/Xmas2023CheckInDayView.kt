/*
 * Single cell of a December check-in calendar. It picks its layout from the day's reward type and
 * redraws itself from the model and the device date. The cell's date comes from an XML integer
 * used as a position in Xmas2023CheckInDay's day list. updateState compares that date with today
 * to classify the cell as today, checked, available or remedy, then sets the background, labels,
 * icons, counts, check mark and click action. updateState runs once in init and must run again
 * after state changes, because the click handler keeps the flags from the call that installed it.
 */
package com.norsalix.art.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.ixvonix.lib.dp
import com.ixvonix.lib.loadImage
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.styleable
import com.norsalix.art.model.CardEventInfo
import com.norsalix.art.model.Xmas2023CheckInDay
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import java.util.Calendar
import kotlin.math.roundToInt

class Xmas2023CheckInDayView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_INT = 0
    }

    private val backgroundView: View
    private val dateText: AppCompatTextView
    private val rewardIcon: AppCompatImageView
    private val rewardIcon2: AppCompatImageView?
    private val rewardIcon3: AppCompatImageView?
    private val remedyCountText: AppCompatTextView
    private val countText: AppCompatTextView
    private val countText2: AppCompatTextView?
    private val countText3: AppCompatTextView?
    private val checkedIcon: AppCompatImageView
    var listener: CheckInDayListener? = null
    var currentMonth = DEFAULT_INT
    var currentDay = DEFAULT_INT

    init {
        context.obtainStyledAttributes(attrs, styleable.Xmas2023CheckInDayView).run {
            try {
                // The integer attribute selects an entry by position in checkInDayList, not by day
                // number; that entry's month and day become the cell's date.
                val checkInDay = Xmas2023CheckInDay.Companion.checkInDayList[getInteger(0, DEFAULT_INT)]
                currentMonth = checkInDay.month
                currentDay = checkInDay.day
            } finally {
                recycle()
            }
        }

        // The record is looked up by day of month only. Reward type 3 inflates the alternate
        // layout with extra icon and count slots, and a missing record falls back to the standard
        // layout.
        val checkInDay = Xmas2023CheckInDay.Companion.getDay(currentDay)
        val layoutId = if (checkInDay?.rewardType == 3) {
            R.layout.view_xmas2023_check_in_day_xmas
        } else {
            R.layout.view_xmas2023_check_in_day
        }

        LayoutInflater.from(context).inflate(layoutId, this, true)
        backgroundView = findViewById(R.id.iv_bg)
        dateText = findViewById(R.id.tv_date)
        rewardIcon = findViewById(R.id.iv_icon)
        rewardIcon2 = findViewById(R.id.iv_icon_2)
        rewardIcon3 = findViewById(R.id.iv_icon_3)
        remedyCountText = findViewById(R.id.tv_remedy_count)
        countText = findViewById(R.id.tv_count)
        countText2 = findViewById(R.id.tv_count_2)
        countText3 = findViewById(R.id.tv_count_3)
        checkedIcon = findViewById(R.id.iv_checked)

        updateState()
    }

    fun updateState() {
        val checkInDay = Xmas2023CheckInDay.Companion.getDay(currentDay) ?: return
        val calendar = Calendar.getInstance()
        // These locals hold today's date and shadow the fields, so the cell's own date is always
        // read through this. Calendar.MONTH is zero-based, so 1 is added to give 12 for December.
        val currentMonth = calendar.get(Calendar.MONTH) + 1
        val currentDay = calendar.get(Calendar.DAY_OF_MONTH)

        val isChecked = checkInDay.isChecked
        val isToday = this.currentMonth == currentMonth && this.currentDay == currentDay
        // A cell is available when its date is today or later, comparing month first and then day,
        // with no year. Example: if today is 12.18, cell 12.20 is available and cell 12.17 is not.
        val isAvailable = this.currentMonth > currentMonth || (this.currentMonth == currentMonth && this.currentDay >= currentDay)
        // Remedy means the day is not checked and the cell's date is before today's.
        // Example: cell 12.16 when today is 12.18.
        val isRemedy = !isAvailable && !isChecked
        val rewardType = checkInDay.rewardType
        val isLastTwoDays = checkInDay.isLastTwoDay

        // Today's background wins over checked, so a cell checked today still shows the today
        // image. In both other groups, the last-two-days flag selects the alternate image.
        backgroundView.setBackgroundResource(
            when {
                isToday -> R.drawable.img_xmas2023_check_in_today
                isChecked || isRemedy -> when {
                    isLastTwoDays -> R.drawable.img_xmas2023_check_in_xmas_checked
                    else -> R.drawable.img_xmas2023_check_in_checked
                }
                else -> when {
                    isLastTwoDays -> R.drawable.img_xmas2023_check_in_xmas
                    else -> R.drawable.img_xmas2023_check_in_not_checked
                }
            }
        )

        // Today's cell shows no date; other cells show month.day, such as 12.16.
        dateText.text = if (isToday) "" else "${this.currentMonth}.${this.currentDay}"
        val greyColor = Color.parseColor("#727272")
        val whiteColor = Color.WHITE
        dateText.setTextColor(if (isToday || !isChecked && !isRemedy) whiteColor else greyColor)

        // Type 3 cells carry three rewards: the first slot shows type 0, the second type 2 and the
        // third type 1, matching the hint, ad-ticket and card-event counts set below.
        if (rewardType == 3) {
            if (isChecked) {
                // Once checked, the first icon becomes one of two end images, chosen by whether
                // this cell's day equals the day of the last checkInDayList entry. The other two
                // icons are hidden.
                rewardIcon.setImageResource(
                    if (this.currentDay == Xmas2023CheckInDay.Companion.checkInDayList.last().day)
                        R.drawable.img_xmas2023_check_in_12_25
                    else R.drawable.img_xmas2023_check_in_12_24
                )
                // The resize to a 20dp square with a 10dp top margin applies only when the params
                // are MarginLayoutParams; reassigning them requests a new layout.
                val lp = rewardIcon.layoutParams
                if (lp is ViewGroup.MarginLayoutParams) {
                    lp.width = 20f.dp.roundToInt()
                    lp.height = 20f.dp.roundToInt()
                    lp.setMargins(0, 10f.dp.roundToInt(), 0, 0)
                    rewardIcon.layoutParams = lp
                }
                rewardIcon2?.visibility = View.GONE
                rewardIcon3?.visibility = View.GONE
            } else {
                loadRewardIcon(rewardIcon, 0, isAvailable)
                loadRewardIcon(rewardIcon2, 2, isAvailable)
                loadRewardIcon(rewardIcon3, 1, isAvailable)
            }
            countText.text = context.getString(R.string.multiply_n, checkInDay.hintRewardCount)
            countText2?.text = context.getString(R.string.multiply_n, checkInDay.adTicketRewardCount)
            countText3?.text = context.getString(R.string.multiply_n, checkInDay.cardEventRewardCount)
        } else {
            // Standard cells use the same end images only when they are both in the last two days
            // and checked; otherwise loadRewardIcon uses the day's own reward type.
            if (isLastTwoDays && isChecked) {
                rewardIcon.setImageResource(
                    if (this.currentDay == Xmas2023CheckInDay.Companion.checkInDayList.last().day)
                        R.drawable.img_xmas2023_check_in_12_25
                    else R.drawable.img_xmas2023_check_in_12_24
                )
            } else {
                loadRewardIcon(rewardIcon, rewardType, isAvailable)
            }
            val rewardCount = checkInDay.getRewardCount(rewardType)
            // A remedy cell shows the remedy label in the main count text and moves the reward
            // amount into remedyCountText, which is hidden in every other state.
            countText.text = when {
                isRemedy -> context.getString(R.string.xmas2023_remedy)
                else -> context.getString(R.string.multiply_n, rewardCount)
            }

            remedyCountText.visibility = if (isRemedy) View.VISIBLE else View.GONE
            remedyCountText.text = context.getString(R.string.multiply_n, rewardCount)
        }

        // Colors and visibility are applied in a second pass. Checked type 3 cells hide all three
        // counts, and remedyCountText visibility is set here because the first branch only fills
        // texts.
        if (rewardType == 3) {
            val textColor = when {
                isToday -> Color.parseColor("#925B01")
                isChecked || isRemedy -> Color.parseColor("#979594")
                else -> Color.parseColor("#0089F9")
            }
            countText.setTextColor(textColor)
            countText2?.setTextColor(textColor)
            countText3?.setTextColor(textColor)
            countText.visibility = if (isChecked) View.GONE else View.VISIBLE
            countText2?.visibility = if (isChecked) View.GONE else View.VISIBLE
            countText3?.visibility = if (isChecked) View.GONE else View.VISIBLE
            remedyCountText.visibility = if (isRemedy) View.VISIBLE else View.GONE
        } else {
            if (isLastTwoDays && isChecked) {
                countText.visibility = View.GONE
            } else {
                // Standard-cell color order is today, then checked, then last-two-days, then the
                // default; remedy cells fall through to one of the last two.
                countText.setTextColor(
                    when {
                        isToday -> Color.parseColor("#925B01")
                        isChecked -> Color.parseColor("#979594")
                        isLastTwoDays -> Color.parseColor("#0089F9")
                        else -> Color.parseColor("#925B01")
                    }
                )
            }
        }

        // Resource 0 clears the image when the cell is neither checked nor remedy, and the icon is
        // also hidden in that case.
        checkedIcon.setImageResource(
            when {
                isChecked -> R.drawable.img_xmas2023_checked
                isRemedy -> R.drawable.img_xmas2023_remedy
                else -> 0
            }
        )
        checkedIcon.visibility = if (isChecked || isRemedy) View.VISIBLE else View.GONE

        // Replaces any earlier click listener with one bound to this call's flags. Checked cells
        // ignore taps. Otherwise, remedy goes to onDayRetry, today to onDayReward and any other
        // cell to onDayClick. Today and remedy never both hold, because today's cell is always
        // available.
        setOnClickListener {
            when {
                isChecked -> return@setOnClickListener
                isRemedy -> listener?.onDayRetry(checkInDay)
                isToday -> listener?.onDayReward(checkInDay)
                else -> listener?.onDayClick(checkInDay)
            }
        }
    }

    /**
     * Sets one reward icon with an enabled or disabled look. A null view, or a reward type other
     * than 0, 1 or 2, leaves the image unchanged.
     */
    fun loadRewardIcon(imageView: AppCompatImageView?, rewardType: Int, isAvailable: Boolean) {
        imageView ?: return
        when (rewardType) {
            0 -> {
                imageView.setImageResource(
                    if (isAvailable) {
                        R.drawable.img_xmas2023_hint_icon_enabled
                    } else {
                        R.drawable.img_xmas2023_hint_icon_disabled
                    }
                )
            }

            1 -> {
                // Type 1 uses the active card event's icon if there is one. Unavailable cells load
                // it through GrayscaleTarget so it appears desaturated, and a missing event clears
                // the image.
                val topGatherPropsIcon = CardEventInfo.activateEvent?.topGatherPropsIcon
                if (topGatherPropsIcon != null) {
                    if (isAvailable) {
                        imageView.loadImage(topGatherPropsIcon, null)
                    } else {
                        Glide.with(context).asBitmap().load(topGatherPropsIcon).into(GrayscaleTarget(imageView))
                    }
                } else {
                    imageView.setImageResource(0)
                }
            }

            2 -> {
                imageView.setImageResource(
                    if (isAvailable) {
                        R.drawable.img_xmas2023_ad_ticket_icon_enabled
                    } else {
                        R.drawable.img_xmas2023_ad_ticket_icon_disabled
                    }
                )
            }
        }
    }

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

    interface CheckInDayListener {
        fun onDayClick(day: Xmas2023CheckInDay)
        fun onDayRetry(day: Xmas2023CheckInDay)
        fun onDayReward(day: Xmas2023CheckInDay)
    }
}
