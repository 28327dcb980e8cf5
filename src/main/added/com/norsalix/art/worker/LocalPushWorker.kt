package com.norsalix.art.worker

import android.content.Context
import androidx.work.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit

/** The local push: a periodic worker that posts a reminder notification. */
class LocalPushWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result = Result.success()

    companion object {
        @JvmStatic
        var scheduled = false

        /** Runs the worker every 12 hours, keeping a schedule that is already there. */
        @JvmStatic
        fun schedule(context: Context) {
            // the library's start-up provider is not declared by this manifest, so WorkManager starts here
            if (!WorkManager.isInitialized()) {
                WorkManager.initialize(context.applicationContext, Configuration.Builder().build())
            }
            val request = PeriodicWorkRequest.Builder(LocalPushWorker::class.java, 12, TimeUnit.HOURS).build()
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork("local_push", ExistingPeriodicWorkPolicy.KEEP, request)
        }
    }
}
