/*
 * Shows the lucky-flop dialog, in which a card scales in, flips to reveal a painting task, and
 * then shows its result text. onCreateView builds the binding shared with the helper runnables and
 * listener. onViewCreated reads the task brief and reward flag, sets the texts, starts the cover
 * load, and schedules the animations. Timing chains through those helpers: scale-in at 0 ms, flip
 * from 1000 ms, face swap at 1500 ms, reveal at 2000 ms. coverLoaded, written by the Glide
 * listener, tells the reveal whether to keep the loading card visible.
 */
package com.norsalix.art.activity.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixvonix.lib.CoverClickListener;
import com.ixvonix.lib.DimenUtils;
import com.ixvonix.lib.EventLogger;
import kotlin.jvm.functions.Function0;
import com.ixvonix.lib.GlideUtil;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.LazyKt;
import kotlin.Lazy;
import com.ixvonix.lib.ListUtils;
import com.ixvonix.lib.LuckyFlopBinding;
import com.ixvonix.lib.DiscoverViewModel;
import com.ixvonix.lib.StringSplitter;
import com.ixvonix.lib.ViewModelUtils;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.view.LoadingView;
import com.norsalix.art.view.RobotoMediumTextView;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import kotlin.random.Random;
import kotlin.random.RandomKt;
import kotlin.ranges.IntRange;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LuckyFlopDialogFragment extends BaseDialogFragment {
    public static final int DEFAULT_STATE = 0;

    /**
     * Set only at the end of onCreateView after every required view is found; each reader throws
     * if it is still null.
     */
    public LuckyFlopBinding binding;

    @NotNull
    public final Lazy viewModel;

    /**
     * Becomes true only when Glide delivers the cover; CardFlipEndListener reads it to decide
     * whether the loading card stays visible after the flip.
     */
    public boolean coverLoaded;

    public LuckyFlopDialogFragment() {
        // Resolves the view model from the parent fragment, if there is one
        final class ParentViewModelGetter extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                // Without a parent fragment this returns null instead of throwing, so the dialog
                // still works with no view-model side effects.
                Fragment parentFragment = LuckyFlopDialogFragment.this.getParentFragment();
                return parentFragment != null ? (DiscoverViewModel) ViewModelUtils.getViewModel(DiscoverViewModel.class, parentFragment) : null;
            }

            public ParentViewModelGetter() {
                super(0);
            }
        }
        viewModel = LazyKt.lazy(new ParentViewModelGetter());
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title plus the transparent theme leaves only the inflated layout visible.
        setStyle(STYLE_NO_TITLE, R.style.TransparentTheme);
        initDialog();
    }

    @NotNull
    @Override
    public final View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.dialog_lucky_flop_layout, container, false);
        // Each required child is looked up in turn; the first missing one is reported by its resource name
        int id = R.id.fl_cover;
        ConstraintLayout flCover = (ConstraintLayout) ViewBindings.a(R.id.fl_cover, view);
        if (flCover != null) {
            id = R.id.gp_text;
            Group gpText = (Group) ViewBindings.a(R.id.gp_text, view);
            if (gpText != null) {
                id = R.id.iv_bonus;
                LottieAnimationView ivBonus = (LottieAnimationView) ViewBindings.a(R.id.iv_bonus, view);
                if (ivBonus != null) {
                    id = R.id.iv_close;
                    ImageView ivClose = (ImageView) ViewBindings.a(R.id.iv_close, view);
                    if (ivClose != null) {
                        id = R.id.iv_cover;
                        ImageView ivCover = (ImageView) ViewBindings.a(R.id.iv_cover, view);
                        if (ivCover != null) {
                            id = R.id.iv_cover_load_finish;
                            ImageView ivCoverLoadFinish = (ImageView) ViewBindings.a(R.id.iv_cover_load_finish, view);
                            if (ivCoverLoadFinish != null) {
                                id = R.id.iv_rare_tag;
                                ImageView ivRareTag = (ImageView) ViewBindings.a(R.id.iv_rare_tag, view);
                                if (ivRareTag != null) {
                                    id = R.id.iv_shadow_border;
                                    ImageView ivShadowBorder = (ImageView) ViewBindings.a(R.id.iv_shadow_border, view);
                                    if (ivShadowBorder != null) {
                                        id = R.id.ll_title;
                                        // ll_title is required to be present but is not stored in
                                        // the binding.
                                        if ((LinearLayout) ViewBindings.a(R.id.ll_title, view) != null) {
                                            id = R.id.loading;
                                            LoadingView loading = (LoadingView) ViewBindings.a(R.id.loading, view);
                                            if (loading != null) {
                                                id = R.id.loading_view;
                                                CardView loadingView = (CardView) ViewBindings.a(R.id.loading_view, view);
                                                if (loadingView != null) {
                                                    id = R.id.tv_cheer;
                                                    RobotoMediumTextView tvCheer = (RobotoMediumTextView) ViewBindings.a(R.id.tv_cheer, view);
                                                    if (tvCheer != null) {
                                                        id = R.id.tv_collect;
                                                        RobotoMediumTextView tvCollect = (RobotoMediumTextView) ViewBindings.a(R.id.tv_collect, view);
                                                        if (tvCollect != null) {
                                                            id = R.id.tv_rare_tip;
                                                            RobotoMediumTextView tvRareTip = (RobotoMediumTextView) ViewBindings.a(R.id.tv_rare_tip, view);
                                                            if (tvRareTip != null) {
                                                                id = R.id.tv_tip;
                                                                TextView tvTip = (TextView) ViewBindings.a(R.id.tv_tip, view);
                                                                if (tvTip != null) {
                                                                    ConstraintLayout root = (ConstraintLayout) view;
                                                                    // Every view is non-null at this point, which is
                                                                    // what lets the rest of the class treat a set
                                                                    // binding as complete.
                                                                    this.binding = new LuckyFlopBinding(root, flCover, gpText, ivBonus, ivClose, ivCover,
                                                                            ivCoverLoadFinish, ivRareTag, ivShadowBorder, loading, loadingView, tvCheer,
                                                                            tvCollect, tvRareTip, tvTip);
                                                                    Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                                                                    return root;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the last resource looked up, which is the first one not found, so the message
        // names that view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        String string;
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        Serializable serializable = arguments != null ? arguments.getSerializable("taskInfo") : null;
        // A missing bundle, a missing key or a value of another type all give a null brief rather
        // than an exception.
        PaintingTaskBrief paintingTaskBrief = serializable instanceof PaintingTaskBrief ? (PaintingTaskBrief) serializable : null;
        Bundle arguments2 = getArguments();
        // Without arguments the dialog is treated as not a reward task.
        boolean z = arguments2 != null ? arguments2.getBoolean("isRewardTask") : false;
        LuckyFlopBinding luckyFlopBinding = this.binding;
        CharSequence tipText = null;
        if (luckyFlopBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            luckyFlopBinding = null;
        }
        TextView textView = luckyFlopBinding.tvCheer;
        // Precedence is reward first, then rare, then the default cheer text; a missing context
        // leaves the text null.
        if (z) {
            EventLogger.EventTracker.logEvent(EventLogger.INSTANCE, "Discover_Flop_RewardCard_onCreate");
            Context context = getContext();
            Resources resources = context != null ? context.getResources() : null;
            string = resources != null ? resources.getString(R.string.lucky_flop_dialog_limited_time) : null;
        } else if (paintingTaskBrief == null || !paintingTaskBrief.isRare()) {
            Context context2 = getContext();
            Resources resources2 = context2 != null ? context2.getResources() : null;
            string = resources2 != null ? resources2.getString(R.string.lucky_flop_dialog_cheer_text) : null;
        } else {
            Context context3 = getContext();
            Resources resources3 = context3 != null ? context3.getResources() : null;
            string = resources3 != null ? resources3.getString(R.string.lucky_flop_dialog_rare_text) : null;
        }
        textView.setText(string);
        // The cover request is skipped entirely unless GlideUtil.isValid accepts this fragment, in
        // which case coverLoaded stays false and the loading card is shown after the flip.
        if (GlideUtil.isValid(this)) {
            // The brief's preview is loaded with 4 dp rounded corners, and the placeholder image
            // doubles as the error image, so a failed load still fills the card.
            RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(paintingTaskBrief != null ? paintingTaskBrief.getPreview(false, false) : null).transform(new RoundedCorners((int) DimenUtils.dpToPx(4.0f))).placeholder(R.drawable.img_lucky_flop_placeholder).error(R.drawable.img_lucky_flop_placeholder).addListener(new RequestListener<Drawable>() {
                @Override // com.bumptech.glide.request.RequestListener
                public boolean onResourceReady(@Nullable Drawable resource, @Nullable Object model, @Nullable Target<Drawable> target, @Nullable DataSource dataSource, boolean isFirstResource) {
                    // Returning false lets Glide put the drawable into the target as normal; the
                    // flag and hidden loading card are only extra effects.
                    LuckyFlopDialogFragment.this.coverLoaded = true;
                    LuckyFlopBinding luckyFlopBinding2 = LuckyFlopDialogFragment.this.binding;
                    if (luckyFlopBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        luckyFlopBinding2 = null;
                    }
                    View view2 = luckyFlopBinding2.loadingView;
                    Intrinsics.checkNotNullExpressionValue(view2, "binding.loadingView");
                    view2.setVisibility(View.GONE);
                    return false;
                }

                @Override // com.bumptech.glide.request.RequestListener
                public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @Nullable Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }
            });
            LuckyFlopBinding coverBinding = this.binding;
            if (coverBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                coverBinding = null;
            }
            // The target is the back face, which stays hidden until CoverHideRunnable swaps it in
            // mid-flip.
            requestBuilder.into(coverBinding.ivCoverLoadFinish);
        }
        LuckyFlopBinding luckyFlopBinding2 = this.binding;
        if (luckyFlopBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            luckyFlopBinding2 = null;
        }
        TextView textView2 = luckyFlopBinding2.tvRareTip;
        // The tip text is always set, but CardFlipEndListener only makes tvRareTip visible for
        // reward or rare cards.
        if (z) {
            Context context4 = getContext();
            if (context4 != null) {
                tipText = context4.getString(R.string.dialog_lucky_flop_get_hint_tip);
            }
        } else {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            Context context5 = getContext();
            String rareTipText = context5 != null ? context5.getString(R.string.dialog_lucky_flop_rare_tip_text) : null;
            if (rareTipText != null) {
                // The template is split at "%d". Part 0 goes before the coloured number and part 1
                // after it; a missing part becomes "", so a template without "%d" shows its whole
                // text and then the number.
                List parts = StringSplitter.split(rareTipText, new String[]{"%d"});
                String str2 = (String) ListUtils.getOrNull(0, parts);
                if (str2 == null) {
                    str2 = "";
                }
                spannableStringBuilder.append((CharSequence) str2);
                Context context6 = getContext();
                if (context6 != null) {
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context6.getColor(R.color.dialog_lucky_flop_rare_number_color));
                    int length = spannableStringBuilder.length();
                    // nextInt over IntRange(1, 30) includes both ends, so the value is 0.1 to 3.0.
                    // For example, 17 gives 1.7f, formatted as "1.7" and shown as "1.7%".
                    String format = String.format("%.1f", Arrays.copyOf(new Object[]{Float.valueOf(RandomKt.nextInt(Random.Default, new IntRange(1, 30)) / 10.0f)}, 1));
                    Intrinsics.checkNotNullExpressionValue(format, "format(...)");
                    spannableStringBuilder.append((CharSequence) (format + "%"));
                    // The span covers only the appended number and percent sign; flag 17 is
                    // SPAN_INCLUSIVE_EXCLUSIVE.
                    spannableStringBuilder.setSpan(foregroundColorSpan, length, spannableStringBuilder.length(), 17);
                }
                String str3 = (String) ListUtils.getOrNull(1, parts);
                if (str3 == null) {
                    str3 = "";
                }
                spannableStringBuilder.append((CharSequence) str3);
            }
            // If the context is gone, this is an empty spanned string rather than null.
            tipText = new SpannedString(spannableStringBuilder);
        }
        textView2.setText(tipText);
        LuckyFlopBinding luckyFlopBinding3 = this.binding;
        if (luckyFlopBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            luckyFlopBinding3 = null;
        }
        // Each click listener receives the same brief, which may be null, plus this fragment, with
        // a different leading number per view.
        luckyFlopBinding3.ivClose.setOnClickListener(new CoverClickListener(6, paintingTaskBrief, this));
        LuckyFlopBinding luckyFlopBinding4 = this.binding;
        if (luckyFlopBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            luckyFlopBinding4 = null;
        }
        ConstraintLayout constraintLayout = luckyFlopBinding4.flCover;
        // The card grows from half size to full around its centre in 500 ms, and fillAfter keeps
        // it at full size once the animation ends.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500L);
        scaleAnimation.setFillAfter(true);
        constraintLayout.startAnimation(scaleAnimation);
        // The 1000 ms delay leaves 500 ms after the 500 ms scale-in before the flip starts;
        // posting on the layout ties the callback to that view's handler.
        constraintLayout.postDelayed(new CardFlipRunnable(constraintLayout, this, z, paintingTaskBrief), 1000L);
        LuckyFlopBinding luckyFlopBinding5 = this.binding;
        if (luckyFlopBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            luckyFlopBinding5 = null;
        }
        luckyFlopBinding5.ivCoverLoadFinish.setOnClickListener(new CoverClickListener(9, paintingTaskBrief, this));
        LuckyFlopBinding luckyFlopBinding6 = this.binding;
        if (luckyFlopBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            luckyFlopBinding = luckyFlopBinding6;
        }
        // The earlier local variable is reused here; the null check above has already thrown if
        // binding was missing.
        luckyFlopBinding.tvCollect.setOnClickListener(new CoverClickListener(10, paintingTaskBrief, this));
    }
}
