/*
 * Applies per-request and client-wide timeouts before a request is sent. It merges both settings
 * into the request's timeout config. For a finite request timeout, it launches a TimeoutKiller in
 * the client scope and cancels it once the request's execution job completes.
 */
package com.ixvonix.lib

public class HttpTimeoutInstaller(
    private val config: TimeoutSettings,
    private val plugin: HttpClientScope
) {
    public suspend operator fun invoke(sender: RequestSender, request: RequestBuilder): Any? {
        val scheme = request.url.protocol.name
        // WebSocket requests go out unchanged, with no timeout config and no killer.
        if (scheme == "ws" || scheme == "wss") return sender.execute(request)

        var requestTimeout = request.attributes.getOrNull(EngineAttributes.capabilitiesKey)
            ?.get(TimeoutSettings.Plugin) as TimeoutSettings.TimeoutConfig?
        if (requestTimeout == null && (config.requestTimeoutMillis != null || config.connectTimeoutMillis != null || config.socketTimeoutMillis != null)) {
            requestTimeout = TimeoutSettings.TimeoutConfig()
            request.attributes.computeIfAbsent(EngineAttributes.capabilitiesKey) { mutableMapOf() }[TimeoutSettings.Plugin] = requestTimeout
        }

        requestTimeout?.let {
            with(it) {
                // Per-request values win and client values only fill nulls; e.g. a request value
                // of 5000 ms with a client value of 10000 ms keeps 5000.
                connectTimeoutMillis = connectTimeoutMillis ?: config.connectTimeoutMillis
                socketTimeoutMillis = socketTimeoutMillis ?: config.socketTimeoutMillis
                requestTimeoutMillis = requestTimeoutMillis ?: config.requestTimeoutMillis

                val timeout = it.requestTimeoutMillis ?: config.requestTimeoutMillis
                if (timeout != null && timeout != Long.MAX_VALUE) {
                    val executionContext = request.executionContext
                    val killer = plugin.launch {
                        TimeoutKiller(timeout, request, executionContext).run()
                    }

                    // Cancels the killer when the request job finishes, so it doesn't linger
                    // through its delay.
                    request.executionContext.invokeOnCompletion(CancelHandler(killer))
                }
            }
        }

        return sender.execute(request)
    }
}
