/*
 * Shows a non-cancelable check-in reward dialog whose content depends on an int reward code and an
 * optional preview string that Factory.newInstance puts in the arguments. onCreate sets the dialog
 * style, onCreateView inflates the layout and passes the window to WindowUtils, and onViewCreated
 * binds the views, shows or hides them by code, attaches click listeners, preloads through helper
 * for code 3 and logs an event typed by rewardType. Codes 4 and 5 also call loadPreviewImage,
 * which fetches the preview with Glide and hides the item loading view when the image is ready.
 * helper's resumed flag follows onResume and onPause, and helper is released in onDestroyView.
 */
package com.norsalix.art.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixvonix.lib.EventTracker;
import com.ixvonix.lib.GlideUtil;
import kotlin.jvm.internal.Intrinsics;
import com.ixvonix.lib.PreloadHelper;
import com.ixvonix.lib.PreloadHelpers;
import com.ixvonix.lib.SubscribeClickListener;
import com.ixvonix.lib.TitleLayoutRunnable;
import com.ixvonix.lib.WeekPlanClickListener;
import com.ixvonix.lib.WindowUtils;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;
import com.norsalix.art.view.ItemLoadingView;
import com.norsalix.art.view.LoadingView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Final dialog fragment; build it through Factory.newInstance so the "key_reward" and
 * "key_preview" arguments exist before the fragment is shown.
 */
public final class CheckInRewardDialog extends BaseDialogFragment {
    /**
     * Has the same value as the fallback code that rewardType and onViewCreated use when there are
     * no arguments, so that fallback picks the first layout branch and the "5hint" type string.
     */
    public static final int DEFAULT_REWARD_TYPE = 0;

    /**
     * The view fields below are null until onViewCreated binds them from dialog_check_in_reward.
     * Every later read checks for null and throws an uninitialized-property exception naming the
     * field, so a method that touches them must run after binding.
     */
    public AppCompatTextView tvTitle;
    public AppCompatTextView tvSubtitle;
    public AppCompatImageView ivRewardHint;
    public ConstraintLayout clRewardWeek;
    public CardView cardPreviewContainer;
    public ItemLoadingView itemLoadingView;
    public AppCompatImageView ivPreview;
    public LoadingView loadingView;
    public AppCompatImageView ivReward3Hint;
    public AppCompatTextView tvClaim;
    public ConstraintLayout clDoubleReward;
    public AppCompatTextView tvColorIt;
    public AppCompatTextView tvClaimUnderline;
    public AppCompatTextView tvRewardPicDescription;

    /**
     * Optional callback. It stays null unless a caller assigns this public field.
     */
    @Nullable
    public RewardListener listener;
    /**
     * Created once per dialog instance by the field initializer and shared by the lifecycle
     * methods. onResume and onPause toggle its resumed flag, onViewCreated calls preload for
     * reward code 3 only, and onDestroyView calls release.
     */
    @NotNull
    public PreloadHelper helper = PreloadHelpers.create();

    /**
     * Maps the "key_reward" argument to the string sent as "type" in the creation event. With no
     * arguments the code is 0, and Bundle.getInt also gives 0 for a missing key. Codes 0 to 5 map
     * to the six literals below and any other code gives an empty string. For example,
     * newInstance(4, url) yields "picture" and newInstance(9, url) yields "".
     */
    public final String rewardType() {
        Bundle arguments = getArguments();
        int reward = arguments != null ? arguments.getInt("key_reward") : 0;

        switch (reward) {
            case 0:
                return "5hint";
            case 1:
                return "VIP";
            case 2:
                return "10hint";
            case 3:
                return "hint";
            case 4:
                return "picture";
            case 5:
                return "special";
            default:
                return "";
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.TransparentTheme);
        initDialog();
    }

