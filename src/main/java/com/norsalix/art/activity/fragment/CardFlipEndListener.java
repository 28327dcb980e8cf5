/*
 * Runs when the card-flip rotation ends and reveals the result side of the lucky-flop dialog. It
 * reads the owning fragment's binding, coverLoaded flag and lazily resolved view model, so it must
 * fire after onCreateView has built the binding. Reward cards and rare cards get the rare tip and
 * tag. Reward cards also get the bonus animation, the reward tag and a saved id. Every card with a
 * view model present gets a RewardTaskCoroutine launched, an analytics event, and, when a brief
 * exists, a background UnlockRecorder call.
 */
package com.norsalix.art.activity.fragment;

import android.animation.Animator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelKt;

import com.airbnb.lottie.LottieAnimationView;
import com.ixvonix.lib.AsyncHelper;
import com.ixvonix.lib.BuildersKt;
import com.ixvonix.lib.EmptyAnimationListener;
import com.ixvonix.lib.EventLogger;
import kotlin.jvm.internal.Intrinsics;
import com.ixvonix.lib.LuckyFlopBinding;
import com.ixvonix.lib.DiscoverViewModel;
import com.ixvonix.lib.PreferenceUtils;
import com.ixvonix.lib.RewardTaskCoroutine;
import com.ixvonix.lib.StringUtils;
import com.ixvonix.lib.UnlockRecorder;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.view.RobotoMediumTextView;

import java.util.HashSet;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

/**
 * Carries the flip's inputs from CardFlipRunnable; only onAnimationEnd does work, and the other
 * three callbacks just check their argument.
 */
public final class CardFlipEndListener implements Animator.AnimatorListener {
    public final LuckyFlopDialogFragment fragment;
    /**
     * True when the dialog was opened for a reward task, from the "isRewardTask" argument; this
     * alone is enough to show the rare tip and tag even for a card that is not rare.
     */
    public final boolean isReward;
    /**
     * May be null when the "taskInfo" argument was missing or not a PaintingTaskBrief; every use
     * below checks for null first.
     */
    public final PaintingTaskBrief brief;

    public CardFlipEndListener(LuckyFlopDialogFragment fragment, boolean z, PaintingTaskBrief paintingTaskBrief) {
        this.fragment = fragment;
        this.isReward = z;
        this.brief = paintingTaskBrief;
    }

