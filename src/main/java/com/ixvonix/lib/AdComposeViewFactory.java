/*
 * Builds the full-screen ad view as a two-argument function object taking a Context and an
 * AdViewModel. The constructor stores the theme id, the controller, the navigator and nine content
 * slots. Each call to invoke creates a fresh ComposeView, gives it a fixed view id, and sets its
 * content to a composable PurchaseDialogContent. That content receives the view model followed by
 * every stored value, in the constructor's parameter order. The factory keeps no per-view state,
 * so the same instance can build any number of views, each bound to the view model passed in.
 */
package com.ixvonix.lib;

import android.content.Context;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * super(2) in the constructor declares the arity as two, matching invoke(context, adViewModel).
 */
public final class AdComposeViewFactory extends Lambda implements Function2 {
    public final AdController adController;
    /**
     * Each slot has the same outer shape: a function of a Composer and an Integer that returns
     * another function. The returned function's first parameter is a BoxScope and its last two are
     * a Composer and an Integer. Only the parameters in between differ from slot to slot.
     */
    public final Function2<Composer, Integer, Function5<BoxScope, Boolean, AdDisplayState, Composer, Integer, Unit>> bodyContent;
    public final Function2<Composer, Integer, Function7<BoxScope, Boolean, Boolean, Function2<? super AdUiEvents.Interaction.Element, ? super AdUiEvents.Interaction.Element.Kind, Unit>, Function1<? super Boolean, Unit>, Composer, Integer, Unit>> closeContent;
    public final Function2<Composer, Integer, Function6<BoxScope, Boolean, Function1<? super AdUiEvents.Interaction.Element, Unit>, Function0<Unit>, Composer, Integer, Unit>> headerContent;
    public final long themeId;
    public final Function2<Composer, Integer, Function7<BoxScope, Boolean, AdDisplayState, Function1<? super Boolean, Unit>, Function0<Unit>, Composer, Integer, Unit>> dialogContent;
    /**
     * bottomBarContent and footerContent have identical types, so passing them in swapped order
     * still compiles, and the mistake shows only on screen.
     */
    public final Function2<Composer, Integer, Function8<BoxScope, Integer, Boolean, Boolean, Function0<Unit>, Function1<? super AdUiEvents.Interaction.Element, Unit>, Composer, Integer, Unit>> bottomBarContent;
    public final Function2<Composer, Integer, Function6<BoxScope, ProgressState, Function0<Unit>, Function0<Unit>, Composer, Integer, Unit>> progressContent;
    public final Function2<Composer, Integer, Function8<BoxScope, Integer, Boolean, Boolean, Function0<Unit>, Function1<? super AdUiEvents.Interaction.Element, Unit>, Composer, Integer, Unit>> footerContent;
    public final Function2<Composer, Integer, Function7<BoxScope, Boolean, ObservableState<? extends AdViewModel.UiState>, Function1<? super AdUiEvents.Interaction.Element, Unit>, Function0<Unit>, Composer, Integer, Unit>> rewardContent;
    /**
     * Passed unchanged into PurchaseDialogContent, like adController and themeId. This class never
     * calls it itself.
     */
    public final AdNavigator navigator;

    @Override
    public final Object invoke(Object context, Object adViewModel) {
        Context context2 = (Context) context;
        AdViewModel adViewModel2 = (AdViewModel) adViewModel;
        Intrinsics.checkNotNullParameter(context2, "context");
        Intrinsics.checkNotNullParameter(adViewModel2, "adViewModel");
        // A new view is made on every call, so two calls produce two independent views that share
        // the same slot functions.
        ComposeView composeView = new ComposeView(context2);
        // Fields are copied into locals in the order PurchaseDialogContent expects them, which
        // differs from the order the fields are declared in.
        long themeId = this.themeId;
        Function2<Composer, Integer, Function6<BoxScope, Boolean, Function1<? super AdUiEvents.Interaction.Element, Unit>, Function0<Unit>, Composer, Integer, Unit>> headerContent = this.headerContent;
        Function2<Composer, Integer, Function7<BoxScope, Boolean, Boolean, Function2<? super AdUiEvents.Interaction.Element, ? super AdUiEvents.Interaction.Element.Kind, Unit>, Function1<? super Boolean, Unit>, Composer, Integer, Unit>> closeContent = this.closeContent;
        Function2<Composer, Integer, Function8<BoxScope, Integer, Boolean, Boolean, Function0<Unit>, Function1<? super AdUiEvents.Interaction.Element, Unit>, Composer, Integer, Unit>> bottomBarContent = this.bottomBarContent;
        Function2<Composer, Integer, Function8<BoxScope, Integer, Boolean, Boolean, Function0<Unit>, Function1<? super AdUiEvents.Interaction.Element, Unit>, Composer, Integer, Unit>> footerContent = this.footerContent;
        Function2<Composer, Integer, Function7<BoxScope, Boolean, ObservableState<? extends AdViewModel.UiState>, Function1<? super AdUiEvents.Interaction.Element, Unit>, Function0<Unit>, Composer, Integer, Unit>> rewardContent = this.rewardContent;
        AdController adController = this.adController;
        Function2<Composer, Integer, Function5<BoxScope, Boolean, AdDisplayState, Composer, Integer, Unit>> bodyContent = this.bodyContent;
        Function2<Composer, Integer, Function6<BoxScope, ProgressState, Function0<Unit>, Function0<Unit>, Composer, Integer, Unit>> progressContent = this.progressContent;
        Function2<Composer, Integer, Function7<BoxScope, Boolean, AdDisplayState, Function1<? super Boolean, Unit>, Function0<Unit>, Composer, Integer, Unit>> dialogContent = this.dialogContent;
        AdNavigator navigator = this.navigator;
        // Every view from this factory gets the same id, so a lookup by that id inside one
        // hierarchy finds the first such view only.
        composeView.setId(AdResourceIds.moloco_fullscreen_ad_view_id);
        // The content closure captures adViewModel2 and all slots at this moment. Replacing a slot
        // afterwards is impossible because the fields are final.
        composeView.setContent((Function2) ComposableLambdaKt.c(-1428601998, new PurchaseDialogContent(adViewModel2, themeId, headerContent, closeContent, bottomBarContent, footerContent, rewardContent, adController, bodyContent, progressContent, dialogContent, navigator), true));
        return composeView;
    }

