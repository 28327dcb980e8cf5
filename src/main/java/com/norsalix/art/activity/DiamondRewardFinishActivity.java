/*
 * Shows the reward screen after a daily quest step or a painting box, and pays that reward in
 * diamonds or hints depending on a remote flag. onCreate reads the level and finish count from the
 * intent and derives the reward amount from the level. It then picks one of three layouts from
 * feature flags and the "KEY_FROM" extra, fills the progress views and logs an analytics event. It
 * also builds an animation sequence, which onStart starts and onStop cancels. finishWithReward
 * credits the amount at most once through the view models created at the end of onCreate, returns
 * it as the activity result and closes the screen. The ad controller is bound in onCreate, marked
 * active between onResume and onPause, and released in onDestroy.
 */
package com.norsalix.art.activity;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.HtmlCompat;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.ixvonix.lib.ActionClickListener;
import com.ixvonix.lib.ActivityObserver;
import com.ixvonix.lib.ActivityRunnable;
import com.ixvonix.lib.AdController;
import com.ixvonix.lib.AdControllerProvider;
import com.ixvonix.lib.AnimatorUpdateCallback;
import com.ixvonix.lib.AnimatorUpdateHandler;
import com.ixvonix.lib.DailyQuestRewards;
import com.ixvonix.lib.DiamondRewardAnimatorListener;
import com.ixvonix.lib.DiamondViewModel;
import com.ixvonix.lib.DiamondViewModelFactory;
import com.ixvonix.lib.EventLogger;
import com.ixvonix.lib.FeatureFlags;
import com.ixvonix.lib.HintViewModel;
import com.ixvonix.lib.HintViewModelFactory;
import kotlin.jvm.internal.Intrinsics;
import com.ixvonix.lib.PreferenceUtils;
import com.ixvonix.lib.RemoteFlags;
import com.ixvonix.lib.SubscribeClickListener;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;
import com.norsalix.art.view.LoadingView;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DiamondRewardFinishActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;
    /**
     * The nullable views below are null-checked at every use, so a layout without one of these ids
     * simply skips that step.
     */
    @Nullable
    public AppCompatTextView tvTitle;
    /**
     * Non-null views such as this one are checked right after findViewById in onCreate, so every
     * layout must contain their ids or creation throws.
     */
    public AppCompatTextView tvSubtitle;
    @Nullable
    public AppCompatImageView ivAnimationGift;
    @Nullable
    public AppCompatImageView ivAnimationLight;
    @Nullable
    public AppCompatImageView ivAnimationDiamond;
    @Nullable
    public AppCompatTextView tvDescription;
    @Nullable
    public AppCompatTextView tvRewardCount;
    @Nullable
    public AppCompatTextView tvX3;
    @Nullable
    public AppCompatTextView tvNextLevel;
    public AppCompatTextView tvADButton;
    public AppCompatImageView ivClose;
    @Nullable
    public ConstraintLayout nextContainer;
    @Nullable
    public TextView tvProgress;
    @Nullable
    public ProgressBar dailyProgress;
    @Nullable
    public LottieAnimationView lottieProgress;
    public LoadingView loadingAd;

    @Nullable
    public AppCompatTextView tvDiamondCount;
    @Nullable
    public ConstraintLayout diamondAddContainer;
    @Nullable
    public TextView tvCompleteDescription;

    /**
     * Built in onCreate, started in each onStart and cancelled in each onStop, so returning to the
     * screen replays the sequence from the beginning.
     */
    public AnimatorSet animatorSet;
    public int level;
    /**
     * A value above zero selects the daily quest path with progress views; zero selects the
     * painting box path.
     */
    public int finishCount;

    /**
     * The value 5 only applies until onCreate replaces it with
     * DailyQuestRewards.rewardForLevel(level).
     */
    public int rewardAmount = 5;

    /**
     * Set once the reward has been credited; it keeps finishWithReward from paying twice and makes
     * a later back press just close the screen.
     */
    public boolean rewardClaimed;
    public boolean hasPendingReward;

    public DiamondViewModel diamondViewModel;
    public HintViewModel hintViewModel;

    /**
     * Taken from the provider's lazily created controller.
     */
    @NotNull
    public final AdController adController = (AdController) AdControllerProvider.lazyAdController.getValue();
    /**
     * Prefixes the analytics event names; onCreate switches it to "PaintingBox" when finishCount
     * is zero.
     */
    @NotNull
    public String analyticsPrefix = "DailyTask";

    // 0: the reward is paid in diamonds, 1: the reward is paid in hints
    public static int getRewardType() {
        // The flag is read on every call and not cached; a null flag fails this check with an
        // exception instead of falling back to hints.
        Boolean hasDiamondIab = RemoteFlags.iabDiamond;
        Intrinsics.checkNotNullExpressionValue(hasDiamondIab, "iabDiamond");
        return (hasDiamondIab ? 0 : 1);
    }

    /**
     * Credits rewardAmount to the diamond view model (type 0) or the hint view model (type 1)
     * unless a reward was already claimed. It then returns RESULT_OK (-1) with the amount under
     * "KEY_DIAMOND_COUNT" or "KEY_HINT_COUNT". For example, type 0 with 5 calls addDiamonds(5) and
     * puts KEY_DIAMOND_COUNT=5 in the result.
     */
    public final void finishWithReward(int rewardAmount) {
        if (!rewardClaimed) {
            int rewardType = getRewardType();
            if (rewardType != 0) {
                if (rewardType == 1) {
                    // Both view models are assigned only at the end of onCreate, so a call made
                    // before then throws here.
                    if (hintViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("hintViewModel");
                        throw null;
                    }
                    hintViewModel.addHints(rewardAmount);
                }
            } else {
                if (diamondViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("diamondViewModel");
                    throw null;
                }
                diamondViewModel.addDiamonds(rewardAmount);
            }
            // Set only after crediting, so a second call credits nothing but still sets the result
            // and finishes.
            rewardClaimed = true;
        }
        // The result is set whether or not this call credited anything, so the caller always
        // receives the amount passed in.
        int rewardType = getRewardType();
        if (rewardType != 0) {
            if (rewardType == 1) {
                Intent intent = new Intent();
                intent.putExtra("KEY_HINT_COUNT", rewardAmount);
                setResult(-1, intent);
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("KEY_DIAMOND_COUNT", rewardAmount);
            setResult(-1, intent);
        }
        // Skips finish when the activity is already closing, for example when a click and a back
        // press both reach this method.
        if (!isFinishing() && !isDestroyed()) {
            finish();
        }
    }

    @Override
    public final void finish() {
        super.finish();
        // Replaces the default exit transition with a fade; every close path goes through this
        // override, finishWithReward included.
        overridePendingTransition(androidx.appcompat.R.anim.abc_fade_in, androidx.appcompat.R.anim.abc_fade_out);
    }

    @Override
    public final void onBackPressed() {
        // Backing out before claiming still pays the base rewardAmount instead of dropping the
        // reward.
        if (rewardClaimed) {
            finish();
        } else {
            finishWithReward(rewardAmount);
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Hides the system bars and dims the remaining system UI for a full-screen reward view.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LOW_PROFILE);
        // A missing level defaults to 0, and the reward amount is derived from it before anything
        // else reads rewardAmount.
        level = getIntent().getIntExtra("KEY_LEVEL", 0);
        rewardAmount = DailyQuestRewards.rewardForLevel(level);
        finishCount = getIntent().getIntExtra("KEY_FINISH_COUNT", 0);
        // The level is stored in preferences only on the daily quest path, where a finish count
        // was passed.
        if (finishCount > 0) {
            PreferenceUtils.putInt(level, "prefDailyQuestLevel");
        }

        int layout;
        // With none of the three UI flags on, the classic layout is used. Otherwise the chest
        // layout is used when "KEY_FROM" equals "FROM_CHEST", and the daily quest layout for any
        // other value; a missing extra counts as "FROM_DAILY_QUEST".
        if (!(FeatureFlags.isQuestRewardUiEnabled() || FeatureFlags.isChestRewardUiEnabled() || FeatureFlags.isDailyQuestUiEnabled())) {
            layout = R.layout.activity_diamond_reward_finish;
        } else {
            String from = getIntent().getStringExtra("KEY_FROM");
            if (from == null) {
                from = "FROM_DAILY_QUEST";
            }
            if (Intrinsics.areEqual(from, "FROM_CHEST")) {
                layout = R.layout.activity_chest_reward_finish;

            } else {
                layout = R.layout.activity_daily_quest_reward_finish;
            }
        }

        setContentView(layout);

        tvTitle = findViewById(R.id.tv_title);
        View view = findViewById(R.id.tv_subtitle);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_subtitle)");
        tvSubtitle = (AppCompatTextView) view;
        ivAnimationGift = findViewById(R.id.iv_animation_gift);
        ivAnimationLight = findViewById(R.id.iv_animation_light);
        ivAnimationDiamond = findViewById(R.id.iv_animation_diamond);

        tvDescription = findViewById(R.id.tv_description);
        tvRewardCount = findViewById(R.id.tv_reward_count);
        tvX3 = findViewById(R.id.tv_x3);
        tvNextLevel = findViewById(R.id.tv_next_level);
        View view2 = findViewById(R.id.tv_ad);
        Intrinsics.checkNotNullExpressionValue(view2, "findViewById(R.id.tv_ad)");
        tvADButton = (AppCompatTextView) view2;
        View view4 = findViewById(R.id.iv_close);
        Intrinsics.checkNotNullExpressionValue(view4, "findViewById(R.id.iv_close)");
        ivClose = (AppCompatImageView) view4;
        nextContainer = findViewById(R.id.next);
        tvProgress = findViewById(R.id.tv_progress);
        dailyProgress = findViewById(R.id.daily_progress);
        lottieProgress = findViewById(R.id.lottie_progress);
        View view5 = findViewById(R.id.loading_ad);
        Intrinsics.checkNotNullExpressionValue(view5, "findViewById(R.id.loading_ad)");
        loadingAd = (LoadingView) view5;

        diamondAddContainer = findViewById(R.id.cl_diamond_add_container);
        tvDiamondCount = findViewById(R.id.tv_diamond_count);
        tvCompleteDescription = findViewById(R.id.tv_complete_description);

        // The diamond counter container is shown only when the reward is paid in diamonds.
        if (diamondAddContainer != null){
            diamondAddContainer.setBackgroundResource(R.drawable.bg_diamond);
        }
        if (diamondAddContainer != null){
            diamondAddContainer.setVisibility(getRewardType() == 0 ? View.VISIBLE : View.GONE);
        }
        if (ivAnimationDiamond != null){
            ivAnimationDiamond.setImageResource(getRewardType() == 0 ? R.drawable.img_congratulations_diamonds : R.drawable.img_congratulations_hints);
        }

        if (tvADButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvADButton");
            throw null;
        }
        // The button label says triple for diamonds and double for hints, matching the multiplier
        // shown in tvX3 below.
        tvADButton.setText(getRewardType() == 0 ? R.string.daily_quest_triple : R.string.daily_quest_double);
        tvADButton.setOnClickListener(new ActionClickListener(this, 10));
        if (ivClose == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivClose");
            throw null;
        }
        ivClose.setOnClickListener(new SubscribeClickListener(this, 11));

        if (finishCount > 0) {
            int maxCount;
            // Target count by level. With the extended quest flag, levels 1, 3, 5 and 7 map to 3,
            // 5, 7 and 10; without it, level 3 maps to 5 and level 5 to 10. Any other level gets
            // -1.
            if (FeatureFlags.isExtendedDailyQuestEnabled()) {
                if (level == 1) {
                    maxCount = 3;
                } else if (level == 3) {
                    maxCount = 5;
                } else if (level == 5) {
                    maxCount = 7;
                } else if (level == 7) {
                    maxCount = 10;
                } else {
                    maxCount = -1;
                }
            } else {
                if (level == 3) {
                    maxCount = 5;
                } else if (level == 5) {
                    maxCount = 10;
                } else {
                    maxCount = -1;
                }
            }
            EventLogger.EventTracker eventTracker = EventLogger.tracker;
            String name = analyticsPrefix + "_RewardsWindow_onCreate";
            Bundle bundle2 = new Bundle();
            // The event name carries the analytics prefix and the bundle records the level, e.g.
            // type "level_3".
            bundle2.putString("type", "level_" + level);
            EventLogger.EventTracker.eventNoPrefix(bundle2, name);

            if (tvSubtitle == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvSubtitle");
                throw null;
            }
            tvSubtitle.setVisibility(View.VISIBLE);
            if (nextContainer != null) {
                nextContainer.setVisibility(View.VISIBLE);
            }
            if (tvNextLevel != null) {
                // Example without the extended flag: level 3 and finishCount 2 give maxCount 5, so
                // the remaining-count text gets 3, the progress label gets 2 and 5, and the bar is
                // set to 2 of 5.
                tvNextLevel.setText(HtmlCompat.fromHtml(getString(R.string.tv_next_level, maxCount - finishCount), HtmlCompat.FROM_HTML_MODE_LEGACY));
            }
            if (tvProgress != null) {
                tvProgress.setText(getString(R.string.m_over_n, finishCount, maxCount));
            }
            if (dailyProgress != null) {
                dailyProgress.setMax(maxCount);
            }
            if (dailyProgress != null) {
                dailyProgress.setProgress(finishCount);
            }
            if (lottieProgress != null) {
                String assetName;
                // The Lottie asset follows finishCount: 3 and 5 have their own files, and every
                // other count uses the 10 asset.
                if (finishCount == 3) {
                    assetName = "daily_quest_progress_3.zip";
                } else if (finishCount == 5) {
                    assetName = "daily_quest_progress_5.zip";
                } else {
                    assetName = "daily_quest_progress_10.zip";
                }
                lottieProgress.setAnimation(assetName);
                lottieProgress.playAnimation();
            }

            // finishCount 3 passes 2 to the description string and finishCount 5 passes 5; other
            // counts leave the layout's text unchanged.
            if (finishCount == 3){
                if (tvCompleteDescription != null){
                    tvCompleteDescription.setText(getString(R.string.daily_quest_complete_description_in_progress, 3 - 1));
                }
            } else if (finishCount == 5){
                if (tvCompleteDescription != null){
                    tvCompleteDescription.setText(getString(R.string.daily_quest_complete_description_in_progress, 10 - 5));
                }
            }
        } else {
            // On the painting box path the subtitle is filled with 500 and the progress container
            // is hidden. The prefix is switched before logging, so the event is
            // "PaintingBox_RewardsWindow_onCreate".
            if (tvSubtitle == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvSubtitle");
                throw null;
            }
            tvSubtitle.setText(getString(R.string.daily_quest_finish, 500));
            if (nextContainer != null) {
                nextContainer.setVisibility(View.GONE);
            }
            analyticsPrefix = "PaintingBox";
            EventLogger.EventTracker.logEvent(EventLogger.tracker, analyticsPrefix + "_RewardsWindow_onCreate");
        }

        // Only the classic layout posts this runnable, which runs after the title view has been
        // laid out.
        if (!(FeatureFlags.isQuestRewardUiEnabled() || FeatureFlags.isChestRewardUiEnabled() || FeatureFlags.isDailyQuestUiEnabled())){
            View view6 = tvTitle;
            if (view6 != null) {
                view6.post(new ActivityRunnable(this, 5));
            }
        }

        if (tvDescription != null) {
            tvDescription.setText(getString(R.string.add_n, rewardAmount));
        }
        if (tvRewardCount != null) {
            tvRewardCount.setText(getString(R.string.multiply_n, rewardAmount));
        }
        if (tvX3 != null){
            // The bonus label triples diamonds and doubles hints: rewardAmount 5 shows "+15" or
            // "+10".
            tvX3.setText("+" + (getRewardType() == 0 ? rewardAmount * 3 : rewardAmount * 2));
        }

        Application application = getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "application");
        DiamondViewModelFactory diamondViewModelFactory = new DiamondViewModelFactory(application);
        // The provider is scoped to this activity, so a configuration change returns the same view
        // model; the observer follows the diamond count while the activity is alive.
        DiamondViewModel viewModel = new ViewModelProvider(this, diamondViewModelFactory).get(DiamondViewModel.class);
        diamondViewModel = viewModel;
        viewModel.diamondCount.observe(this, new ActivityObserver(this, 2));
        Application application1 = getApplication();
        Intrinsics.checkNotNullExpressionValue(application1, "application");
        HintViewModelFactory hintViewModelFactory = new HintViewModelFactory(application1);
        hintViewModel = new ViewModelProvider(this, hintViewModelFactory).get(HintViewModel.class);
        // Sets the starting poses: the gift is visible at 0.9 vertical scale, while the
        // description, light and diamond start at zero scale so the animation can grow them.
        if (ivAnimationGift != null) {
            ivAnimationGift.setVisibility(View.VISIBLE);
        }
        if (ivAnimationGift != null) {
            ivAnimationGift.setTranslationY(0f);
        }
        if (ivAnimationGift != null) {
            ivAnimationGift.setScaleY(0.9f);
        }
        if (tvDescription != null) {
            tvDescription.setScaleX(0f);
        }
        if (tvDescription != null) {
            tvDescription.setScaleY(0f);
        }
        if (ivAnimationLight != null) {
            ivAnimationLight.setScaleX(0f);
        }
        if (ivAnimationLight != null) {
            ivAnimationLight.setScaleY(0f);
        }
        if (ivAnimationDiamond != null) {
            ivAnimationDiamond.setScaleX(0f);
        }

        if (ivAnimationDiamond != null) {
            ivAnimationDiamond.setScaleY(0f);
        }
        // Played in sequence: the first animator swings 0→1→0→1→0 over 1000 ms, the second rises
        // 0→1 over 500 ms, and the third loops 0→1 every 2500 ms without end. The loop therefore
        // starts 1.5 s in and runs until onStop cancels the set.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f, 0.0f, 1.0f, 0.0f});
        valueAnimator.addUpdateListener(new AnimatorUpdateHandler(this, 2));
        valueAnimator.addListener(new DiamondRewardAnimatorListener(this));
        valueAnimator.setDuration(1000);
        ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        valueAnimator2.addUpdateListener(new AnimatorUpdateCallback(this, 2));
        valueAnimator2.setDuration((long) 500);
        ValueAnimator valueAnimator3 = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        valueAnimator3.addUpdateListener(new AnimatorUpdateHandler(this, 1));
        valueAnimator3.setDuration((long) 2500);
        valueAnimator3.setInterpolator(new LinearInterpolator());
        valueAnimator3.setRepeatCount(-1);
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet = animatorSet2;
        animatorSet2.playSequentially(valueAnimator, valueAnimator2, valueAnimator3);
        adController.bind(this, null);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        adController.release();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Marks the controller inactive while the screen is paused; onResume turns it back on.
        adController.active = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        adController.active = true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet == null) {
            Intrinsics.throwUninitializedPropertyAccessException("animatorSet");
            throw null;
        } else {
            animatorSet.start();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet == null) {
            Intrinsics.throwUninitializedPropertyAccessException("animatorSet");
            throw null;
        } else {
            animatorSet.cancel();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch event goes to DetectTouchUtils first, then through normal dispatch, whose
        // result is returned unchanged.
        DetectTouchUtils.activityOnTouch("bolts", event);
        return super.dispatchTouchEvent(event);
    }
}
