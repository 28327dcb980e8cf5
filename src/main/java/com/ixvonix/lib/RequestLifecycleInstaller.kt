/*
 * Wraps each send in a supervisor job built from the call's execution job and installs it as the
 * execution context while the pipeline proceeds. The client job's completion handler targets it
 * and is disposed when it ends. Failures complete it exceptionally and are rethrown.
 */
package com.ixvonix.lib

public class RequestLifecycleInstaller(
    private val plugin: HttpClientScope,
) {
    public suspend operator fun invoke(pipeline: SendPipelineContext, subject: Any) {
        val call = pipeline.context as RequestBuilder
        val callJob = call.executionContext
        val requestJob = ChildSupervisorJob(callJob)
        val timeoutJob = plugin.coroutineContext[CoroutineJob.Key]!! as CoroutineJob
        val killTimeoutHandler = timeoutJob.invokeOnCompletion(ClientJobCompletionHandler(requestJob))
        requestJob.invokeOnCompletion(DisposeHandleOnCompletion(killTimeoutHandler))
        call.executionContext = requestJob
        try {
            pipeline.proceed()
        } catch (cause: Throwable) {
            requestJob.completeExceptionally(cause)
            throw cause
        } finally {
            requestJob.complete()
        }
    }
}