    /**
     * Parameter order must stay aligned with the PurchaseDialogContent call in invoke, since
     * several neighbouring parameters share types.
     */
    public AdComposeViewFactory(long themeId,
                                Function2<? super Composer, ? super Integer, ? extends Function6<? super BoxScope, ? super Boolean, ? super Function1<? super AdUiEvents.Interaction.Element, Unit>, ? super Function0<Unit>, ? super Composer, ? super Integer, Unit>> headerContent,
                                Function2<? super Composer, ? super Integer, ? extends Function7<? super BoxScope, ? super Boolean, ? super Boolean, ? super Function2<? super AdUiEvents.Interaction.Element, ? super AdUiEvents.Interaction.Element.Kind, Unit>, ? super Function1<? super Boolean, Unit>, ? super Composer, ? super Integer, Unit>> closeContent,
                                Function2<? super Composer, ? super Integer, ? extends Function8<? super BoxScope, ? super Integer, ? super Boolean, ? super Boolean, ? super Function0<Unit>, ? super Function1<? super AdUiEvents.Interaction.Element, Unit>, ? super Composer, ? super Integer, Unit>> bottomBarContent,
                                Function2<? super Composer, ? super Integer, ? extends Function8<? super BoxScope, ? super Integer, ? super Boolean, ? super Boolean, ? super Function0<Unit>, ? super Function1<? super AdUiEvents.Interaction.Element, Unit>, ? super Composer, ? super Integer, Unit>> footerContent,
                                Function2<? super Composer, ? super Integer, ? extends Function7<? super BoxScope, ? super Boolean, ? super ObservableState<? extends AdViewModel.UiState>, ? super Function1<? super AdUiEvents.Interaction.Element, Unit>, ? super Function0<Unit>, ? super Composer, ? super Integer, Unit>> rewardContent,
                                AdController adController,
                                Function2<? super Composer, ? super Integer, ? extends Function5<? super BoxScope, ? super Boolean, ? super AdDisplayState, ? super Composer, ? super Integer, Unit>> bodyContent,
                                Function2<? super Composer, ? super Integer, ? extends Function6<? super BoxScope, ? super ProgressState, ? super Function0<Unit>, ? super Function0<Unit>, ? super Composer, ? super Integer, Unit>> progressContent,
                                Function2<? super Composer, ? super Integer, ? extends Function7<? super BoxScope, ? super Boolean, ? super AdDisplayState, ? super Function1<? super Boolean, Unit>, ? super Function0<Unit>, ? super Composer, ? super Integer, Unit>> dialogContent,
                                AdNavigator navigator) {
        super(2);
        this.themeId = themeId;
        // The casts drop wildcard bounds and are unchecked under erasure, so they always succeed
        // here. A slot of the wrong shape would fail only with a ClassCastException when it is
        // invoked.
        this.headerContent = (Function2<Composer, Integer, Function6<BoxScope, Boolean, Function1<? super AdUiEvents.Interaction.Element, Unit>, Function0<Unit>, Composer, Integer, Unit>>) (Function2) headerContent;
        this.closeContent = (Function2<Composer, Integer, Function7<BoxScope, Boolean, Boolean, Function2<? super AdUiEvents.Interaction.Element, ? super AdUiEvents.Interaction.Element.Kind, Unit>, Function1<? super Boolean, Unit>, Composer, Integer, Unit>>) (Function2) closeContent;
        this.bottomBarContent = (Function2<Composer, Integer, Function8<BoxScope, Integer, Boolean, Boolean, Function0<Unit>, Function1<? super AdUiEvents.Interaction.Element, Unit>, Composer, Integer, Unit>>) (Function2) bottomBarContent;
        this.footerContent = (Function2<Composer, Integer, Function8<BoxScope, Integer, Boolean, Boolean, Function0<Unit>, Function1<? super AdUiEvents.Interaction.Element, Unit>, Composer, Integer, Unit>>) (Function2) footerContent;
        this.rewardContent = (Function2<Composer, Integer, Function7<BoxScope, Boolean, ObservableState<? extends AdViewModel.UiState>, Function1<? super AdUiEvents.Interaction.Element, Unit>, Function0<Unit>, Composer, Integer, Unit>>) (Function2) rewardContent;
        this.adController = adController;
        this.bodyContent = (Function2<Composer, Integer, Function5<BoxScope, Boolean, AdDisplayState, Composer, Integer, Unit>>) (Function2) bodyContent;
        this.progressContent = (Function2<Composer, Integer, Function6<BoxScope, ProgressState, Function0<Unit>, Function0<Unit>, Composer, Integer, Unit>>) (Function2) progressContent;
        this.dialogContent = (Function2<Composer, Integer, Function7<BoxScope, Boolean, AdDisplayState, Function1<? super Boolean, Unit>, Function0<Unit>, Composer, Integer, Unit>>) (Function2) dialogContent;
        this.navigator = navigator;
    }
}
