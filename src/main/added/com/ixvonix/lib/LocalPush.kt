package com.ixvonix.lib

import kotlin.Unit
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R

/** Kinds of local push: IDLE reminds of a picture in progress, BANNER shows a pushed banner image. */
enum class PushType { IDLE, BANNER }

/** What a local push carries besides its texts. */
class PushData(val imageUrl: String?)

/** Notification builders of the app, each on its own channel. */
object NotificationBuilders {
    @JvmStatic
    fun create(context: Context, clickIntent: PendingIntent, channelId: String): NotificationCompat.Builder {
        LocalNotifications.ensureChannel(context, channelId)
        return NotificationCompat.Builder(context, channelId)
            .setContentIntent(clickIntent)
            .setAutoCancel(true)
    }
}

/** The accent colour of the app's notifications. */
object NotificationTheme {
    class Theme(val color: Int?)

    val current: Theme
        get() = Theme(ContextCompat.getColor(AppHolder.application, R.color.notification_icon_color))
}

/** The parts of a notification that NotificationCreator puts together. */
class NotificationPayload {
    /** Texts and pictures; style 0 is the big-picture style. */
    class Content(val style: Int) {
        var title: CharSequence? = null
        var text: CharSequence? = null
        var image: Bitmap? = null
        var largeIcon: Bitmap? = null
    }

    class Meta {
        var clickIntent: PendingIntent? = null
        var cancelOnClick = true
    }

    class Alerts {
        var channelKey = "channel_local"
        var channelName: CharSequence? = null
    }

    class Header {
        var icon = R.drawable.ic_notification
        var color: Int? = null
    }
}

/** Builds and posts notifications through the system's notification manager. */
class NotificationEngine(val context: Context) {
    fun post(id: Int, creator: NotificationCreator) {
        val alerts = creator.alertsPayload
        LocalNotifications.ensureChannel(context, alerts.channelKey, alerts.channelName)
        val content = creator.content
        val builder = NotificationCompat.Builder(context, alerts.channelKey)
            .setSmallIcon(creator.header.icon)
            .setContentTitle(content.title)
            .setContentText(content.text)
            .setLargeIcon(content.largeIcon)
            .setContentIntent(creator.meta.clickIntent)
            .setAutoCancel(creator.meta.cancelOnClick)
        creator.header.color?.let { builder.setColor(it) }
        if (content.image != null) {
            builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(content.image).setSummaryText(content.text))
        }
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(id, builder.build())
    }
}

/** Collects content, meta, alerts and header of one notification, then shows it. */
class NotificationCreator(private val engine: NotificationEngine) {
    var content = NotificationPayload.Content(0)
    val meta = NotificationPayload.Meta()
    val header = NotificationPayload.Header()
    val alertsPayload = NotificationPayload.Alerts()

    fun alerts(setup: (NotificationPayload.Alerts) -> Unit): NotificationCreator {
        setup(alertsPayload)
        return this
    }

    fun show(id: Int) = engine.post(id, this)
}

/** Big-picture content: title, text, the banner and the large icon. */
class BigPictureContentSetup(
    private val title: String,
    private val text: String,
    private val picture: Bitmap?,
    private val largeIcon: Bitmap?
) : (NotificationPayload.Content) -> Unit {
    override fun invoke(content: NotificationPayload.Content) {
        content.title = title
        content.text = text
        content.image = picture
        content.largeIcon = largeIcon
    }
}

class ClickIntentSetup(private val clickIntent: PendingIntent) : (NotificationPayload.Meta) -> Unit {
    override fun invoke(meta: NotificationPayload.Meta) {
        meta.clickIntent = clickIntent
        meta.cancelOnClick = true
    }
}

/** Local pushes alert on the local push channel. */
class AlertSetup : (NotificationPayload.Alerts) -> Unit {
    override fun invoke(alerts: NotificationPayload.Alerts) {
        alerts.channelKey = "channel_local"
    }
}

class HeaderSetup(private val context: Context) : (NotificationPayload.Header) -> Unit {
    override fun invoke(header: NotificationPayload.Header) {
        header.icon = R.drawable.ic_notification
        header.color = ContextCompat.getColor(context, R.color.notification_icon_color)
    }
}
