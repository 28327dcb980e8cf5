/*
 * Builds and posts local notifications in three forms: a fixed reminder that relaunches the splash
 * screen, a caller-built one with an optional big picture, and a plain one with a large icon under
 * one fixed id. Each creates its channel first on Android O and later, since a notification on a
 * missing channel is not shown there.
 */
package com.ixvonix.lib

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import androidx.core.app.NotificationCompat
import com.norsalix.art.activity.SplashActivity
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R

/** Local notifications of the app, each by a type number that is also its notification id. */
object LocalNotifications {
    /**
     * Fixed channel id of the type-numbered reminder, kept apart from the channel ids that callers
     * pass to the other forms.
     */
    private const val CHANNEL = "local_push"

    /** Posts the default reminder that opens the app; the type goes along as "targetType". */
    @JvmStatic
    fun show(type: Int) {
        val context = AppHolder.application
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel that already exists just updates its name, so this runs on every call
        // without a lookup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT))
        }
        val intent = Intent(context, SplashActivity::class.java).putExtra("targetType", type)
        // The type is also the request code, so each type keeps its own PendingIntent;
        // FLAG_UPDATE_CURRENT refreshes that intent's extra, and FLAG_IMMUTABLE is required for
        // such intents from Android 12 on.
        val pending = PendingIntent.getActivity(context, type, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.push_default_title))
            .setContentText(context.getString(R.string.push_default_subtitle))
            .setContentIntent(pending)
            .setAutoCancel(true)
            .build()
        // Posting under the type replaces an earlier reminder of the same type instead of stacking
        // a second one.
        manager.notify(type, notification)
    }

    /** Creates the notification channel of that id once (from Android O on). */
    @JvmStatic
    @JvmOverloads
    fun ensureChannel(context: Context, channelId: String, name: CharSequence? = null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The lookup leaves an existing channel's name untouched; a null name falls back to
            // the app name.
            if (manager.getNotificationChannel(channelId) == null) {
                manager.createNotificationChannel(NotificationChannel(channelId,
                    name ?: context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT))
            }
        }
    }

    /** Posts a notification under the id, with the picture (if any) in big-picture style. */
    @JvmStatic
    fun show(id: Int, smallIcon: Int, clickIntent: PendingIntent, context: Context, picture: Bitmap?,
             channelId: String, title: String, subtitle: String) {
        ensureChannel(context, channelId)
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(smallIcon)
            .setContentTitle(title)
            .setContentText(subtitle)
            .setContentIntent(clickIntent)
            .setAutoCancel(true)
        // Without a picture the notification keeps the default text style.
        if (picture != null) {
            builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(picture))
        }
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(id, builder.build())
    }

    /** The plain local push (id 10000, as its other forms): texts and large icon. */
    @JvmStatic
    fun showNotification(context: Context, channelId: String, title: String, subtitle: String,
                         largeIcon: Bitmap?, clickIntent: PendingIntent) {
        // Every call posts under id 10000, so a new plain push replaces the previous one.
        ensureChannel(context, channelId)
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(subtitle)
            .setLargeIcon(largeIcon)
            .setContentIntent(clickIntent)
            .setAutoCancel(true)
            .build()
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(10000, notification)
    }
}
