/*
 * Completion callback that cancels the given job, whatever the cause.
 */
package com.ixvonix.lib

import kotlin.Unit

class CancelHandler(private val job: LaunchedJob) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        job.cancel(null)
    }
}
