package com.ixvonix.lib

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.norsalix.art.activity.SplashActivity
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R

/** Local notifications of the app, each by a type number that is also its notification id. */
object LocalNotifications {
    private const val CHANNEL = "local_push"

    /** Posts the default reminder that opens the app; the type goes along as "targetType". */
    @JvmStatic
    fun show(type: Int) {
        val context = AppHolder.application
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT))
        }
        val intent = Intent(context, SplashActivity::class.java).putExtra("targetType", type)
        val pending = PendingIntent.getActivity(context, type, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.push_default_title))
            .setContentText(context.getString(R.string.push_default_subtitle))
            .setContentIntent(pending)
            .setAutoCancel(true)
            .build()
        manager.notify(type, notification)
    }
}
