/*
 * Shows a guide screen for adding the app's home-screen widget and offers two rewards, one for an
 * ad and one for a hint. onCreate binds the views and fills the step texts from HTML string
 * resources after swapping in the highlight color. It also seeds two LiveData fields in the view
 * model from stored preferences. Observers copy each LiveData value into the selected state of its
 * reward view, and showAdRewardDialog opens the reward dialog only while the ad view is selected.
 * Claiming that reward clears both the preference and the LiveData, so the view deselects and the
 * offer is not shown again.
 */
package com.norsalix.art.activity;

import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import com.ixvonix.lib.AdClickListener;
import com.ixvonix.lib.AddWidgetViewModel;
import com.ixvonix.lib.Analytics;
import com.ixvonix.lib.AppConfig;
import com.ixvonix.lib.ApplicationViewModelFactory;
import com.ixvonix.lib.BundleUtil;
import com.ixvonix.lib.HintClickListener;
import com.ixvonix.lib.LayoutClickListener;
import com.ixvonix.lib.PreferenceUtils;
import com.ixvonix.lib.ResourceUtils;
import com.ixvonix.lib.RewardViewModel;
import com.ixvonix.lib.ScrollChangeListener;
import com.ixvonix.lib.WeekPlanClickListener;
import com.ixvonix.lib.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import com.ixvonix.lib.Function1;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import com.ixvonix.lib.StringUtils;
import com.norsalix.art.activity.fragment.AdRewardDialogs;
import com.norsalix.art.activity.fragment.RewardDialogFragment;
import com.norsalix.art.utils.FirebaseRemoteConfigManager;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AddWidgetActivity extends BaseActivity {
    public static final int DEFAULT_WIDGET_ID = 0;
    @Nullable
    public AppCompatImageView backImage;
    @Nullable
    public View adView;
    @Nullable
    public AppCompatImageView adImage;
    @Nullable
    public View hintView;
    public boolean isRewardPending;
    @Nullable
    public AppCompatTextView stepThreeText;
    @Nullable
    public AppCompatTextView stepTwoText;
    @Nullable
    public AppCompatTextView widgetNameText;
    /**
     * Resolved on first getValue through the store, default factory and default creation extras
     * that the three provider objects read from this activity; later calls return the same
     * instance.
     */
    @NotNull
    public final ViewModelLazy viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(AddWidgetViewModel.class), new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this), new CreationExtrasProvider(this));

    public final AddWidgetViewModel getViewModel() {
        return (AddWidgetViewModel) this.viewModel.getValue();
    }

    public final void showAdRewardDialog() {
        FirebaseRemoteConfigManager.Companion companion = FirebaseRemoteConfigManager.COMPANION;
        // The second element of this pair is used below as the reward amount handed to the dialog.
        Pair rewardConfig = FirebaseRemoteConfigManager.Companion.getInstance().getWidgetRewardConfig();
        View view = this.adView;
        // Selection follows adRewardLiveData through the observer set up in onCreate, so the
        // dialog opens only while the ad reward is still available; a null ad view counts as not
        // selected.
        if ((view == null || !view.isSelected() ? 0 : 1) != 0) {
            int defaultId = AdRewardDialogs.DEFAULT_ID;
            // The callback runs when the dialog reports a reward, receiving the amount and the
            // type it passes.
            RewardDialogFragment dialog = AdRewardDialogs.Factory.createRewardDialog("ad", ((Number) rewardConfig.second).intValue(), new AdRewardDialogs.RewardCallback() {
                @Override
                public final void onReward(int amount, @NotNull String type) {
                    AddWidgetActivity activity = AddWidgetActivity.this;
                    Application application = AddWidgetActivity.this.getApplication();
                    Intrinsics.checkNotNullExpressionValue(application, "application");
                    ApplicationViewModelFactory factory = new ApplicationViewModelFactory(application);
                    // The amount goes to a RewardViewModel scoped to this activity, created
                    // through an application-backed factory.
                    new ViewModelProvider(activity, factory).get(RewardViewModel.class).setReward(amount);
                    AddWidgetViewModel widgetViewModel = AddWidgetActivity.this.getViewModel();
                    AddWidgetActivity owner = AddWidgetActivity.this;
                    Intrinsics.checkNotNullParameter(owner, "activity");
                    // Clearing the preference makes the next onCreate seed the LiveData with
                    // false. The LiveData update below deselects the ad view right away, so the
                    // reward cannot be claimed twice.
                    PreferenceUtils.putBoolean(owner, "prefAddWidgetAdReward", false);
                    MutableLiveData<Boolean> adLiveData = widgetViewModel.adRewardLiveData;
                    if (adLiveData != null) {
                        adLiveData.setValue(Boolean.FALSE);
                    }
                }
            });
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
            dialog.show(supportFragmentManager, "widget_ad_reward");
        }
        // The click event is logged whether or not the dialog was shown.
        Analytics.Tracker tracker = Analytics.tracker;
        Bundle bundle = BundleUtil.create("Button", "ad");
        tracker.logEvent(bundle, "AddWidget_Reward_onClick");
    }

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Every findViewById result is kept nullable and each use below is null-checked, so a
        // layout lacking a view just skips that step.
        setContentView(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.layout.activity_add_widget);
        this.stepTwoText = (AppCompatTextView) findViewById(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.id.tv_step2);
        this.stepThreeText = (AppCompatTextView) findViewById(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.id.tv_step3);
        this.widgetNameText = (AppCompatTextView) findViewById(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.id.tv_widget_name);
        this.backImage = (AppCompatImageView) findViewById(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.id.iv_back);
        this.adView = findViewById(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.id.view_ad);
        this.hintView = findViewById(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.id.view_hint);
        this.adImage = (AppCompatImageView) findViewById(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.id.iv_ad);
        View hintImage = findViewById(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.id.iv_hint);

        final NestedScrollView nestedScrollView = (NestedScrollView) findViewById(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.id.view_scroll);
        if (nestedScrollView != null) {
            nestedScrollView.setOnScrollChangeListener(new ScrollChangeListener(this, 11));
        }
        String source = getResources().getString(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.add_widget_step2_content);
        Intrinsics.checkNotNullExpressionValue(source, "resources.getString(R.st…add_widget_step2_content)");
        String source2 = getResources().getString(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.add_widget_step2_content1);
        Intrinsics.checkNotNullExpressionValue(source2, "resources.getString(R.st…dd_widget_step2_content1)");
        // Both step strings carry this literal color in their HTML. It is replaced with the color
        // from the string resource before parsing, so the text can be recolored without editing
        // the HTML resources.
        String replace = "#D4448D";
        String htmlString = StringUtils.replace(source, replace, getString(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.add_widget_step_text_color), false);
        String html2 = StringUtils.replace(source2, replace, getString(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.add_widget_step_text_color), false);
        // Only in widget-resource mode is a drawable looked up by name. An identifier of 0 is
        // treated as not found and leaves the layout's back image in place.
        if (AppConfig.useWidgetResources()) {
            Resources resources = getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "resources");
            int identifier = ResourceUtils.getIdentifier(resources, "ic_widget_back", "drawable", getPackageName());
            if (identifier != 0) {
                AppCompatImageView backImage = this.backImage;
                if (backImage != null) {
                    backImage.setImageResource(identifier);
                }
            }
        }
        // Legacy mode parses the HTML into styled text; the first string fills step two and the
        // second fills step three.
        Spanned spanned = HtmlCompat.fromHtml(htmlString, HtmlCompat.FROM_HTML_MODE_LEGACY);
        Intrinsics.checkNotNullExpressionValue(spanned, "fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY)");
        Spanned spanned2 = HtmlCompat.fromHtml(html2, HtmlCompat.FROM_HTML_MODE_LEGACY);
        Intrinsics.checkNotNullExpressionValue(spanned2, "fromHtml(source2, HtmlCo…at.FROM_HTML_MODE_LEGACY)");
        TextView stepTwo = this.stepTwoText;
        if (stepTwo != null) {
            stepTwo.setText(spanned);
        }
        TextView stepThree = this.stepThreeText;
        if (stepThree != null) {
            stepThree.setText(spanned2);
        }
        String appName = getResources().getString(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.app_name);
        Intrinsics.checkNotNullExpressionValue(appName, "resources.getString(R.string.app_name)");
        TextView widgetNameText = this.widgetNameText;
        if (widgetNameText != null) {
            // An app name X yields the label "X Widget".
            widgetNameText.setText(new StringBuilder(appName).append(" Widget"));
        }
        View backView = this.backImage;
        if (backView != null) {
            backView.setOnClickListener(new WeekPlanClickListener(this, 3));
        }
        // A fresh LiveData is stored in the view model on every onCreate, seeded from the
        // preference with false as the default. The observer registered below therefore applies
        // the stored state once the activity becomes active.
        MutableLiveData adLiveData = getViewModel().adRewardLiveData = new MutableLiveData(PreferenceUtils.getBoolean(this, "prefAddWidgetAdReward", false));

        // Copies each new value into the ad view's selected state, which showAdRewardDialog later
        // reads.
        final class AdRewardObserver extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o) {
                Boolean bl = (Boolean) o;
                final View aView = AddWidgetActivity.this.adView;
                if (aView != null) {
                    Intrinsics.checkNotNullExpressionValue(bl, "it");
                    aView.setSelected(bl);
                }
                return Unit.INSTANCE;
            }

            public AdRewardObserver() {
                super(1);
            }
        }
        AdRewardObserver adRewardObserver = new AdRewardObserver();
        // The function is wrapped so it can be registered as a lifecycle-bound Observer tied to
        // this activity.
        adLiveData.observe(this, new ObserverWrapper(adRewardObserver));
        // Follows the same pattern as the ad reward, keyed by the hint preference and driving the
        // hint view's selection.
        MutableLiveData hintLiveData = getViewModel().hintRewardLiveData = new MutableLiveData(PreferenceUtils.getBoolean(this, "prefAddWidgetHintReward", false));

        final class HintRewardObserver extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o) {
                Boolean bl = (Boolean) o;
                View aView = AddWidgetActivity.this.hintView;
                if (aView != null) {
                    Intrinsics.checkNotNullExpressionValue(bl, "it");
                    aView.setSelected(bl);
                }
                return Unit.INSTANCE;
            }

            public HintRewardObserver() {
                super(1);
            }
        }
        HintRewardObserver hintRewardObserver = new HintRewardObserver();
        hintLiveData.observe(this, new ObserverWrapper(hintRewardObserver));

        View adClickView = this.adView;
        if (adClickView != null) {
            adClickView.setOnClickListener(new AdClickListener(this, 2));
        }
        View hintClickView = this.hintView;
        if (hintClickView != null) {
            hintClickView.setOnClickListener(new HintClickListener(this, 4));
        }
        View adImage = this.adImage;
        if (adImage != null) {
            adImage.setOnClickListener(new LayoutClickListener(this, 5));
        }
        // Records that this page has been opened, then logs the show event.
        PreferenceUtils.putBoolean(this, "prefIsOpenWidgetPage", true);
        Analytics.tracker.logEvent(null, "AddWidget_Show");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DetectTouchUtils.activityOnTouch("bolts", ev);
        return super.dispatchTouchEvent(ev);
    }
}
