/*
 * Presents a promoted app from a BannerInfoTheme passed in the arguments and offers to open its
 * store page. onCreate applies the transparent style, onCreateView inflates the layout, and
 * onViewCreated binds the banner image, the description and the open and close buttons. Two
 * preferences keyed by the banner id drive the screen: one decides whether the box intro animation
 * plays, the other whether the reward was already claimed. Taps on the open button go to
 * OpenGpClickHandler, and the intro ends through BoxAnimationListener.
 */
package com.norsalix.art.activity.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.os.BundleKt;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.ixvonix.lib.ClickUtil;
import com.ixvonix.lib.EventTracker;
import com.ixvonix.lib.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import com.ixvonix.lib.PreferenceUtils;
import com.ixvonix.lib.StringUtils;
import kotlin.Unit;
import com.ixvonix.lib.WindowUtils;
import com.norsalix.art.banner.BannerInfoTheme;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OpenGpDialog extends BaseDialogFragment {
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.style.TransparentTheme);
        initDialog();
    }

    @Override
    @Nullable
    public final View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window;
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.layout.dialog_exit_painting_open_gp_layout, container);
        Dialog dialog = getDialog();
        if (!(dialog == null || (window = dialog.getWindow()) == null)) {
            WindowUtils.setUp(0, window, 1);
        }
        return view;
    }

    @Override
    public final void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // A missing bundle, a missing key or an object of another type all end up as null, and
        // then the dialog shows the inflated layout with nothing bound or wired.
        Serializable obj = arguments != null ? arguments.getSerializable("bannerInfo") : null;
        BannerInfoTheme bannerInfoTheme = obj instanceof BannerInfoTheme ? (BannerInfoTheme) obj : null;
        if (bannerInfoTheme != null) {
            LottieAnimationView lavBox = (LottieAnimationView) view.findViewById(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.id.lav_box);
            View lavFlower = view.findViewById(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.id.lav_flower);
            View clContent = view.findViewById(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.id.cl_content);
            ImageView ivBanner = (ImageView) view.findViewById(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.id.iv_banner);
            TextView tvConfigDesc = (TextView) view.findViewById(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.id.tv_config_desc);
            View clOpenGp = view.findViewById(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.id.cl_open_gp);
            View ivInstallIcon = view.findViewById(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.id.iv_install_icon);
            TextView tvOpenGp = (TextView) view.findViewById(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.id.tv_open_gp);
            View lavGift = view.findViewById(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.id.lav_gift);
            View ivClose = view.findViewById(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.id.iv_close);
            // Glide is tied to this fragment, so the banner load follows the fragment's lifecycle.
            Glide.with(this).load(bannerInfoTheme.imageUrl).into(ivBanner);
            tvConfigDesc.setText(bannerInfoTheme.desc);
            // The key joins the prefix and the banner id, so id 7 gives prefOpenGPDialogShown_7;
            // once it is set, the intro is skipped and the content is shown at once.
            if (PreferenceUtils.getBoolean("prefOpenGPDialogShown_" + bannerInfoTheme.id, false)) {
                Intrinsics.checkNotNullExpressionValue(lavFlower, "lavFlower");
                lavFlower.setVisibility(View.GONE);
                Intrinsics.checkNotNullExpressionValue(lavBox, "lavBox");
                lavBox.setVisibility(View.GONE);
                Intrinsics.checkNotNullExpressionValue(clContent, "clContent");
                clContent.setVisibility(View.VISIBLE);
            } else {
                // On the first showing the views stay as laid out until the box animation ends and
                // BoxAnimationListener swaps them.
                lavBox.addAnimatorListener(new BoxAnimationListener(lavBox, lavFlower, clContent));
            }
            // This is written after the check above, so the first showing still reads false and
            // plays the intro, and later showings of the same banner then skip it.
            PreferenceUtils.putBoolean(StringUtils.builder("prefOpenGPDialogShown_").append(bannerInfoTheme.id).toString(), true);
            Intrinsics.checkNotNullExpressionValue(clOpenGp, "clOpenGP");
            // The handler gets this dialog and the gift, install icon and button text views, and
            // it forwards them to the reward coroutine.
            ClickUtil.setClickListener(clOpenGp, new OpenGpClickHandler(view, bannerInfoTheme, this, lavGift, ivInstallIcon, tvOpenGp));
            // A recorded download of this banner's app disables the button; in that state the gift
            // and install icon are hidden and the label says the rewards were already got.
            clOpenGp.setEnabled(!PreferenceUtils.getBoolean("prefDownloadSpecificApp_" + bannerInfoTheme.id, false));
            if (!clOpenGp.isEnabled()) {
                if (ivInstallIcon != null) {
                    ivInstallIcon.setVisibility(View.GONE);
                }
                if (lavGift != null) {
                    lavGift.setVisibility(View.GONE);
                }
                if (tvOpenGp != null) {
                    Context context = getContext();
                    // Without a context the label is set to null, which leaves it empty.
                    tvOpenGp.setText(context != null ? context.getString(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.dialog_offline_apk_already_got_rewards) : null);
                }
            }
            Intrinsics.checkNotNullExpressionValue(ivClose, "ivClose");
            // Dismisses with state loss allowed, so a close tap after the host has saved its state
            // does not throw.
            final class CloseClickHandler extends Lambda implements Function1 {
                CloseClickHandler() {
                    super(1);
                }

                @Override
                public final Object invoke(Object it) {
                    Intrinsics.checkNotNullParameter((View) it, "it");
                    OpenGpDialog.this.dismissAllowingStateLoss();
                    return Unit.INSTANCE;
                }
            }
            ClickUtil.setClickListener(ivClose, new CloseClickHandler());
            // The show event is logged after all the setup, and only when a banner was found.
            EventTracker.logEvent(BundleKt.bundleOf(new Pair<>("type", 2)), "Complete_progress_Notify_show");
        }
    }
}
