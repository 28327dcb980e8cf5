/*
 * Builds the view for a fullscreen ad as a seven-argument function. Each call casts its untyped
 * arguments and creates a new ComposeView with a fixed id. It then installs composable content
 * that captures the web view, index, callbacks, render options and close state. The factory's
 * close delay and content factory are set once in the constructor and shared by every view it
 * builds.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.webkit.WebView;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Creates the ComposeView that hosts a fullscreen ad
public final class ComposeAdFactory extends Lambda implements Function7 {

    /**
     * Fixed at construction and copied into the content lambda of every view that D0 builds.
     */
    public final long closeDelay;

    // The content to be displayed in the ad
    public final Function2<Composer, Integer, Function8<BoxScope, Integer, Boolean, Boolean, Function0<Unit>, Function1<? super AdButtonEvent.Button.Rendered, Unit>, Composer, Integer, Unit>> content;

    public ComposeAdFactory(long closeDelay,
            Function2<? super Composer, ? super Integer, ? extends Function8<? super BoxScope, ? super Integer, ? super Boolean, ? super Boolean, ? super Function0<Unit>, ? super Function1<? super AdButtonEvent.Button.Rendered, Unit>, ? super Composer, ? super Integer, Unit>> content) {
        // Arity 7 matches the seven parameters D0 accepts.
        super(7);
        this.closeDelay = closeDelay;
        // Casting through the raw Function2 narrows the wildcard-typed argument to the field's
        // exact type without a compile-time check.
        this.content = (Function2<Composer, Integer, Function8<BoxScope, Integer, Boolean, Boolean, Function0<Unit>, Function1<? super AdButtonEvent.Button.Rendered, Unit>, Composer, Integer, Unit>>) (Function2) content;
    }

    @Override // kotlin.jvm.functions.Function7
    public final Object D0(Object contextObj, Object webViewObj, Object indexObj, Object canCloseObj, Object onButtonRenderedObj, Object onCloseObj, Object optionsObj) {
        Context context = (Context) contextObj;
        WebView webView = (WebView) webViewObj;
        int intValue = ((Number) indexObj).intValue();
        ObservableState canClose = (ObservableState) canCloseObj;
        Function1 onButtonRendered = (Function1) onButtonRenderedObj;
        Function0 onClose = (Function0) onCloseObj;
        AdRenderOptions options = (AdRenderOptions) optionsObj;
        ComposeView composeView = new ComposeView(context);
        long delay = this.closeDelay;
        Function2 contentFactory = this.content;
        composeView.setId(MolocoViewIds.moloco_fullscreen_ad_view_id);
        composeView.setContent((Function2) ComposableLambdaKt.c(-1121265222, new ComposeContentLambda(webView, intValue, onButtonRendered, onClose, delay, contentFactory, options, canClose), true));
        return composeView;
    }
}
