/*
 * Handles a tap on the open-store button of OpenGpDialog. It logs the tap and tries to open the
 * Google Play page for the banner's package, then either launches the reward coroutine or closes
 * the dialog. The captured views, the dialog, the theme and the tapped view are all forwarded to
 * that coroutine.
 */
package com.norsalix.art.activity.fragment;

import android.view.View;
import android.widget.TextView;

import com.ixvonix.lib.TabletHelper;
import com.ixvonix.lib.EventTracker;
import com.ixvonix.lib.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import com.ixvonix.lib.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import com.norsalix.art.banner.BannerInfoTheme;

public final class OpenGpClickHandler extends Lambda implements Function1 {
    public final OpenGpDialog dialog;
    public final BannerInfoTheme theme;
    public final View root;
    public final View lavGift;
    public final View ivInstallIcon;
    public final TextView tvOpenGp;

    public OpenGpClickHandler(View view, BannerInfoTheme bannerInfoTheme, OpenGpDialog openGpDialog, View view2, View view3, TextView textView) {
        super(1);
        this.root = view;
        this.theme = bannerInfoTheme;
        this.dialog = openGpDialog;
        this.lavGift = view2;
        this.ivInstallIcon = view3;
        this.tvOpenGp = textView;
    }

    @Override
    public final Object invoke(Object o) {
        View view2 = (View) o;
        Intrinsics.checkNotNullParameter(view2, "it");
        EventTracker.logSimpleEvent("Complete_progress_Notify_download");
        // The reward path needs both a successful store launch and a positive reward count. The
        // count is not read when opening fails, and either failure dismisses the dialog with state
        // loss allowed, so it does not throw after the host has saved its state.
        if (TabletHelper.openGooglePlay(this.root.getContext(), this.theme.packageName) && this.theme.rewardCount > 0) {
            BuildersKt.launch$default(CoroutineScopeKt.MainScope(), null, 0,
                    new OpenGpRewardCoroutine(lavGift, ivInstallIcon, tvOpenGp, dialog, theme, view2), 3);
        } else {
            dialog.dismissAllowingStateLoss();
        }
        return Unit.INSTANCE;
    }
}
