package com.norsalix.art.worker

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.work.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.ixvonix.lib.PushData
import com.ixvonix.lib.PushType
import com.ixvonix.lib.ShowNotificationJob
import com.norsalix.art.activity.SplashActivity
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.runBlocking

/**
 * The local push: a periodic worker that posts a reminder notification. Its input may name the
 * push type (KEY_TYPE, a PushType name; IDLE when absent) and a banner image (KEY_IMAGE_URL).
 */
class LocalPushWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        val context = applicationContext
        val mode = PushType.values().firstOrNull { it.name == inputData.getString(KEY_TYPE) } ?: PushType.IDLE
        val intent = Intent(context, SplashActivity::class.java)
            .putExtra("targetType", TARGET_TYPE)
            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val clickIntent = PendingIntent.getActivity(context, TARGET_TYPE, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        runBlocking {
            ShowNotificationJob(mode, this@LocalPushWorker, ObjectRef<Bitmap?>(),
                PushData(inputData.getString(KEY_IMAGE_URL)), ObjectRef<Bitmap?>(), ObjectRef<Bitmap?>(),
                context.getString(R.string.push_default_title), context.getString(R.string.push_default_subtitle),
                clickIntent).run()
        }
        return Result.success()
    }

    companion object {
        const val KEY_TYPE = "push_type"
        const val KEY_IMAGE_URL = "image_url"
        /** The "targetType" extra SplashActivity gets from a local push. */
        const val TARGET_TYPE = 10000

        @JvmStatic
        var scheduled = false

        /** Runs the worker every 12 hours, keeping a schedule that is already there. */
        @JvmStatic
        fun schedule(context: Context) {
            // the library's start-up provider is not declared by this manifest, so WorkManager starts here;
            // its work runs in the app's process, the one named after the package
            if (!WorkManager.isInitialized()) {
                WorkManager.initialize(context.applicationContext,
                    Configuration.Builder().setDefaultProcessName(context.packageName).build())
            }
            val request = PeriodicWorkRequest.Builder(LocalPushWorker::class.java, 12, TimeUnit.HOURS).build()
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork("local_push", ExistingPeriodicWorkPolicy.KEEP, request)
        }
    }
}
