/*
 * Composable two-argument lambda that renders a purchase dialog. It holds the dialog state, a
 * timeout, callbacks and a set of slot factories; each factory takes a Composer and an Integer and
 * returns the content lambda for one region, such as header, body, buttons, list items, selection
 * or footer. Construction only copies references, and all the work happens in invoke. Compose
 * calls invoke with the composer and a changed-flags integer, and it either skips the group or
 * wraps a freshly built PurchaseDialogBody in AppTheme.
 */
package com.ixvonix.lib;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class PurchaseDialogContent extends Lambda implements ai1 {
    public final DialogCallbacks callbacks;
    public final ai1<Composer, Integer, ei1<BoxScope, DialogStatus, Function0<du4>, Function0<du4>, Composer, Integer, du4>> footerContent;
    public final ai1<Composer, Integer, ei1<BoxScope, Boolean, mh1<? super ProductCatalog.Group.Product, du4>, Function0<du4>, Composer, Integer, du4>> headerContent;
    public final ai1<Composer, Integer, fi1<BoxScope, Boolean, Boolean, ai1<? super ProductCatalog.Group.Product, ? super ProductCatalog.Group.Product.Option, du4>, mh1<? super Boolean, du4>, Composer, Integer, du4>> bodyContent;
    public final ai1<Composer, Integer, gi1<BoxScope, Integer, Boolean, Boolean, Function0<du4>, mh1<? super ProductCatalog.Group.Product, du4>, Composer, Integer, du4>> primaryButtonContent;
    public final ai1<Composer, Integer, gi1<BoxScope, Integer, Boolean, Boolean, Function0<du4>, mh1<? super ProductCatalog.Group.Product, du4>, Composer, Integer, du4>> secondaryButtonContent;
    public final DialogListState listState;
    public final ai1<Composer, Integer, fi1<BoxScope, Boolean, StateHolder<? extends DialogState.Entry>, mh1<? super ProductCatalog.Group.Product, du4>, Function0<du4>, Composer, Integer, du4>> itemContent;
    public final ai1<Composer, Integer, fi1<BoxScope, Boolean, DialogSelection, mh1<? super Boolean, du4>, Function0<du4>, Composer, Integer, du4>> selectionContent;
    public final ai1<Composer, Integer, di1<BoxScope, Boolean, DialogSelection, Composer, Integer, du4>> itemRowContent;
    public final DialogState state;
    /**
     * Forwarded to PurchaseDialogBody right after state, with no use or check of its own here.
     */
    public final long timeout;

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        // Skip recomposition when nothing changed and the composer allows skipping.
        if ((((Number) changedObject).intValue() & 0xB) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            bi1 composerHook = ComposerKt.a;
            // PurchaseDialogBody receives every stored field in the same order the constructor
            // took them. The result of ComposableLambdaKt.b, given the composer and the constant
            // 2090568021, is cast to ai1 and passed to AppTheme.apply with false, 48 and 1. Adding
            // a slot means changing this call, the fields and the constructor together.
            AppTheme.apply(false, (ai1) ComposableLambdaKt.b(composer, 2090568021, new PurchaseDialogBody(this.state, this.timeout, this.headerContent, this.bodyContent, this.primaryButtonContent, this.secondaryButtonContent, this.itemContent, this.listState, this.itemRowContent, this.footerContent, this.selectionContent, this.callbacks)), composer, 48, 1);
        }
        return du4.a;
    }

    /**
     * Stores each argument as given, without null checks. The slot factories are accepted with
     * wildcard variance and then narrowed to the field types through a raw ai1 cast. That cast is
     * unchecked, so generic mismatches surface only when a slot is invoked.
     */
    public PurchaseDialogContent(DialogState state, long timeout,
                                 ai1<? super Composer, ? super Integer, ? extends ei1<? super BoxScope, ? super Boolean, ? super mh1<? super ProductCatalog.Group.Product, du4>, ? super Function0<du4>, ? super Composer, ? super Integer, du4>> headerContent,
                                 ai1<? super Composer, ? super Integer, ? extends fi1<? super BoxScope, ? super Boolean, ? super Boolean, ? super ai1<? super ProductCatalog.Group.Product, ? super ProductCatalog.Group.Product.Option, du4>, ? super mh1<? super Boolean, du4>, ? super Composer, ? super Integer, du4>> bodyContent,
                                 ai1<? super Composer, ? super Integer, ? extends gi1<? super BoxScope, ? super Integer, ? super Boolean, ? super Boolean, ? super Function0<du4>, ? super mh1<? super ProductCatalog.Group.Product, du4>, ? super Composer, ? super Integer, du4>> primaryButtonContent,
                                 ai1<? super Composer, ? super Integer, ? extends gi1<? super BoxScope, ? super Integer, ? super Boolean, ? super Boolean, ? super Function0<du4>, ? super mh1<? super ProductCatalog.Group.Product, du4>, ? super Composer, ? super Integer, du4>> secondaryButtonContent,
                                 ai1<? super Composer, ? super Integer, ? extends fi1<? super BoxScope, ? super Boolean, ? super StateHolder<? extends DialogState.Entry>, ? super mh1<? super ProductCatalog.Group.Product, du4>, ? super Function0<du4>, ? super Composer, ? super Integer, du4>> itemContent,
                                 DialogListState listState,
                                 ai1<? super Composer, ? super Integer, ? extends di1<? super BoxScope, ? super Boolean, ? super DialogSelection, ? super Composer, ? super Integer, du4>> itemRowContent,
                                 ai1<? super Composer, ? super Integer, ? extends ei1<? super BoxScope, ? super DialogStatus, ? super Function0<du4>, ? super Function0<du4>, ? super Composer, ? super Integer, du4>> footerContent,
                                 ai1<? super Composer, ? super Integer, ? extends fi1<? super BoxScope, ? super Boolean, ? super DialogSelection, ? super mh1<? super Boolean, du4>, ? super Function0<du4>, ? super Composer, ? super Integer, du4>> selectionContent,
                                 DialogCallbacks callbacks) {
        // Arity 2 matches invoke's two parameters, composer and changed flags.
        super(2);
        this.state = state;
        this.timeout = timeout;
        this.headerContent = (ai1<Composer, Integer, ei1<BoxScope, Boolean, mh1<? super ProductCatalog.Group.Product, du4>, Function0<du4>, Composer, Integer, du4>>) (ai1) headerContent;
        this.bodyContent = (ai1<Composer, Integer, fi1<BoxScope, Boolean, Boolean, ai1<? super ProductCatalog.Group.Product, ? super ProductCatalog.Group.Product.Option, du4>, mh1<? super Boolean, du4>, Composer, Integer, du4>>) (ai1) bodyContent;
        this.primaryButtonContent = (ai1<Composer, Integer, gi1<BoxScope, Integer, Boolean, Boolean, Function0<du4>, mh1<? super ProductCatalog.Group.Product, du4>, Composer, Integer, du4>>) (ai1) primaryButtonContent;
        this.secondaryButtonContent = (ai1<Composer, Integer, gi1<BoxScope, Integer, Boolean, Boolean, Function0<du4>, mh1<? super ProductCatalog.Group.Product, du4>, Composer, Integer, du4>>) (ai1) secondaryButtonContent;
        this.itemContent = (ai1<Composer, Integer, fi1<BoxScope, Boolean, StateHolder<? extends DialogState.Entry>, mh1<? super ProductCatalog.Group.Product, du4>, Function0<du4>, Composer, Integer, du4>>) (ai1) itemContent;
        this.listState = listState;
        this.itemRowContent = (ai1<Composer, Integer, di1<BoxScope, Boolean, DialogSelection, Composer, Integer, du4>>) (ai1) itemRowContent;
        this.footerContent = (ai1<Composer, Integer, ei1<BoxScope, DialogStatus, Function0<du4>, Function0<du4>, Composer, Integer, du4>>) (ai1) footerContent;
        this.selectionContent = (ai1<Composer, Integer, fi1<BoxScope, Boolean, DialogSelection, mh1<? super Boolean, du4>, Function0<du4>, Composer, Integer, du4>>) (ai1) selectionContent;
        this.callbacks = callbacks;
    }
}
