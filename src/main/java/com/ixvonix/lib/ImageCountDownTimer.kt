/*
 * Runs for Long.MAX_VALUE milliseconds, so in practice onTick fires every second and onFinish does
 * nothing. Each tick works out the time left until the next local midnight on a background
 * dispatcher, then moves to the main thread to update the holder's views.
 */
package com.ixvonix.lib

import android.content.Context
import android.os.CountDownTimer
import android.view.View
import androidx.core.text.HtmlCompat
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.Date

// Provides a 1-second countdown timer that updates a time display to show hours, minutes and seconds
// remaining until midnight. While the time view is GONE the countdown is shown in the new-image tips text instead.
class ImageCountDownTimer(
  private val onTimerTick: DailyTaskAdapter.TodayViewHolder,
  private val activityRef: Context
) :
  CountDownTimer(Long.MAX_VALUE, 1000) {

  override fun onFinish() {

  }

  override fun onTick(millisUntilFinished: Long) {
    MainScope().launch(Dispatchers.Default) {
      val nowDate = Date()
      val calendar = Calendar.getInstance()
      calendar.time = nowDate
      // Moving to tomorrow and zeroing every field below the day gives the next midnight. At
      // 22:30:15.400 that is 5384600 ms away, so timeRemaining becomes 5384 s after truncating
      // division.
      calendar.add(Calendar.DAY_OF_YEAR, 1)
      calendar[Calendar.HOUR_OF_DAY] = 0
      calendar[Calendar.MINUTE] = 0
      calendar[Calendar.SECOND] = 0
      calendar[Calendar.MILLISECOND] = 0
      val final = calendar.time
      val dateDiff = final.time - nowDate.time
      val timeRemaining = dateDiff / 1000
      // With 5384 s left, 5384 % 60 gives 44 seconds, (5384 % 3600) / 60 gives 29 minutes and 5384
      // / 3600 gives 1 hour.
      val secRemain = DailyTaskAdapter.TodayViewHolder.padTwoDigits(
        timeRemaining % 60
      )
      val minRemaining: Long = (timeRemaining % 3600) / 60
      val minuteRemain = DailyTaskAdapter.TodayViewHolder.padTwoDigits(minRemaining)
      val hourRemaining =
        DailyTaskAdapter.TodayViewHolder.padTwoDigits(timeRemaining / 3600)


      // View reads and writes happen only inside this main-thread block.
      withContext(Dispatchers.Main) {
        // When the time view is hidden, the time string goes into a string resource that is parsed
        // as HTML in legacy mode, so the resource's markup is applied.
        if (onTimerTick.timeTextView.visibility == View.GONE) {
          val stringBuilder = StringBuilder()
          stringBuilder.append(hourRemaining)
            .append(":")
            .append(minuteRemain)
            .append(":")
            .append(secRemain)
          onTimerTick.newImageTipsView.setText(
            HtmlCompat.fromHtml(
              activityRef.resources.getString(
                R.string.colorize_daily_tomorrow_image_time,
                stringBuilder
              ),
              HtmlCompat.FROM_HTML_MODE_LEGACY
            ),
          )
        } else {
          val stringBuilder = StringBuilder()
            .append(hourRemaining)
            .append(":")
            .append(minuteRemain)
            .append(":")
            .append(secRemain)

          onTimerTick.timeTextView.text = stringBuilder
        }
      }

    }
  }
}
