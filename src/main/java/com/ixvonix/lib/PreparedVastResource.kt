/*
 * Turns a VAST resource into a PreparedVastResource that either points straight at a remote image
 * or refers to a view stored in renders under its hash code. For every other resource, a string is
 * picked off the main thread. If that string is present, an MraidRenderView is built from it.
 * Otherwise a WebRenderView loads generated HTML, and a main-thread scope passes its events on to
 * the callbacks. The returned Destroyable removes the view from renders, destroys it and cancels
 * the scope, and null is returned when no view got registered.
 */
package com.ixvonix.lib

import android.app.Activity
import android.content.Context
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.i
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.y
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun prepareVastResource(
    vastResource: y,
    context: Context,
    adUnit: AdUnit,
    vastSettings: VastSettings,
    width: Int,
    height: Int,
    impressionCallback: () -> Unit,
    unrecoverableErrorCallback: (RenderError) -> Unit
): PreparedVastResource? {
    // The image case returns early: no view is created, so the result carries no Destroyable and
    // width and height go straight into the remote source.
    val isImage = vastResource is y.c && vastResource.a().a() == i.Image
    if (isImage) {
        return PreparedVastResource(ResourceSource.Remote((vastResource as y.c).a().b(), width, height), null)
    }

    // Each candidate is gated by isValid(), so an invalid value falls through to the WebRenderView
    // path instead of the MRAID one.
    val clickthroughUrl = withContext(Dispatchers.Default) {
        when (vastResource) {
            is y.c -> if (vastResource.a().a() == i.JS && vastResource.a().b().isValid()) {
                vastResource.a().b()
            } else {
                null
            }
            is y.a -> if (vastResource.a().a().isValid()) vastResource.a().a() else null
            is y.b -> if (vastResource.a().a().isValid()) vastResource.a().a() else null
        }
    }

    var mraidRenderView: MraidRenderView? = null
    var renderView: RenderView? = null
    var coroutineScope: CoroutineScope? = null
    val registeredView: RenderView?

    if (clickthroughUrl != null) {
        val mraidView = MraidRenderView(context as Activity, clickthroughUrl, {}, {}, impressionCallback, unrecoverableErrorCallback, vastSettings, null)
        mraidRenderView = mraidView
        // If render() gives no RenderView, the MRAID view is destroyed at once and registeredView
        // stays null, which makes the function return null.
        registeredView = mraidView.render() as? RenderView
        if (registeredView == null) mraidView.destroy()
    } else {
        val webRenderView = WebRenderView(context.applicationContext, adUnit, vastSettings)
        renderView = webRenderView
        registeredView = webRenderView
        // The scope is kept so the Destroyable can cancel both collectors below; without that they
        // would outlive the view.
        val scope = CoroutineScope(Dispatchers.Main)
        coroutineScope = scope

        webRenderView.clickthroughEvent.onEach {
            impressionCallback()
        }.launchIn(scope)
        scope.launch {
            // first suspends until the first non-null error, so the callback fires at most once
            // per view.
            webRenderView.unrecoverableError.first { it != null }?.let(unrecoverableErrorCallback)
        }

        // For y.a the string itself is the page; y.b wraps its string in an iframe sized to width
        // and height, e.g. 320 and 50 give width="320" height="50".
        val html = when (vastResource) {
            is y.c -> {
                when (vastResource.a().a()) {
                    i.JS -> "<script src=\"" + vastResource.a().b() + "\"></script>"
                    i.Image -> "<html>" +
                            "<head></head>" +
                            "<body style=\"margin:0;padding:0\">" +
                            "<img src=\"" + vastResource.a().b() + "\" width=\"100%\" style=\"max-width:100%;max-height:100%;\" />" +
                            "</body></html>"
                }
            }
            is y.a -> {
                vastResource.a().a()
            }
            is y.b -> {
                "<iframe frameborder=\"0\" " +
                        "scrolling=\"no\" " +
                        "marginheight=\"0\" " +
                        "marginwidth=\"0\" " +
                        "style=\"border: 0px; margin: 0px;\" " +
                        "width=\"" + width + "\" " +
                        "height=\"" + height + "\" " +
                        "src=\"" + vastResource.a().a() + "\"></iframe>"
            }
        }

        // A load failure is only logged; the view is still registered and returned.
        try {
            webRenderView.loadData(WebUtils.encodeStringIfNeeded(html))
        } catch (e: Exception) {
            MolocoLogger.error("BaseWebView", e.toString(), e)
        }
    }

    // The view is registered under its hash code so it can be looked up later
    val key = registeredView?.let {
        // A view whose hash code equals an existing key overwrites that entry.
        registeredView.hashCode().also { key ->
            renders[key] = registeredView
        }
    }

    val resourceSource = if (key != null) ResourceSource.Registered(key) else null
    val destroyable = object : Destroyable {
        override fun destroy() {
            // Each field is nulled after use, so a second destroy() only repeats the removal from
            // renders.
            key?.let(renders::remove)
            mraidRenderView?.destroy()
            mraidRenderView = null
            renderView?.destroy()
            renderView = null
            coroutineScope?.cancel()
            coroutineScope = null
        }
    }

    // Null here means no view was registered, so the caller gets nothing to destroy.
    return resourceSource?.let { PreparedVastResource(it, destroyable) }
}
