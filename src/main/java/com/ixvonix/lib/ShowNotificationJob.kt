/*
 * Loads images for a local push notification, then builds and posts it. run first fills the
 * caller-supplied bitmap holders. For IDLE mode it loads a preview of a randomly chosen
 * in-progress painting task; otherwise it loads a banner from the push data's image URL; in both
 * cases it loads the launcher icon as the large icon. A main-thread coroutine then reads those
 * holders and posts one of three forms: a custom RemoteViews view for IDLE, a big-picture
 * notification when a banner exists, or a plain notification. Load failures are logged and leave
 * the holder unchanged, so posting still goes ahead.
 */
package com.ixvonix.lib

import android.app.NotificationManager
import android.app.PendingIntent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.RemoteViews
import com.bumptech.glide.Glide
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import com.norsalix.art.model.PaintingTask
import com.norsalix.art.worker.LocalPushWorker
import java.io.File
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The ObjectRef parameters are shared holders that run writes into, so the caller sees the loaded
 * bitmaps too.
 */
class ShowNotificationJob(
    private val mode: PushType,
    private val worker: LocalPushWorker,
    private val previewBitmap: ObjectRef<Bitmap?>,
    private val pushData: PushData,
    private val bannerBitmap: ObjectRef<Bitmap?>,
    private val largeIcon: ObjectRef<Bitmap?>,
    private val title: String,
    private val subtitle: String,
    private val clickIntent: PendingIntent
) {
    /**
     * Loads the bitmaps for the notification, then builds and posts it on the main thread.
     */
    suspend fun run() {
        // Load preview bitmap for idle mode
        if (mode == PushType.IDLE) {
            // Only execute states whose taskId matches a brief with taskType 0 are kept; if none
            // match, the elvis return ends run before the icon loads or anything is posted.
            val taskData = TaskRepository.getTaskBriefs()
            val inprogressData = TaskRepository.getExecuteStates()
            // Pick a random in-progress state whose task is a regular painting task
            val taskId = inprogressData.filter { state ->
                taskData.any { paintingTaskBrief ->
                    paintingTaskBrief.id == state.taskId && paintingTaskBrief.taskType == 0
                }
            }.randomOrNull()?.taskId ?: return
            try {
                val previewPath = PaintingTask.getPreviewPath(worker.applicationContext, taskId)
                val file = File(previewPath)
                // A missing preview file is not logged; previewBitmap keeps its value and
                // iv_preview is later left unset if that is null.
                if (file.exists()) {
                    // Glide's submit().get() blocks the current thread until the load finishes or
                    // throws.
                    previewBitmap.element = Glide.with(worker.applicationContext)
                        .asBitmap()
                        .load(file)
                        .submit().get()
                }
            } catch (e: Exception) {
                CrashReporter.logException(RuntimeException("LocalPush banner bitmap: ${e.message}"))
            }
        } else {
            val imageUrl = pushData.imageUrl
            // A null or blank URL skips loading, so bannerBitmap keeps its incoming value.
            if (imageUrl != null && !imageUrl.isBlank()) {
                try {
                    bannerBitmap.element = Glide.with(worker.applicationContext)
                        .asBitmap()
                        .load(pushData.imageUrl)
                        .submit().get()
                } catch (e: Exception) {
                    CrashReporter.logException(RuntimeException("LocalPush banner bitmap: ${e.message}"))
                }
            }
        }

        // Load large icon (sync)
        try {
            largeIcon.element = BitmapFactory.decodeResource(
                worker.applicationContext.resources,
                R.mipmap.ic_launcher
            )
        } catch (e: Exception) {
            CrashReporter.logException(RuntimeException("LocalPush large icon: ${e.message}"))
        }

        // Build and post notification
        CoroutineScope(Job()).launch(Dispatchers.Main) {
            // For example, IDLE always takes the RemoteViews path, even with a null preview, while
            // a non-IDLE push whose image failed to load keeps a null banner and falls through to
            // LocalNotifications.
            if (mode == PushType.IDLE) {
                val context = worker.applicationContext
                val preview = previewBitmap.element
                val builder = NotificationBuilders.create(context, clickIntent, "from_idle")
                builder.setSmallIcon(R.drawable.ic_notification)
                NotificationTheme.current.color?.let { colorInt -> builder.setColor(colorInt.toInt()) }

                val pkg = context.packageName
                val remoteViews =
                    RemoteViews(pkg, R.layout.view_notification_in_progress)
                if (preview != null) {
                    remoteViews.setImageViewBitmap(
                        R.id.iv_preview,
                        preview
                    )
                }
                remoteViews.setImageViewResource(
                    R.id.iv_icon,
                    R.drawable.in_progress_notification_icon
                )
                remoteViews.setTextViewText(
                    R.id.title_tv,
                    title
                )
                remoteViews.setTextViewText(
                    R.id.subtitle_tv,
                    subtitle
                )
                remoteViews.setOnClickPendingIntent(
                    R.id.notice_view,
                    clickIntent
                )
                val notification = builder.build()
                // One RemoteViews serves as both collapsed and expanded view; these fields are set
                // after build, so they override what the builder produced.
                notification.bigContentView = remoteViews
                notification.contentView = remoteViews
                val notificationManager = context.getSystemService(
                    "notification"
                ) as NotificationManager
                notification.flags = 16
                // Posting again with id 10000 replaces the earlier notification rather than adding
                // another.
                notificationManager.notify(10000, notification)
            } else if (bannerBitmap.element != null) {
                val context = worker.applicationContext
                val creator = NotificationCreator(NotificationEngine(context))
                val contentSetup = BigPictureContentSetup(title, subtitle, bannerBitmap.element, largeIcon.element)
                val content = NotificationPayload.Content(0)
                // Each setup object fills one section of the creator (content, meta, alerts,
                // header) before show is called with the same id 10000.
                contentSetup.invoke(content)
                creator.content = content
                ClickIntentSetup(clickIntent).invoke(creator.meta)
                creator.alerts(AlertSetup())
                HeaderSetup(context).invoke(creator.header)
                creator.show(10000)
            } else {
                // The large icon here may be null if decoding the launcher icon failed.
                LocalNotifications.showNotification(
                    worker.applicationContext,
                    "channel_local",
                    title, subtitle, largeIcon.element, clickIntent
                )
            }
        }
    }
}
