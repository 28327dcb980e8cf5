/*
 * Waits for the timeout, logs it, then cancels the given job with a RequestTimeoutException as the
 * cause.
 */
package com.ixvonix.lib

class TimeoutKiller(
    private val timeoutMs: Long,
    private val request: RequestBuilder,
    private val state: CoroutineJob
) {
    suspend fun run() {
        delay(timeoutMs)

        val cause = RequestTimeoutException(request)
        HttpTimeoutLogging.logger.trace("Request timeout: ${request.url}")
        state.cancel(createCancellationException(cause.message!!, cause))
    }
}
