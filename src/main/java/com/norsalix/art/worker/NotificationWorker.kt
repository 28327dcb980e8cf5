/*
 * Runs as a WorkManager job that posts one local notification, whose tap opens SplashActivity,
 * then logs a push-shown event and reports success.
 */
package com.norsalix.art.worker

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.ixvonix.lib.EventTracker
import com.ixvonix.lib.LocalNotifications
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import com.norsalix.art.activity.SplashActivity

class NotificationWorker(private val context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): ListenableWorker.Result {
        val material = BitmapFactory.decodeResource(context.resources, R.drawable.img_spd_push).copy(Bitmap.Config.ARGB_8888, true)
        val intent = Intent(context, SplashActivity::class.java)
        intent.putExtra("targetType", 9999)
        // With these flags, an existing SplashActivity at the top of the task receives the intent
        // instead of a new instance being stacked.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // FLAG_IMMUTABLE is required on Android 12 and later. FLAG_UPDATE_CURRENT lets a pending
        // intent with the same request code take this intent's extras.
        LocalNotifications.show(2000, R.drawable.ic_notification, PendingIntent.getActivity(context, 0x01, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE), context, material, "from_idle", "", "")
        EventTracker.logEvent("StPatrickEvent_Push_show")
        return ListenableWorker.Result.success()
    }
}