    @Nullable
    @Override
    public final View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        // Throws at once if the framework passes a null inflater, matching the @NotNull contract.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.dialog_check_in_reward, container);
        // The dialog and its window can both be null, for example when the fragment is not shown
        // as a dialog. WindowUtils.setUp is called only when both exist.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowUtils.setUp(0, window, 1);
            }
        }
        return view;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public final void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        // Throws immediately on a null view so that the binding below never runs against nothing.
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Without a host activity the method returns before binding anything. Every view field
        // then stays null, no listeners are attached and no event is logged.
        Context activity = getActivity();
        if (activity == null) {
            return;
        }

        // Each lookup is checked by checkNotNullExpressionValue, which throws with the quoted
        // expression if the id is absent from the inflated layout, and the result is then cast to
        // the field's type. Renaming an id in the layout therefore fails here rather than later.
        View findViewById = view.findViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.tv_title)");
        tvTitle = (AppCompatTextView) findViewById;
        View findViewById2 = view.findViewById(R.id.tv_subtitle);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.tv_subtitle)");
        tvSubtitle = (AppCompatTextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.iv_reward_hint);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.iv_reward_hint)");
        ivRewardHint = (AppCompatImageView) findViewById3;
        View findViewById4 = view.findViewById(R.id.cl_reward_week);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.cl_reward_week)");
        clRewardWeek = (ConstraintLayout) findViewById4;
        View findViewById5 = view.findViewById(R.id.card_preview_container);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.card_preview_container)");
        cardPreviewContainer = (CardView) findViewById5;
        View findViewById6 = view.findViewById(R.id.item_loading);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "view.findViewById(R.id.item_loading)");
        itemLoadingView = (ItemLoadingView) findViewById6;
        View findViewById7 = view.findViewById(R.id.iv_preview);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "view.findViewById(R.id.iv_preview)");
        ivPreview = (AppCompatImageView) findViewById7;
        View findViewById8 = view.findViewById(R.id.iv_3_hints);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "view.findViewById(R.id.iv_3_hints)");
        ivReward3Hint = (AppCompatImageView) findViewById8;
        View findViewById9 = view.findViewById(R.id.tv_claim);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "view.findViewById(R.id.tv_claim)");
        tvClaim = (AppCompatTextView) findViewById9;
        View findViewById10 = view.findViewById(R.id.cl_double_reward);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "view.findViewById(R.id.cl_double_reward)");
        clDoubleReward = (ConstraintLayout) findViewById10;
        View findViewById11 = view.findViewById(R.id.tv_color_it);
        Intrinsics.checkNotNullExpressionValue(findViewById11, "view.findViewById(R.id.tv_color_it)");
        tvColorIt = (AppCompatTextView) findViewById11;
        View findViewById12 = view.findViewById(R.id.tv_claim_underline);
        Intrinsics.checkNotNullExpressionValue(findViewById12, "view.findViewById(R.id.tv_claim_underline)");
        tvClaimUnderline = (AppCompatTextView) findViewById12;
        View findViewById13 = view.findViewById(R.id.tv_reward_pic_description);
        Intrinsics.checkNotNullExpressionValue(findViewById13, "view.findViewById(R.id.tv_reward_pic_description)");
        tvRewardPicDescription = (AppCompatTextView) findViewById13;
        View findViewById14 = view.findViewById(R.id.loading_view);
        Intrinsics.checkNotNullExpressionValue(findViewById14, "view.findViewById(R.id.loading_view)");
        loadingView = (LoadingView) findViewById14;


        // throwUninitializedPropertyAccessException always throws, so the following throw null is
        // never reached. It only tells the compiler that this path ends, and the same pattern
        // repeats before every field read below.
        AppCompatTextView appCompatTextView = tvTitle;
        if (appCompatTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
            throw null;
        }
        // post queues the runnable on the title view's message queue, so it runs on the UI thread
        // after the current pass rather than during view creation. It receives this fragment and
        // the host activity.
        appCompatTextView.post(new TitleLayoutRunnable(3, this, activity));

        // The reward type decides which views are shown; unknown types leave the layout as inflated.
        Bundle e = getArguments();
        // Reads the same argument as rewardType, so a missing bundle selects code 0. Every case
        // sets the visibility of the same nine views, so the visible result does not depend on the
        // XML defaults, while itemLoadingView, ivPreview and loadingView are left as inflated.
        switch (e != null ? e.getInt("key_reward") : 0) {
            // Code 0: the hint image shows img_reward_7days, and tvClaim is visible with the daily
            // claim text. The week layout, preview card, three-hint image, double-reward row,
            // color-it text and underline text are hidden.
            case 0:
                TextView textView = tvSubtitle;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvSubtitle");
                    throw null;
                }
                textView.setText(getString(R.string.check_in_reward_7_days_subtitle));
                AppCompatImageView appCompatImageView = ivRewardHint;
                if (appCompatImageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ivRewardHint");
                    throw null;
                }
                appCompatImageView.setImageResource(R.drawable.img_reward_7days);
                AppCompatImageView appCompatImageView2 = ivRewardHint;
                if (appCompatImageView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ivRewardHint");
                    throw null;
                }
                appCompatImageView2.setVisibility(View.VISIBLE);
                View view2 = clRewardWeek;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("clRewardWeek");
                    throw null;
                }
                view2.setVisibility(View.GONE);
                View view3 = cardPreviewContainer;
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cardPreviewContainer");
                    throw null;
                }
                view3.setVisibility(View.GONE);
                View view4 = ivReward3Hint;
                if (view4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ivReward3Hint");
                    throw null;
                }
                view4.setVisibility(View.GONE);
                View view5 = tvClaim;
                if (view5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvClaim");
                    throw null;
                }
                view5.setVisibility(View.VISIBLE);
                TextView textView2 = tvClaim;
                if (textView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvClaim");
                    throw null;
                }
                textView2.setText(getString(R.string.daily_rewards_claim));
                View view6 = clDoubleReward;
                if (view6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("clDoubleReward");
                    throw null;
                }
                view6.setVisibility(View.GONE);
                View view7 = tvColorIt;
                if (view7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvColorIt");
                    throw null;
                }
                view7.setVisibility(View.GONE);
                View view8 = tvClaimUnderline;
                if (view8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvClaimUnderline");
                    throw null;
                }
                view8.setVisibility(View.GONE);
                View view9 = tvRewardPicDescription;
                if (view9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvRewardPicDescription");
                    throw null;
                }
                view9.setVisibility(View.VISIBLE);

                break;

            // Code 1 uses the same layout as code 0. Only the subtitle string and the hint
            // drawable differ.
            case 1:
                TextView textView3 = tvSubtitle;
                if (textView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvSubtitle");
                    throw null;
                }
                textView3.setText(getString(R.string.check_in_reward_15_days_subtitle));
                AppCompatImageView appCompatImageView3 = ivRewardHint;
                if (appCompatImageView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ivRewardHint");
                    throw null;
                }
                appCompatImageView3.setImageResource(R.drawable.img_reward_15days);
                AppCompatImageView appCompatImageView4 = ivRewardHint;
                if (appCompatImageView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ivRewardHint");
                    throw null;
                }
                appCompatImageView4.setVisibility(View.VISIBLE);
                View view10 = clRewardWeek;
                if (view10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("clRewardWeek");
                    throw null;
                }
                view10.setVisibility(View.GONE);
                View view11 = cardPreviewContainer;
                if (view11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cardPreviewContainer");
                    throw null;
                }
                view11.setVisibility(View.GONE);
                View view12 = ivReward3Hint;
                if (view12 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ivReward3Hint");
                    throw null;
                }
                view12.setVisibility(View.GONE);
                View view13 = tvClaim;
                if (view13 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvClaim");
                    throw null;
                }
                view13.setVisibility(View.VISIBLE);
                TextView textView4 = tvClaim;
                if (textView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvClaim");
                    throw null;
                }
                textView4.setText(getString(R.string.daily_rewards_claim));
                View view14 = clDoubleReward;
                if (view14 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("clDoubleReward");
                    throw null;
                }
                view14.setVisibility(View.GONE);
                View view15 = tvColorIt;
                if (view15 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvColorIt");
                    throw null;
                }
                view15.setVisibility(View.GONE);
                View view16 = tvClaimUnderline;
                if (view16 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvClaimUnderline");
                    throw null;
                }
                view16.setVisibility(View.GONE);
                View view17 = tvRewardPicDescription;
                if (view17 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvRewardPicDescription");
                    throw null;
                }
                view17.setVisibility(View.VISIBLE);

                break;

            // Code 2 hides the hint image and shows clRewardWeek instead. tvClaim stays visible
            // but its text switches to the activate string.
            case 2:
                TextView textView5 = tvSubtitle;
                if (textView5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvSubtitle");
                    throw null;
                }
                textView5.setText(getString(R.string.check_in_reward_25_days_subtitle));
                View view18 = ivRewardHint;
                if (view18 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ivRewardHint");
                    throw null;
                }
                view18.setVisibility(View.GONE);
                View view19 = clRewardWeek;
                if (view19 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("clRewardWeek");
                    throw null;
                }
                view19.setVisibility(View.VISIBLE);
                View view20 = cardPreviewContainer;
                if (view20 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cardPreviewContainer");
                    throw null;
                }
                view20.setVisibility(View.GONE);
                View view21 = ivReward3Hint;
                if (view21 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ivReward3Hint");
                    throw null;
                }
                view21.setVisibility(View.GONE);
                View view22 = tvClaim;
                if (view22 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvClaim");
                    throw null;
                }
                view22.setVisibility(View.VISIBLE);
                TextView textView6 = tvClaim;
                if (textView6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvClaim");
                    throw null;
                }
                textView6.setText(getString(R.string.check_in_reward_activate));
                View view23 = clDoubleReward;
                if (view23 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("clDoubleReward");
                    throw null;
                }
                view23.setVisibility(View.GONE);
                View view24 = tvColorIt;
                if (view24 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvColorIt");
                    throw null;
                }
                view24.setVisibility(View.GONE);
                View view25 = tvClaimUnderline;
                if (view25 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvClaimUnderline");
                    throw null;
                }
                view25.setVisibility(View.GONE);
                View view26 = tvRewardPicDescription;
                if (view26 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvRewardPicDescription");
                    throw null;
                }
                view26.setVisibility(View.VISIBLE);

                break;
            // Code 3 shows the one-hint drawable but hides tvClaim. The double-reward row and the
            // underlined text are the visible actions. This is also the only code that triggers
            // helper.preload after the switch.
            case 3:
                TextView textView7 = tvSubtitle;
                if (textView7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvSubtitle");
                    throw null;
                }
                textView7.setText(getString(R.string.check_in_reward_1_hint));
                AppCompatImageView appCompatImageView5 = ivRewardHint;
                if (appCompatImageView5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ivRewardHint");
                    throw null;
                }
                appCompatImageView5.setImageResource(R.drawable.img_reward_1hint);
                AppCompatImageView appCompatImageView6 = ivRewardHint;
                if (appCompatImageView6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ivRewardHint");
                    throw null;
                }
                appCompatImageView6.setVisibility(View.VISIBLE);
                View view27 = clRewardWeek;
                if (view27 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("clRewardWeek");
                    throw null;
                }
                view27.setVisibility(View.GONE);
                View view28 = cardPreviewContainer;
                if (view28 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cardPreviewContainer");
                    throw null;
                }
                view28.setVisibility(View.GONE);
                View view29 = ivReward3Hint;
                if (view29 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ivReward3Hint");
                    throw null;
                }
                view29.setVisibility(View.GONE);
                View view30 = tvClaim;
                if (view30 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvClaim");
                    throw null;
                }
                view30.setVisibility(View.GONE);
                View view31 = clDoubleReward;
                if (view31 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("clDoubleReward");
                    throw null;
                }
                view31.setVisibility(View.VISIBLE);
                View view32 = tvColorIt;
                if (view32 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvColorIt");
                    throw null;
                }
                view32.setVisibility(View.GONE);
                View view33 = tvClaimUnderline;
                if (view33 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvClaimUnderline");
                    throw null;
                }
                view33.setVisibility(View.VISIBLE);
                View view34 = tvRewardPicDescription;
                if (view34 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvRewardPicDescription");
                    throw null;
                }
                view34.setVisibility(View.VISIBLE);

                break;

            // Code 4 shows the preview card and the color-it text instead of any hint image or
            // claim text. It also sets the description from HTML and starts the preview load,
            // which needs ivPreview, so this branch must stay after the binding block.
            case 4:
                TextView textView8 = tvSubtitle;
                if (textView8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvSubtitle");
                    throw null;
                }
                textView8.setText(getString(R.string.check_in_reward_1_pic));
                AppCompatImageView appCompatImageView7 = ivRewardHint;
                if (appCompatImageView7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ivRewardHint");
                    throw null;
                }
                appCompatImageView7.setVisibility(View.GONE);
                View view35 = clRewardWeek;
                if (view35 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("clRewardWeek");
                    throw null;
                }
                view35.setVisibility(View.GONE);
                View view36 = cardPreviewContainer;
                if (view36 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cardPreviewContainer");
                    throw null;
                }
                view36.setVisibility(View.VISIBLE);
                View view37 = ivReward3Hint;
                if (view37 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ivReward3Hint");
                    throw null;
                }
                view37.setVisibility(View.GONE);
                View view38 = tvClaim;
                if (view38 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvClaim");
                    throw null;
                }
                view38.setVisibility(View.GONE);
                View view39 = clDoubleReward;
                if (view39 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("clDoubleReward");
                    throw null;
                }
                view39.setVisibility(View.GONE);
                View view40 = tvColorIt;
                if (view40 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvColorIt");
                    throw null;
                }
                view40.setVisibility(View.VISIBLE);
                View view41 = tvClaimUnderline;
                if (view41 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvClaimUnderline");
                    throw null;
                }
                view41.setVisibility(View.VISIBLE);
                View view42 = tvRewardPicDescription;
                if (view42 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvRewardPicDescription");
                    throw null;
                }
                view42.setVisibility(View.VISIBLE);

                TextView textView9 = tvRewardPicDescription;
                if (textView9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvRewardPicDescription");
                    throw null;
                }
                // Flag 0 is HtmlCompat's legacy mode. Only codes 4 and 5 replace the description
                // text, and the other codes show whatever text the layout gives it.
                textView9.setText(HtmlCompat.fromHtml(activity.getResources().getString(R.string.check_in_reward_pic_description), 0));
                // At this point ivPreview has usually not been laid out, so its width and height
                // read as 0 and loadPreviewImage falls back to its 512-pixel floor in both
                // directions.
                loadPreviewImage();
                break;
            // Code 5 is code 4 plus the visible ivReward3Hint image, with its own subtitle string.
            case 5:
                TextView textView10 = tvSubtitle;
                if (textView10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvSubtitle");
                    throw null;
                }
                textView10.setText(getString(R.string.check_in_reward_1_pic_3_hint));
                View view43 = ivRewardHint;
                if (view43 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ivRewardHint");
                    throw null;
                }
                view43.setVisibility(View.GONE);
                View view44 = clRewardWeek;
                if (view44 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("clRewardWeek");
                    throw null;
                }
                view44.setVisibility(View.GONE);
                View view45 = cardPreviewContainer;
                if (view45 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cardPreviewContainer");
                    throw null;
                }
                view45.setVisibility(View.VISIBLE);
                View view46 = ivReward3Hint;
                if (view46 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ivReward3Hint");
                    throw null;
                }
                view46.setVisibility(View.VISIBLE);
                View view47 = tvClaim;
                if (view47 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvClaim");
                    throw null;
                }
                view47.setVisibility(View.GONE);
                View view48 = clDoubleReward;
                if (view48 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("clDoubleReward");
                    throw null;
                }
                view48.setVisibility(View.GONE);
                View view49 = tvColorIt;
                if (view49 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvColorIt");
                    throw null;
                }
                view49.setVisibility(View.VISIBLE);
                View view50 = tvClaimUnderline;
                if (view50 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvClaimUnderline");
                    throw null;
                }
                view50.setVisibility(View.VISIBLE);
                View view51 = tvRewardPicDescription;
                if (view51 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvRewardPicDescription");
                    throw null;
                }
                view51.setVisibility(View.VISIBLE);

                TextView textView11 = tvRewardPicDescription;
                if (textView11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvRewardPicDescription");
                    throw null;
                }
                textView11.setText(HtmlCompat.fromHtml(activity.getResources().getString(R.string.check_in_reward_pic_description), 0));
                loadPreviewImage();
                break;
        }


        // Listeners are attached to all four views whatever the code, including views just set to
        // GONE. A GONE view takes no touches, so only the visible ones respond.
        View view60 = tvClaim;
        if (view60 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvClaim");
            throw null;
        }
        view60.setOnClickListener(new SubscribeClickListener(this, 23));

        View view61 = tvClaimUnderline;
        if (view61 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvClaimUnderline");
            throw null;
        }
        view61.setOnClickListener(new SubscribeClickListener(this, 21));

        View view62 = clDoubleReward;
        if (view62 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("clDoubleReward");
            throw null;
        }
        view62.setOnClickListener(new WeekPlanClickListener(this, 21));
        View view63 = tvColorIt;
        if (view63 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvColorIt");
            throw null;
        }
        view63.setOnClickListener(new SubscribeClickListener(this, 20));

        // The reward code is read a third time here. Only code 3 preloads, and only while a host
        // activity exists, passing null as the second argument.
        Bundle e2 = getArguments();
        boolean z = (e2 != null ? e2.getInt("key_reward") : 0) == 3;
        if (z) {
            FragmentActivity activity2 = getActivity();
            if (activity2 != null) {
            helper.preload(activity2, null);
            }
        }

        // Logged once per view creation, so a recreated view logs again. For example, code 2 sends
        // type "10hint" and an unknown code sends an empty type.
        EventTracker.Companion tracker = EventTracker.Companion;
        Bundle eventBundle = new Bundle();
        eventBundle.putString("type", rewardType());
        tracker.logEvent(eventBundle, "CheckinEvent_DailyReward_onCreate");
    }

    /**
     * Releases the shared helper when the view is torn down, after the base class has done its own
     * cleanup.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        helper.release();
    }

    @Override
    public final void onResume() {
        // Set after super.onResume, so the flag turns true only once the fragment is resumed.
        // onPause clears it again.
        super.onResume();
        helper.resumed = true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        helper.resumed = false;
    }

    /**
     * Loads the "key_preview" string into ivPreview, or null when there are no arguments. When
     * GlideUtil.isValid(this) is false, no request is made and itemLoadingView keeps its current
     * state. It reads ivPreview and itemLoadingView, so it must run after onViewCreated has bound
     * them.
     */
    public final void loadPreviewImage() {
        if (GlideUtil.isValid(this)) {
            RequestBuilder<Drawable> requestBuilder = Glide.with(this)
                    .load(getArguments() != null ? getArguments().getString("key_preview") : null)
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model,
                                                    @Nullable Target<Drawable> target, boolean isFirstResource) {
                            // Returning false leaves failure handling to Glide, and
                            // itemLoadingView stays visible because only the success path hides
                            // it.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            // The item loading view is hidden only on success. Returning false
                            // still lets Glide put the drawable into ivPreview.
                            ItemLoadingView loading = itemLoadingView;
                            if (loading == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("itemLoadingView");
                                throw null;
                            }
                            loading.setVisibility(View.GONE);
                            return false;
                        }
                    });

            View view = ivPreview;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivPreview");
                throw null;
            }
            // Width and height are each raised to at least 512 on their own before being passed to
            // override as the decode size in pixels. For example, a 300x800 view gives
            // override(512, 800), and a view not yet laid out (0x0) gives 512x512.
            int width = view.getWidth();
            if (width < 512) {
                width = 512;
            }
            View view2 = ivPreview;
            if (view2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivPreview");
                throw null;
            }
            int height = view2.getHeight();
            RequestBuilder<Drawable> override = requestBuilder.override(width, height >= 512 ? height : 512);

            // into starts the request against ivPreview. Glide requires this call on the main
            // thread, which holds here because it comes from onViewCreated.
            AppCompatImageView appCompatImageView = ivPreview;
            if (appCompatImageView != null) {
                override.into(appCompatImageView);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("ivPreview");
                throw null;
            }
        }
    }

    /**
     * Builds a dialog with its arguments set before it is attached. setCancelable(false) keeps the
     * back key and outside touches from dismissing it. For example, newInstance(5, url) shows the
     * preview card with the three-hint image and loads url into it.
     */
    public static final class Factory {
        @NotNull
        public static CheckInRewardDialog newInstance(int subject, @Nullable String preview) {
            CheckInRewardDialog weekPlanDialog = new CheckInRewardDialog();
            weekPlanDialog.setCancelable(false);
            Bundle bundle = new Bundle();
            bundle.putInt("key_reward", subject);
            bundle.putString("key_preview", preview);
            weekPlanDialog.setArguments(bundle);
            return weekPlanDialog;
        }
    }

    /**
     * Callback contract for the listener field: a claim-state flag and a dismissal notice.
     */
    public interface RewardListener {
        void onClaimStateChanged(boolean claim);
        void onDismissed();
    }
}