    /**
     * Steps run in a fixed order: reveal the common views, add the rare or reward extras, launch
     * the coroutine, start the rare glow or log the ordinary event, then start the unlock work off
     * the main thread.
     */
    @Override
    public final void onAnimationEnd(@NotNull Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        LuckyFlopBinding luckyFlopBinding = fragment.binding;
        // binding is set only after onCreateView found every required view, so a null here throws
        // and nothing below runs.
        if (luckyFlopBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            luckyFlopBinding = null;
        }
        View view = luckyFlopBinding.loadingView;
        Intrinsics.checkNotNullExpressionValue(view, "binding.loadingView");
        // 0 and 8 are VISIBLE and GONE; the loading card shows only if the Glide listener has not
        // yet set coverLoaded, so a slow or failed cover still shows a spinner after the flip.
        view.setVisibility(!fragment.coverLoaded ? 0 : 8);
        LuckyFlopBinding luckyFlopBinding2 = fragment.binding;
        if (luckyFlopBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            luckyFlopBinding2 = null;
        }
        ImageView imageView = luckyFlopBinding2.ivClose;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.ivClose");
        imageView.setVisibility(View.VISIBLE);
        LuckyFlopBinding luckyFlopBinding3 = fragment.binding;
        if (luckyFlopBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            luckyFlopBinding3 = null;
        }
        Group group = luckyFlopBinding3.gpText;
        Intrinsics.checkNotNullExpressionValue(group, "binding.gpText");
        group.setVisibility(View.VISIBLE);
        // A reward card enters this branch even when brief is null; the rare-only work further
        // down still needs a non-null brief that isRare.
        if (isReward || (brief != null && brief.isRare())) {
            LuckyFlopBinding luckyFlopBinding4 = fragment.binding;
            if (luckyFlopBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                luckyFlopBinding4 = null;
            }
            RobotoMediumTextView rareTipView = luckyFlopBinding4.tvRareTip;
            Intrinsics.checkNotNullExpressionValue(rareTipView, "binding.tvRareTip");
            rareTipView.setVisibility(View.VISIBLE);
            LuckyFlopBinding luckyFlopBinding5 = fragment.binding;
            if (luckyFlopBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                luckyFlopBinding5 = null;
            }
            ImageView imageView2 = luckyFlopBinding5.ivRareTag;
            Intrinsics.checkNotNullExpressionValue(imageView2, "binding.ivRareTag");
            imageView2.setVisibility(View.VISIBLE);
            if (isReward) {
                LuckyFlopBinding luckyFlopBinding6 = fragment.binding;
                if (luckyFlopBinding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    luckyFlopBinding6 = null;
                }
                LottieAnimationView lottieAnimationView = luckyFlopBinding6.ivBonus;
                Intrinsics.checkNotNullExpressionValue(lottieAnimationView, "binding.ivBonus");
                lottieAnimationView.setVisibility(View.VISIBLE);
                LuckyFlopBinding luckyFlopBinding7 = fragment.binding;
                if (luckyFlopBinding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    luckyFlopBinding7 = null;
                }
                TextView textView = luckyFlopBinding7.tvTip;
                Intrinsics.checkNotNullExpressionValue(textView, "binding.tvTip");
                // INVISIBLE rather than GONE keeps tvTip's space in the layout, so the views
                // constrained to it do not shift when the bonus animation appears.
                textView.setVisibility(View.INVISIBLE);
                LuckyFlopBinding luckyFlopBinding8 = fragment.binding;
                if (luckyFlopBinding8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    luckyFlopBinding8 = null;
                }
                luckyFlopBinding8.ivRareTag.setImageResource(R.drawable.reward_tag);
                // The id is saved only when the parent view model resolved and the id is non-null
                // and non-empty. The set is read, extended and written back, and a repeated id
                // leaves it unchanged because it is a HashSet.
                if ((DiscoverViewModel) fragment.viewModel.getValue() != null) {
                    PaintingTaskBrief paintingTaskBrief = brief;
                    String id = paintingTaskBrief != null ? paintingTaskBrief.getId() : null;
                    if (id != null && !StringUtils.isEmpty(id)) {
                        HashSet set = PreferenceUtils.getSet("prefRewardTaskIds");
                        set.add(id);
                        PreferenceUtils.putSet("prefRewardTaskIds", set);
                    }
                }
            }
        }
        // This runs for every card, not just reward cards, but only when the parent fragment
        // supplied a DiscoverViewModel; the coroutine is tied to that view model's scope.
        DiscoverViewModel viewModel = (DiscoverViewModel) fragment.viewModel.getValue();
        if (viewModel != null) {
            PaintingTaskBrief paintingTaskBrief2 = brief;
            String id2 = paintingTaskBrief2 != null ? paintingTaskBrief2.getId() : null;
            String str2 = id2;
            // A null brief or id is passed on as the empty string rather than null.
            if (str2 == null) {
                str2 = "";
            }
            BuildersKt.launch$default(ViewModelKt.getViewModelScope(viewModel), null, 0, new RewardTaskCoroutine(viewModel, str2, null), 3);
        }
        PaintingTaskBrief paintingTaskBrief3 = brief;
        if (paintingTaskBrief3 != null && paintingTaskBrief3.isRare()) {
            LuckyFlopDialogFragment luckyFlopDialogFragment = fragment;
            // With repeat count 3 and repeat mode 2 (reverse), the alpha runs 1.0 to 0.3, back to
            // 1.0, to 0.3, and back to 1.0: four 1000 ms passes, about 4 s, ending fully opaque.
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.3f);
            alphaAnimation.setRepeatCount(3);
            alphaAnimation.setRepeatMode(2);
            alphaAnimation.setDuration(1000L);
            alphaAnimation.setAnimationListener(new EmptyAnimationListener());
            LuckyFlopBinding luckyFlopBinding9 = luckyFlopDialogFragment.binding;
            if (luckyFlopBinding9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                luckyFlopBinding9 = null;
            }
            luckyFlopBinding9.ivShadowBorder.startAnimation(alphaAnimation);
            EventLogger.EventTracker eventTracker2 = EventLogger.INSTANCE;
            Bundle bundle = new Bundle();
            // brief is known non-null here, so cardName is always a real id; a reward card that is
            // not rare falls to the ordinary event below.
            bundle.putString("cardName", brief.getId());
            eventTracker2.logEventWithParams(bundle, "Discover_Flop_Result_RareCard_onCreate");
        } else {
            EventLogger.EventTracker eventTracker3 = EventLogger.INSTANCE;
            Bundle bundle2 = new Bundle();
            PaintingTaskBrief paintingTaskBrief5 = brief;
            // cardName may be stored as null when the brief is missing.
            bundle2.putString("cardName", paintingTaskBrief5 != null ? paintingTaskBrief5.getId() : null);
            eventTracker3.logEventWithParams(bundle2, "Discover_Flop_OrdinaryCard_onCreate");
        }
        PaintingTaskBrief paintingTaskBrief6 = brief;
        if (paintingTaskBrief6 != null) {
            // UnlockRecorder runs on the io scheduler and completion is observed on the main
            // thread; the AsyncHelper subscriber receives the result.
            Completable.fromAction(new UnlockRecorder(paintingTaskBrief6, 17)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AsyncHelper());
        }
    }

    /**
     * The remaining callbacks exist only to satisfy the listener interface; a cancelled flip never
     * reaches onAnimationEnd, so none of the reveal above happens.
     */
    @Override
    public final void onAnimationCancel(@NotNull Animator p0) {
        Intrinsics.checkNotNullParameter(p0, "animator");
    }

    @Override
    public final void onAnimationRepeat(@NotNull Animator p0) {
        Intrinsics.checkNotNullParameter(p0, "animator");
    }

    @Override
    public final void onAnimationStart(@NotNull Animator p0) {
        Intrinsics.checkNotNullParameter(p0, "animator");
    }
}
