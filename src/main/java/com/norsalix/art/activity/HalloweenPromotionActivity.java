/*
 * Runs a seasonal subscription store screen with weekly, monthly and two alternative yearly plan
 * cards, a remove-ads offer and a store banner. ShowCondition decides from remote flags, remote
 * config and stored preferences whether the screen may be offered. initLayout binds every view and
 * wires click listeners. It then shows either the standard or the Halloween yearly card according
 * to isHalloweenIapActive, and preselects a plan. setSelectedPlan swaps each card between its
 * normal and selected layers and updates the subscribe texts. priceListener fills the labels with
 * formatted store prices keyed by product id. Both depend on fields that initLayout assigns, so it
 * must run first.
 */
package com.norsalix.art.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixvonix.lib.ActionClickListener;
import com.ixvonix.lib.BannerObserver;
import com.ixvonix.lib.DefaultPlanTracker;
import com.ixvonix.lib.FeatureFlags;
import com.ixvonix.lib.FontManager;
import kotlin.jvm.internal.Intrinsics;
import com.ixvonix.lib.NavigationClickListener;
import com.ixvonix.lib.PlanClickListener;
import com.ixvonix.lib.PostRunnable;
import com.ixvonix.lib.PreferenceUtils;
import com.ixvonix.lib.ProductDetails;
import com.ixvonix.lib.PromotionViewModel;
import com.ixvonix.lib.PromotionViewModelFactory;
import com.ixvonix.lib.RemoteFlags;
import com.ixvonix.lib.RemoveAdsViewModel;
import com.ixvonix.lib.ResourceUtils;
import com.ixvonix.lib.SharedPrefHelper;
import com.ixvonix.lib.StringFormatter;
import com.ixvonix.lib.SubscribeClickListener;
import com.ixvonix.lib.SubscriptionObserver;
import com.ixvonix.lib.SubscriptionPlan;
import com.ixvonix.lib.ActivityClickListener;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;
import com.norsalix.art.PaintingApplication;
import com.norsalix.art.activity.fragment.PrivacyPolicyDialogFragment;
import com.norsalix.art.model.HalloweenActivityInterval;
import com.norsalix.art.utils.FirebaseRemoteConfigManager;
import com.norsalix.art.view.PromotionRemoveAdsView;
import com.norsalix.art.view.StoreBannerView;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HalloweenPromotionActivity extends PromotionBaseActivity {

    /**
     * Returns a fixed page label to the base class; it does not depend on intent extras, flags or
     * the selected plan.
     */
    @Override
    @NotNull
    public final String getPageName() {
        return "ChristmasPage";
    }

    /**
     * Static gate that callers can consult before opening this screen. It reads no activity state,
     * only the passed context, static flags, remote config and stored preferences.
     */
    public static final class ShowCondition {

        /**
         * Returns true only when all four conditions hold: the Halloween store flag is on, the
         * screen has not been marked shown in this process, it has not been shown on an app
         * launch, and remote config enables it. If the new event tab flag is on, the event tab
         * promotion config must also be enabled, otherwise the method returns false before any
         * other check.
         */
        public static boolean shouldShow(@NotNull Context context) {
            // A null context throws here, before any flag is read.
            Intrinsics.checkNotNullParameter(context, "context");
            Boolean enableNewEventTab = RemoteFlags.enableNewEventTab;
            // RemoteFlags fields are boxed Booleans. A null flag fails this check and throws
            // before the unboxing on the next line.
            Intrinsics.checkNotNullExpressionValue(enableNewEventTab, "enableNewEventTab");
            boolean booleanValue = enableNewEventTab;
            // Example: with enableNewEventTab true and isEventTabPromotionEnabled false the method
            // returns false at once. With enableNewEventTab false the config check is skipped and
            // evaluation goes on to the Halloween conditions.
            if (booleanValue && !FirebaseRemoteConfigManager.ConfigManagerHolder.get(context).isEventTabPromotionEnabled()) {
                return false;
            }
            Boolean halloweenStore = RemoteFlags.halloweenStore;
            Intrinsics.checkNotNullExpressionValue(halloweenStore, "halloweenStore");
            // The && chain stops at the first false term. Remote config is therefore queried only
            // after the flag, the static isHalloweenShown and the stored launch preference all
            // allow showing. initLayout writes that preference as true when the screen was opened
            // from first_open or openscreen, which blocks every later launch-time showing.
            return halloweenStore && !isHalloweenShown && !PreferenceUtils.getBoolean(context, "prefHalloweenPromotionShownWhenLaunchApp", false) && FirebaseRemoteConfigManager.ConfigManagerHolder.get(context).isHalloweenPromotionEnabled();
        }
    }

    /**
     * Bound only in initLayout, and only when one of the remove-ads or Halloween IAP flags is on;
     * otherwise it stays null. The price listener touches it only when one of those same flags is
     * on.
     */
    public PromotionRemoveAdsView removeAdView;

    /**
     * Optional banner found by a name resolved at runtime. It is null when the lookup finds no
     * view; in that case no banner observer is registered, and finish skips removing it.
     */
    @Nullable
    public StoreBannerView storeBannerView;

    /**
     * Second copy of the top title in the same font. During the Halloween IAP interval initLayout
     * gives it the same text as tvTopTitle.
     */
    public AppCompatTextView tvTopTitleShadow;

    /**
     * Strike-through labels on the standard yearly card. Both the normal and the selected variant
     * receive the same text: the 89.99usd_year price followed by the yearly suffix.
     */
    public AppCompatTextView tvYearlyPlanOriginalPriceNormal;

    public AppCompatTextView tvYearlyPlanOriginalPriceSelected;

    /**
     * Monthly strike-through labels, looked up without a null check, so every use tolerates null.
     * They receive the 12.99usd_month price followed by the monthly suffix.
     */
    @Nullable
    public AppCompatTextView tvMonthlyPlanOriginalPriceNormal;

    @Nullable
    public AppCompatTextView tvMonthlyPlanOriginalPriceSelected;

    /**
     * Optional date label, made visible only during the Halloween IAP interval and only when the
     * lookup found it.
     */
    @Nullable
    public AppCompatTextView tvDate;

    /**
     * Main label on the subscribe button; setSelectedPlan rewrites it for each highlighted card.
     */
    public AppCompatTextView tvSubscribeBtnText;

    /**
     * Line under the subscribe button carrying the yearly price. It is VISIBLE only while a yearly
     * card is highlighted and GONE for the weekly and monthly cards.
     */
    public AppCompatTextView tvSubscribeBtnDescription;
    /**
     * Renewal terms text, which setSelectedPlan switches between the weekly, monthly and yearly
     * string resources.
     */
    public AppCompatTextView tvSubscribeRenewalDescription;

    /**
     * Per-day price labels on the monthly card. They are assigned only when the price-per-day flag
     * is on and the runtime id lookup returns a non-zero id; otherwise they stay null and the
     * price listener skips them.
     */
    @Nullable
    public AppCompatTextView tvPriceDaysSelected;

    @Nullable
    public AppCompatTextView tvPriceDaysNormal;

    /**
     * Reads the from extra and returns null when the intent or the extra is absent. initLayout
     * compares the result with first_open and openscreen.
     */
    @Override
    @Nullable
    public final String getFrom() {
        Intent intent = getIntent();
        return intent != null ? intent.getStringExtra("from") : null;
    }

    /**
     * Finishes the screen. When launch_task_list_activity is true it also opens the task list,
     * carrying over all extras of this intent, and then detaches the banner from the lifecycle.
     */
    @Override
    public final void finish() {
        PaintingApplication.AppHelper appHelper = PaintingApplication.AppHelper;
        super.finish();
        if (getIntent().getBooleanExtra("launch_task_list_activity", false)) {
            // createIntent builds the task list intent, and putExtras copies every extra of this
            // intent into it, including launch_task_list_activity itself.
            Intent putExtras = PaintingTaskListActivity.Companion.createIntent(this).putExtras(getIntent());
            // Launched through the static helper below, which logs the call and passes the intent
            // to BrandSafetyUtils before startActivity.
            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(this, putExtras);
        }
        // initLayout added the banner as a lifecycle observer; removing it here stops its
        // lifecycle callbacks once the screen is finishing. The reference is null when no banner
        // was found.
        StoreBannerView storeBannerView = this.storeBannerView;
        if (storeBannerView != null) {
            getLifecycle().removeObserver(storeBannerView);
        }
    }

    /**
     * Binds all views and sets the initial state in one pass. The order is: header, plan content
     * panes, banner, the weekly, yearly, Halloween yearly and monthly cards, the remove-ads view,
     * the subscribe button and legal links, then the preselected plan and stored preferences.
     * Lookups guarded by checkNotNullExpressionValue throw at once when the id is missing. The
     * deep nesting follows one success path. Each trailing else throws
     * UninitializedPropertyAccessException for the field whose null check opened that level, and
     * the throw null after it only satisfies Java's flow rules.
     */
    @Override
    public final void initLayout() {
        // Must come first, because every findViewById below searches this layout.
        setContentView(R.layout.activity_halloween_promotion);
        // When the subscription observer flag is on, a SubscriptionObserver with code 2 watches
        // the PromotionViewModel task list for this activity's lifecycle.
        if (FeatureFlags.isSubscriptionObserverEnabled()) {
            new ViewModelProvider(this, new PromotionViewModelFactory()).get(PromotionViewModel.class).getTasks().observe(this, new SubscriptionObserver(this, 2));
        }

        // The close button gets ActivityClickListener with code 0. The Halloween yearly card later
        // uses the same class with code 1.
        View findViewById = findViewById(R.id.iv_close_btn);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.iv_close_btn)");
        AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById;
        this.ivCloseBtn = appCompatImageView;
        appCompatImageView.setOnClickListener(new ActivityClickListener( this, 0));
        AppCompatImageView ivCloseBtn = this.ivCloseBtn;
        if (ivCloseBtn == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivCloseBtn");
            throw null;
        }
        // Replaces the close icon with the ic_back_premium_halloween_mirror drawable.
        ivCloseBtn.setImageResource(R.drawable.ic_back_premium_halloween_mirror);
        View findViewById2 = findViewById(R.id.tv_top_title);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.tv_top_title)");
        AppCompatTextView appCompatTextView = (AppCompatTextView) findViewById2;
        this.tvTopTitle = appCompatTextView;
        // Both title views load the Exo2-Black typeface through FontManager, so the title and its
        // shadow copy use the same font.
        appCompatTextView.setTypeface(FontManager.FontLoader.getTypeface(this, "Exo2-Black.ttf"));
        View view = this.tvTopTitle;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTopTitle");
            throw null;
        }
        // Queues a PostRunnable with code 18 on the title view. It runs later on the UI thread,
        // after this initLayout pass has returned.
        view.post(new PostRunnable(this, 18));
        View findViewById3 = findViewById(R.id.tv_top_title_shadow);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.tv_top_title_shadow)");
        AppCompatTextView appCompatTextView2 = (AppCompatTextView) findViewById3;
        this.tvTopTitleShadow = appCompatTextView2;
        appCompatTextView2.setTypeface(FontManager.FontLoader.getTypeface(this, "Exo2-Black.ttf"));
        // Unchecked lookup, so tvDate stays null when no tv_date view is found.
        this.tvDate = (AppCompatTextView) findViewById(R.id.tv_date);
        // setSelectedPlan shows these three content panes one at a time, to match the highlighted
        // card.
        View findViewById4 = findViewById(R.id.cl_plan_content_week);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.cl_plan_content_week)");
        this.planContentWeek = findViewById4;
        View findViewById5 = findViewById(R.id.cl_plan_content_month);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(R.id.cl_plan_content_month)");
        this.planContentMonth = findViewById5;
        View findViewById6 = findViewById(R.id.cl_plan_content_year);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(R.id.cl_plan_content_year)");
        this.planContentYear = findViewById6;

        Resources resources = getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        // The banner id is resolved by name at runtime, and the findViewById result may be null,
        // which the check below handles.
        View findViewById7 = findViewById(ResourceUtils.getIdentifier(resources, "store_banner_view", "id", getPackageName()));
        StoreBannerView storeBannerView = (StoreBannerView) findViewById7;
        this.storeBannerView = storeBannerView;
        if (storeBannerView != null) {
            // A new ViewModelProvider over this same activity returns the cached
            // PromotionViewModel. Both observers therefore watch the same task list, and this
            // BannerObserver feeds the banner view.
            new ViewModelProvider(this, new PromotionViewModelFactory()).get(PromotionViewModel.class).getTasks().observe(this, new BannerObserver( 0, this, storeBannerView));
            // Registering the banner as a lifecycle observer lets it follow this activity's
            // lifecycle; finish removes it again.
            getLifecycle().addObserver(storeBannerView);
        }

        View findViewById8 = findViewById(R.id.layout_plan_week);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(R.id.layout_plan_week)");
        this.weeklyPlan = findViewById8;
        // Each card holds a normal and a selected layer plus price labels. The cards reuse the
        // same child ids, such as tv_price_normal, so each lookup is scoped to its card view
        // rather than to the whole activity.
        View findViewById9 = findViewById8.findViewById(R.id.cl_week_normal);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "weeklyPlan.findViewById(R.id.cl_week_normal)");
        this.weeklyPlanNormal = findViewById9;
        View view2 = this.weeklyPlan;
        if (view2 != null) {
            View findViewById10 = view2.findViewById(R.id.cl_week_selected);
            Intrinsics.checkNotNullExpressionValue(findViewById10, "weeklyPlan.findViewById(R.id.cl_week_selected)");
            this.weeklyPlanSelected = findViewById10;
            View view3 = this.weeklyPlan;
            if (view3 != null) {
                View findViewById11 = view3.findViewById(R.id.tv_price_normal);
                Intrinsics.checkNotNullExpressionValue(findViewById11, "weeklyPlan.findViewById(R.id.tv_price_normal)");
                this.tvWeeklyPlanPriceNormal = (AppCompatTextView) findViewById11;
                View view4 = this.weeklyPlan;
                if (view4 != null) {
                    View findViewById12 = view4.findViewById(R.id.tv_price_selected);
                    Intrinsics.checkNotNullExpressionValue(findViewById12, "weeklyPlan.findViewById(R.id.tv_price_selected)");
                    this.tvWeeklyPlanPriceSelected = (AppCompatTextView) findViewById12;

                    View view5 = this.weeklyPlan;
                    if (view5 != null) {
                        // Tapping the weekly card runs ActionClickListener with code 1.
                        view5.setOnClickListener(new ActionClickListener( this,1));
                        // The standard yearly card is bound the same way, and adds its own
                        // original-price labels.
                        View findViewById13 = findViewById(R.id.layout_plan_year);
                        Intrinsics.checkNotNullExpressionValue(findViewById13, "findViewById(R.id.layout_plan_year)");
                        this.yearlyPlan = findViewById13;
                        View findViewById14 = findViewById13.findViewById(R.id.cl_year_normal);
                        Intrinsics.checkNotNullExpressionValue(findViewById14, "yearlyPlan.findViewById(R.id.cl_year_normal)");
                        this.yearlyPlanNormal = findViewById14;
                        View view6 = this.yearlyPlan;
                        if (view6 != null) {
                            View findViewById15 = view6.findViewById(R.id.cl_year_selected);
                            Intrinsics.checkNotNullExpressionValue(findViewById15, "yearlyPlan.findViewById(R.id.cl_year_selected)");
                            this.yearlyPlanSelected = findViewById15;
                            View view7 = this.yearlyPlan;
                            if (view7 != null) {
                                View findViewById16 = view7.findViewById(R.id.tv_price_normal);
                                Intrinsics.checkNotNullExpressionValue(findViewById16, "yearlyPlan.findViewById(R.id.tv_price_normal)");
                                this.tvYearlyPlanPriceNormal = (AppCompatTextView) findViewById16;
                                View view8 = this.yearlyPlan;
                                if (view8 != null) {
                                    View findViewById17 = view8.findViewById(R.id.tv_price_selected);
                                    Intrinsics.checkNotNullExpressionValue(findViewById17, "yearlyPlan.findViewById(R.id.tv_price_selected)");
                                    this.tvYearlyPlanPriceSelected = (AppCompatTextView) findViewById17;
                                    View view9 = this.yearlyPlan;
                                    if (view9 != null) {
                                        View findViewById18 = view9.findViewById(R.id.tv_original_price_normal);
                                        Intrinsics.checkNotNullExpressionValue(findViewById18, "yearlyPlan.findViewById(…tv_original_price_normal)");
                                        this.tvYearlyPlanOriginalPriceNormal = (AppCompatTextView) findViewById18;
                                        View view10 = this.yearlyPlan;
                                        if (view10 != null) {
                                            View findViewById19 = view10.findViewById(R.id.tv_original_price_selected);
                                            Intrinsics.checkNotNullExpressionValue(findViewById19, "yearlyPlan.findViewById(…_original_price_selected)");
                                            this.tvYearlyPlanOriginalPriceSelected = (AppCompatTextView) findViewById19;
                                            View view11 = this.yearlyPlan;
                                            if (view11 != null) {
                                                // Tapping the standard yearly card runs
                                                // NavigationClickListener with code 1.
                                                view11.setOnClickListener(new NavigationClickListener(this, 1));
                                                TextView textView = this.tvYearlyPlanOriginalPriceSelected;
                                                if (textView == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("tvYearlyPlanOriginalPriceSelected");
                                                    throw null;
                                                }
                                                // setFlags replaces the paint's whole flag set with
                                                // 16, which is Paint.STRIKE_THRU_TEXT_FLAG, so the
                                                // original price is drawn struck through.
                                                textView.getPaint().setFlags(16);
                                                TextView textView2 = this.tvYearlyPlanOriginalPriceNormal;
                                                if (textView2 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("tvYearlyPlanOriginalPriceNormal");
                                                    throw null;
                                                }
                                                textView2.getPaint().setFlags(16);
                                                // Second yearly card using the same child ids as the
                                                // standard one. Only one of the two yearly cards is
                                                // made visible, chosen by isHalloweenIapActive
                                                // further down.
                                                View findViewById20 = findViewById(R.id.layout_plan_year_halloween);
                                                Intrinsics.checkNotNullExpressionValue(findViewById20, "findViewById(R.id.layout_plan_year_halloween)");
                                                this.yearlyPlanHalloween = findViewById20;
                                                View findViewById21 = findViewById20.findViewById(R.id.cl_year_normal);
                                                Intrinsics.checkNotNullExpressionValue(findViewById21, "yearlyPlanHalloween.find\u2026ById(R.id.cl_year_normal)");
                                                this.yearlyPlanHalloweenNormal = findViewById21;
                                                View view12 = this.yearlyPlanHalloween;
                                                if (view12 != null) {
                                                    View findViewById22 = view12.findViewById(R.id.cl_year_selected);
                                                    Intrinsics.checkNotNullExpressionValue(findViewById22, "yearlyPlanHalloween.find\u2026Id(R.id.cl_year_selected)");
                                                    this.yearlyPlanHalloweenSelected = findViewById22;
                                                    View view13 = this.yearlyPlanHalloween;
                                                    if (view13 != null) {
                                                        View findViewById23 = view13.findViewById(R.id.tv_price_normal);
                                                        Intrinsics.checkNotNullExpressionValue(findViewById23, "yearlyPlanHalloween.find\u2026yId(R.id.tv_price_normal)");
                                                        this.tvYearlyPlanHalloweenPriceNormal = (AppCompatTextView) findViewById23;
                                                        View view14 = this.yearlyPlanHalloween;
                                                        if (view14 != null) {
                                                            View findViewById24 = view14.findViewById(R.id.tv_price_selected);
                                                            Intrinsics.checkNotNullExpressionValue(findViewById24, "yearlyPlanHalloween.find\u2026d(R.id.tv_price_selected)");
                                                            this.tvYearlyPlanHalloweenPriceSelected = (AppCompatTextView) findViewById24;
                                                            View view15 = this.yearlyPlanHalloween;
                                                            if (view15 != null) {
                                                                View findViewById25 = view15.findViewById(R.id.tv_original_price_normal);
                                                                Intrinsics.checkNotNullExpressionValue(findViewById25, "yearlyPlanHalloween.find…tv_original_price_normal)");
                                                                this.tvYearlyPlanHalloweenOriginalPriceNormal = (AppCompatTextView) findViewById25;
                                                                View view16 = this.yearlyPlanHalloween;
                                                                if (view16 != null) {
                                                                    View findViewById26 = view16.findViewById(R.id.tv_original_price_selected);
                                                                    Intrinsics.checkNotNullExpressionValue(findViewById26, "yearlyPlanHalloween.find…_original_price_selected)");
                                                                    this.tvYearlyPlanHalloweenOriginalPriceSelected = (AppCompatTextView) findViewById26;
                                                                    View view17 = this.yearlyPlanHalloween;
                                                                    if (view17 != null) {
                                                                        // Tapping the Halloween yearly card runs
                                                                        // ActivityClickListener with code 1.
                                                                        view17.setOnClickListener(new ActivityClickListener(this, 1));
                                                                        TextView textView3 = this.tvYearlyPlanHalloweenOriginalPriceSelected;
                                                                        if (textView3 == null) {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("tvYearlyPlanHalloweenOriginalPriceSelected");
                                                                            throw null;
                                                                        }
                                                                        // Same strike-through treatment as on the standard
                                                                        // yearly card, for both layers.
                                                                        textView3.getPaint().setFlags(16);
                                                                        TextView textView4 = this.tvYearlyPlanHalloweenOriginalPriceNormal;
                                                                        if (textView4 == null) {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("tvYearlyPlanHalloweenOriginalPriceNormal");
                                                                            throw null;
                                                                        }
                                                                        textView4.getPaint().setFlags(16);
                                                                        // The monthly card is bound last among the cards;
                                                                        // the visibility decisions below depend on all four
                                                                        // cards being bound.
                                                                        View findViewById27 = findViewById(R.id.layout_plan_month);
                                                                        Intrinsics.checkNotNullExpressionValue(findViewById27, "findViewById(R.id.layout_plan_month)");
                                                                        this.monthlyPlan = findViewById27;
                                                                        View findViewById28 = findViewById27.findViewById(R.id.cl_month_normal);
                                                                        Intrinsics.checkNotNullExpressionValue(findViewById28, "monthlyPlan.findViewById(R.id.cl_month_normal)");
                                                                        this.monthlyPlanNormal = findViewById28;
                                                                        View view18 = this.monthlyPlan;
                                                                        if (view18 != null) {
                                                                            View findViewById29 = view18.findViewById(R.id.cl_month_selected);
                                                                            Intrinsics.checkNotNullExpressionValue(findViewById29, "monthlyPlan.findViewById(R.id.cl_month_selected)");
                                                                            this.monthlyPlanSelected = findViewById29;
                                                                            // The per-day labels are looked up only when the
                                                                            // price-per-day flag is on. Their ids are resolved
                                                                            // by name, and an id of 0 counts as not found, so
                                                                            // the field stays null.
                                                                            if (FeatureFlags.isPricePerDayEnabled()) {
                                                                                Resources resources1 = getResources();
                                                                                Intrinsics.checkNotNullExpressionValue(resources1, "resources");
                                                                                int priceDaysSelectedId = ResourceUtils.getIdentifier(resources1, "tv_price_days_select", "id", getPackageName());
                                                                                if (priceDaysSelectedId != 0) {
                                                                                    View view19 = this.monthlyPlan;
                                                                                    if (view19 != null) {
                                                                                        this.tvPriceDaysSelected = (AppCompatTextView) view19.findViewById(priceDaysSelectedId);
                                                                                    } else {
                                                                                        Intrinsics.throwUninitializedPropertyAccessException("monthlyPlan");
                                                                                        throw null;
                                                                                    }
                                                                                }
                                                                                Resources resources2 = getResources();
                                                                                Intrinsics.checkNotNullExpressionValue(resources2, "resources");
                                                                                int priceDaysNormalId = ResourceUtils.getIdentifier(resources2, "tv_price_days_normal", "id", getPackageName());
                                                                                if (priceDaysNormalId != 0) {
                                                                                    View view20 = this.monthlyPlan;
                                                                                    if (view20 != null) {
                                                                                        this.tvPriceDaysNormal = (AppCompatTextView) view20.findViewById(priceDaysNormalId);
                                                                                    } else {
                                                                                        Intrinsics.throwUninitializedPropertyAccessException("monthlyPlan");
                                                                                        throw null;
                                                                                    }
                                                                                }
                                                                            }
                                                                            View view21 = this.monthlyPlan;
                                                                            if (view21 != null) {
                                                                                View findViewById30 = view21.findViewById(R.id.tv_price_normal);
                                                                                Intrinsics.checkNotNullExpressionValue(findViewById30, "monthlyPlan.findViewById(R.id.tv_price_normal)");
                                                                                this.tvMonthlyPlanPriceNormal = (AppCompatTextView) findViewById30;
                                                                                View view22 = this.monthlyPlan;
                                                                                if (view22 != null) {
                                                                                    View findViewById31 = view22.findViewById(R.id.tv_price_selected);
                                                                                    Intrinsics.checkNotNullExpressionValue(findViewById31, "monthlyPlan.findViewById(R.id.tv_price_selected)");
                                                                                    this.tvMonthlyPlanPriceSelected = (AppCompatTextView) findViewById31;
                                                                                    View view23 = this.monthlyPlan;
                                                                                    if (view23 != null) {
                                                                                        // Unlike the other card labels these lookups are
                                                                                        // unchecked. The strike-through below is applied
                                                                                        // only when both the view and its paint exist.
                                                                                        this.tvMonthlyPlanOriginalPriceNormal = (AppCompatTextView) view23.findViewById(R.id.tv_original_price_normal);
                                                                                        View view24 = this.monthlyPlan;
                                                                                        if (view24 != null) {
                                                                                            this.tvMonthlyPlanOriginalPriceSelected = (AppCompatTextView) view24.findViewById(R.id.tv_original_price_selected);
                                                                                            TextView textView5 = this.tvMonthlyPlanOriginalPriceNormal;
                                                                                            Paint paint = textView5 != null ? textView5.getPaint() : null;
                                                                                            if (paint != null) {
                                                                                                paint.setFlags(16);
                                                                                            }
                                                                                            TextView textView6 = this.tvMonthlyPlanOriginalPriceSelected;
                                                                                            Paint paint2 = textView6 != null ? textView6.getPaint() : null;
                                                                                            if (paint2 != null) {
                                                                                                paint2.setFlags(16);
                                                                                            }
                                                                                            View view25 = this.monthlyPlan;
                                                                                            if (view25 != null) {
                                                                                                // Tapping the monthly card runs PlanClickListener
                                                                                                // with code 12.
                                                                                                view25.setOnClickListener(new PlanClickListener(this, 12));
                                                                                                // The two yearly cards share one slot. With
                                                                                                // isHalloweenIapActive true the standard card
                                                                                                // becomes INVISIBLE and the Halloween card VISIBLE;
                                                                                                // otherwise it is the reverse. INVISIBLE keeps the
                                                                                                // hidden card's space, so the layout does not shift.
                                                                                                if (isHalloweenIapActive) {
                                                                                                    View view26 = this.yearlyPlan;
                                                                                                    if (view26 != null) {
                                                                                                        view26.setVisibility(View.INVISIBLE);
                                                                                                        View view27 = this.yearlyPlanHalloween;
                                                                                                        if (view27 != null) {
                                                                                                            view27.setVisibility(View.VISIBLE);
                                                                                                        } else {
                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("yearlyPlanHalloween");
                                                                                                            throw null;
                                                                                                        }
                                                                                                    } else {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("yearlyPlan");
                                                                                                        throw null;
                                                                                                    }
                                                                                                } else {
                                                                                                    View view28 = this.yearlyPlan;
                                                                                                    if (view28 != null) {
                                                                                                        view28.setVisibility(View.VISIBLE);
                                                                                                        View view29 = this.yearlyPlanHalloween;
                                                                                                        if (view29 != null) {
                                                                                                            view29.setVisibility(View.INVISIBLE);
                                                                                                        } else {
                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("yearlyPlanHalloween");
                                                                                                            throw null;
                                                                                                        }
                                                                                                    } else {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("yearlyPlan");
                                                                                                        throw null;
                                                                                                    }
                                                                                                }
                                                                                                // The weekly card is made visible only when
                                                                                                // price-per-day is off and the weekly plan is not
                                                                                                // hidden by its flag. Otherwise this code leaves the
                                                                                                // card's visibility as it already is.
                                                                                                if (!FeatureFlags.isPricePerDayEnabled() && !FeatureFlags.isWeeklyPlanHidden()) {
                                                                                                    View view30 = this.weeklyPlan;
                                                                                                    if (view30 != null) {
                                                                                                        view30.setVisibility(View.VISIBLE);
                                                                                                    } else {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("weeklyPlan");
                                                                                                        throw null;
                                                                                                    }
                                                                                                }
                                                                                                View view31 = this.monthlyPlan;
                                                                                                if (view31 != null) {
                                                                                                    view31.setVisibility(View.VISIBLE);
                                                                                                    // The remove-ads view is bound only when at least
                                                                                                    // one of four flags is on. Its id is resolved by
                                                                                                    // name, and once this branch runs the view must
                                                                                                    // exist, or the null check throws.
                                                                                                    if (FeatureFlags.isRemoveAdsDiscountEnabled() || FeatureFlags.isHalloweenIapEnabled() || FeatureFlags.isRemoveAdsOfferEnabled() || FeatureFlags.isHalloweenIapForced()) {
                                                                                                        Resources resources3 = getResources();
                                                                                                        Intrinsics.checkNotNullExpressionValue(resources3, "resources");
                                                                                                        View findViewById32 = findViewById(ResourceUtils.getIdentifier(resources3, "remove_ad", "id", getPackageName()));
                                                                                                        Intrinsics.checkNotNullExpressionValue(findViewById32, "findViewById(resources.g…_ad\", \"id\", packageName))");
                                                                                                        this.removeAdView = (PromotionRemoveAdsView) findViewById32;
                                                                                                        // Tapping the remove-ads view runs
                                                                                                        // SubscribeClickListener with code 12.
                                                                                                        this.removeAdView.setOnClickListener(new SubscribeClickListener(this, 12));
                                                                                                        // The view builds its own observer from the
                                                                                                        // RemoveAdsViewModel, and that observer follows the
                                                                                                        // view model's state for this activity's lifecycle.
                                                                                                        RemoveAdsViewModel removeAdsViewModel = new ViewModelProvider(this).get(RemoveAdsViewModel.class);
                                                                                                        LiveData state = removeAdsViewModel.state;
                                                                                                        PromotionRemoveAdsView removeAdsView = this.removeAdView;
                                                                                                        if (removeAdsView != null) {
                                                                                                            state.observe(this, removeAdsView.createObserver(removeAdsViewModel));
                                                                                                        } else {
                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("removeAdView");
                                                                                                            throw null;
                                                                                                        }
                                                                                                    }
                                                                                                    // The subscribe button is a ShimmerFrameLayout. Its
                                                                                                    // clicks run ActionClickListener with code 2; the
                                                                                                    // same class serves the weekly card with code 1 and
                                                                                                    // the terms link with code 0.
                                                                                                    View cl_subscribe_button = findViewById(R.id.cl_subscribe_button);
                                                                                                    Intrinsics.checkNotNullExpressionValue(cl_subscribe_button, "findViewById(R.id.cl_subscribe_button)");
                                                                                                    ((ShimmerFrameLayout) cl_subscribe_button).setOnClickListener(new ActionClickListener(this, 2));
                                                                                                    View findViewById33 = findViewById(R.id.tv_subscribe_button_text);
                                                                                                    Intrinsics.checkNotNullExpressionValue(findViewById33, "findViewById(R.id.tv_subscribe_button_text)");
                                                                                                    this.tvSubscribeBtnText = (AppCompatTextView) findViewById33;
                                                                                                    View findViewById34 = findViewById(R.id.iv_subscribe_description);
                                                                                                    Intrinsics.checkNotNullExpressionValue(findViewById34, "findViewById(R.id.iv_subscribe_description)");
                                                                                                    this.tvSubscribeBtnDescription = (AppCompatTextView) findViewById34;
                                                                                                    View findViewById35 = findViewById(R.id.iv_subscribe_renewal_description);
                                                                                                    Intrinsics.checkNotNullExpressionValue(findViewById35, "findViewById(R.id.iv_sub\u2026ribe_renewal_description)");
                                                                                                    this.tvSubscribeRenewalDescription = (AppCompatTextView) findViewById35;
                                                                                                    TextView textView7 = this.tvSubscribeBtnDescription;
                                                                                                    if (textView7 != null) {
                                                                                                        // The description first gets a fixed dollar text
                                                                                                        // matching the visible yearly card. onPricesLoaded
                                                                                                        // later overwrites it with the store's formatted
                                                                                                        // price, from 39.99usd_year or from
                                                                                                        // 59.99usd_year_discount, chosen by the same
                                                                                                        // isHalloweenIapActive test.
                                                                                                        textView7.setText(getString(R.string.christmas_promotion_store_btn_subscribe_description, isHalloweenIapActive ? "$39.99" : "$59.99"));
                                                                                                        // The terms link runs ActionClickListener with code
                                                                                                        // 0, and the privacy link runs
                                                                                                        // NavigationClickListener with code 0.
                                                                                                        View findViewById36 = findViewById(R.id.tv_terms_of_service);
                                                                                                        Intrinsics.checkNotNullExpressionValue(findViewById36, "findViewById(R.id.tv_terms_of_service)");
                                                                                                        ((AppCompatTextView) findViewById36).setOnClickListener(new ActionClickListener(this, 0));
                                                                                                        View findViewById37 = findViewById(R.id.tv_privacy_policy);
                                                                                                        Intrinsics.checkNotNullExpressionValue(findViewById37, "findViewById(R.id.tv_privacy_policy)");
                                                                                                        ((AppCompatTextView) findViewById37).setOnClickListener(new NavigationClickListener(this, 0));
                                                                                                        // The highlight_sku extra picks the preselected
                                                                                                        // plan. A known SKU selects its plan, and break
                                                                                                        // selectPlan skips the default. A null or unknown
                                                                                                        // SKU leaves the switch and reaches the default
                                                                                                        // below. Example: highlight_sku 4.99usd_week selects
                                                                                                        // WEEKLY, and the default tracker is not notified.
                                                                                                        String stringExtra = getIntent().getStringExtra("highlight_sku");
                                                                                                        selectPlan:
                                                                                                        {
                                                                                                            if (stringExtra != null) {
                                                                                                                switch (stringExtra) {
                                                                                                                    case "4.99usd_week": {
                                                                                                                        setSelectedPlan(SubscriptionPlan.WEEKLY);
                                                                                                                        break selectPlan;
                                                                                                                    }
                                                                                                                    case "5.99usd_month_discount": {
                                                                                                                        setSelectedPlan(SubscriptionPlan.MONTHLY_XMAS_DISCOUNT);
                                                                                                                        break selectPlan;
                                                                                                                    }
                                                                                                                    case "9.99usd_month_discount": {
                                                                                                                        setSelectedPlan(SubscriptionPlan.MONTHLY_DISCOUNT);
                                                                                                                        break selectPlan;
                                                                                                                    }
                                                                                                                    case "59.99usd_year_discount": {
                                                                                                                        setSelectedPlan(SubscriptionPlan.YEARLY_DISCOUNT);
                                                                                                                        break selectPlan;
                                                                                                                    }
                                                                                                                    case "39.99usd_year_xmas": {
                                                                                                                        setSelectedPlan(SubscriptionPlan.YEARLY_XMAS_DISCOUNT_3999);
                                                                                                                        break selectPlan;
                                                                                                                    }
                                                                                                                    case "9.99usd_year_discount": {
                                                                                                                        setSelectedPlan(SubscriptionPlan.YEARLY_XMAS_DISCOUNT);
                                                                                                                        break selectPlan;
                                                                                                                    }
                                                                                                                    case "39.99usd_year": {
                                                                                                                        setSelectedPlan(SubscriptionPlan.YEARLY_DISCOUNT_3999);
                                                                                                                        break selectPlan;
                                                                                                                    }
                                                                                                                    default:
                                                                                                                        break;
                                                                                                                }
                                                                                                            }
                                                                                                            // Only the default path notifies DefaultPlanTracker,
                                                                                                            // so a selection driven by a SKU is never reported
                                                                                                            // as a default choice.
                                                                                                            DefaultPlanTracker.Companion.onDefaultPlanSelected();
                                                                                                            // The default yearly plan follows the visible yearly
                                                                                                            // card: YEARLY_DISCOUNT_3999 while
                                                                                                            // isHalloweenIapActive is true, YEARLY_DISCOUNT
                                                                                                            // otherwise.
                                                                                                            setSelectedPlan(isHalloweenIapActive ? SubscriptionPlan.YEARLY_DISCOUNT_3999 : SubscriptionPlan.YEARLY_DISCOUNT);
                                                                                                        }
                                                                                                        int fragmentFlags = PrivacyPolicyDialogFragment.flags;
                                                                                                        // Stores the current time in milliseconds under
                                                                                                        // prefLastChristmasPromotionTimestamp on every
                                                                                                        // initLayout run.
                                                                                                        PreferenceUtils.putLong(System.currentTimeMillis(), this, "prefLastChristmasPromotionTimestamp");
                                                                                                        SharedPrefHelper.INSTANCE.getClass();
                                                                                                        // Initialises SharedPrefHelper with this activity
                                                                                                        // and the type_shared_preference name.
                                                                                                        SharedPrefHelper.init(this, "type_shared_preference");
                                                                                                        // Opening from first_open or openscreen marks the
                                                                                                        // launch-time showing as done. From then on
                                                                                                        // ShowCondition.shouldShow returns false.
                                                                                                        if (Intrinsics.areEqual(getFrom(), "first_open") || Intrinsics.areEqual(getFrom(), "openscreen")) {
                                                                                                            PreferenceUtils.putBoolean(this, "prefHalloweenPromotionShownWhenLaunchApp", true);
                                                                                                        }
                                                                                                        // The headline depends on the IAP interval alone,
                                                                                                        // not on isHalloweenIapActive. When only the flags
                                                                                                        // make the Halloween card active, the title keeps
                                                                                                        // its existing text.
                                                                                                        if (HalloweenActivityInterval.Companion.isInHalloweenIAPInterval()) {
                                                                                                            AppCompatTextView appCompatTextView3 = this.tvTopTitle;
                                                                                                            if (appCompatTextView3 == null) {
                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("tvTopTitle");
                                                                                                                throw null;
                                                                                                            }
                                                                                                            appCompatTextView3.setText(getString(R.string.halloween_promotion_store_premium));
                                                                                                            AppCompatTextView appCompatTextView4 = this.tvTopTitleShadow;
                                                                                                            if (appCompatTextView4 == null) {
                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("tvTopTitleShadow");
                                                                                                                throw null;
                                                                                                            }
                                                                                                            appCompatTextView4.setText(getString(R.string.halloween_promotion_store_premium));
                                                                                                            // tvDate is optional and is shown only when the
                                                                                                            // lookup found it.
                                                                                                            View view32 = this.tvDate;
                                                                                                            if (view32 != null) {
                                                                                                                view32.setVisibility(View.VISIBLE);
                                                                                                            }
                                                                                                            return;
                                                                                                        }
                                                                                                        return;
                                                                                                    }
                                                                                                    // Reached only when tvSubscribeBtnDescription is
                                                                                                    // null. From here down, each throw closes one null
                                                                                                    // check opened above, innermost first.
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("tvSubscribeBtnDescription");
                                                                                                    throw null;
                                                                                                }
                                                                                                Intrinsics.throwUninitializedPropertyAccessException("monthlyPlan");
                                                                                                throw null;
                                                                                            }
                                                                                            Intrinsics.throwUninitializedPropertyAccessException("monthlyPlan");
                                                                                            throw null;
                                                                                        }
                                                                                        Intrinsics.throwUninitializedPropertyAccessException("monthlyPlan");
                                                                                        throw null;
                                                                                    }
                                                                                    Intrinsics.throwUninitializedPropertyAccessException("monthlyPlan");
                                                                                    throw null;
                                                                                }
                                                                                Intrinsics.throwUninitializedPropertyAccessException("monthlyPlan");
                                                                                throw null;
                                                                            }
                                                                            Intrinsics.throwUninitializedPropertyAccessException("monthlyPlan");
                                                                            throw null;
                                                                        }
                                                                        Intrinsics.throwUninitializedPropertyAccessException("monthlyPlan");
                                                                        throw null;
                                                                    }
                                                                    Intrinsics.throwUninitializedPropertyAccessException("yearlyPlanHalloween");
                                                                    throw null;
                                                                }
                                                                Intrinsics.throwUninitializedPropertyAccessException("yearlyPlanHalloween");
                                                                throw null;
                                                            }
                                                            Intrinsics.throwUninitializedPropertyAccessException("yearlyPlanHalloween");
                                                            throw null;
                                                        }
                                                        Intrinsics.throwUninitializedPropertyAccessException("yearlyPlanHalloween");
                                                        throw null;
                                                    }
                                                    Intrinsics.throwUninitializedPropertyAccessException("yearlyPlanHalloween");
                                                    throw null;
                                                }
                                                Intrinsics.throwUninitializedPropertyAccessException("yearlyPlanHalloween");
                                                throw null;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("yearlyPlan");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("yearlyPlan");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("yearlyPlan");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("yearlyPlan");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("yearlyPlan");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("yearlyPlan");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("weeklyPlan");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("weeklyPlan");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("weeklyPlan");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("weeklyPlan");
        throw null;
    }

    /**
     * Starts an activity through a wrapper. It logs the call and does nothing more when the intent
     * is null. Otherwise it passes the intent to BrandSafetyUtils.detectAdClick under the bolts
     * tag and then calls Context.startActivity.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "bolts");
        context.startActivity(intent);
    }

    /**
     * Back presses are ignored when the intent carries disable_back as true; otherwise the base
     * handling runs.
     */
    @Override
    public final void onBackPressed() {
        if (!getIntent().getBooleanExtra("disable_back", false)) {
            PaintingApplication.AppHelper appHelper = PaintingApplication.AppHelper;
            super.onBackPressed();
        }
    }

    /**
     * Every touch is first reported to DetectTouchUtils under the bolts tag and then dispatched
     * normally. The method returns the base dispatch result.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        DetectTouchUtils.activityOnTouch("bolts", me);
        return super.dispatchTouchEvent(me);
    }

    /**
     * Purchase status codes are accepted and ignored by this screen.
     */
    @Override
    public final void onPurchaseStatus(int i) {
    }

    /**
     * Process-wide flag shared by all instances and read by ShowCondition; while it is true,
     * shouldShow returns false.
     */
    public static boolean isHalloweenShown = false;

    /**
     * Weekly card price labels for the normal and selected layers, filled from the 4.99usd_week
     * product.
     */
    public AppCompatTextView tvWeeklyPlanPriceNormal;

    public AppCompatTextView tvWeeklyPlanPriceSelected;

    /**
     * Standard yearly card price labels, filled from 59.99usd_year_discount.
     */
    public AppCompatTextView tvYearlyPlanPriceNormal;

    public AppCompatTextView tvYearlyPlanPriceSelected;

    /**
     * Halloween yearly card price labels, filled from 39.99usd_year.
     */
    public AppCompatTextView tvYearlyPlanHalloweenPriceNormal;

    public AppCompatTextView tvYearlyPlanHalloweenPriceSelected;

    /**
     * Halloween card strike-through labels. initLayout sets their paint flags, and onPricesLoaded
     * gives them no text.
     */
    public AppCompatTextView tvYearlyPlanHalloweenOriginalPriceNormal;

    public AppCompatTextView tvYearlyPlanHalloweenOriginalPriceSelected;

    /**
     * Card containers. After each change setSelectedPlan calls requestLayout on the weekly,
     * yearly, monthly and Halloween yearly containers.
     */
    public View yearlyPlan;

    public View monthlyPlan;

    /**
     * Monthly card layers. After setSelectedPlan handles ordinal 2, 4, 6, 7, 8 or 9, exactly one
     * of the two is visible.
     */
    public View monthlyPlanNormal;

    public View monthlyPlanSelected;

    /**
     * Standard yearly card layers. setSelectedPlan keeps both hidden for as long as
     * isHalloweenIapActive is true.
     */
    public View yearlyPlanNormal;

    public View yearlyPlanSelected;


    /**
     * Halloween yearly card layers, set up in parallel with the standard ones. setSelectedPlan
     * keeps both hidden while isHalloweenIapActive is false.
     */
    public View yearlyPlanHalloween;

    public View yearlyPlanHalloweenNormal;

    public View yearlyPlanHalloweenSelected;


    /**
     * Weekly card container and layers; the selected layer is shown only for ordinal 2.
     */
    public View weeklyPlan;

    public View weeklyPlanNormal;

    public View weeklyPlanSelected;

    /**
     * Headline text. During the IAP interval it is set to halloween_promotion_store_premium;
     * otherwise this code leaves it unchanged.
     */
    public AppCompatTextView tvTopTitle;

    /**
     * Content panes. setSelectedPlan shows the pane that matches the highlighted card and sets the
     * other two INVISIBLE.
     */
    public View planContentWeek;
    public View planContentMonth;
    public View planContentYear;
    /**
     * The plan last passed to setSelectedPlan, stored after the views have been updated. It is
     * null until initLayout selects a plan.
     */
    public SubscriptionPlan selectedPlan;

    public AppCompatTextView tvMonthlyPlanPriceSelected;

    public AppCompatTextView tvMonthlyPlanPriceNormal;

    /**
     * Highlights one plan card, updates the subscribe texts and the content pane, then relayouts
     * the four card containers and records the plan. The yearly layers that become visible always
     * follow isHalloweenIapActive; visibility 0 means VISIBLE and 4 means INVISIBLE. An ordinal
     * outside the handled cases changes no visibility but is still stored in selectedPlan. A null
     * plan throws NullPointerException at ordinal(). initLayout must have bound every field first,
     * or a null check throws UninitializedPropertyAccessException.
     */
    public final void setSelectedPlan(SubscriptionPlan subscriptionPlan) {
        // Plans are told apart by their enum ordinal: 2 highlights the weekly card, 6 the monthly card, 4 and 7 to 9 the yearly card.
        switch (subscriptionPlan.ordinal()) {
            // Monthly highlight: the monthly selected layer is shown, the other cards sit in their
            // normal state, the yearly description is GONE and the monthly content pane is shown.
            case 6: {
                View view = this.weeklyPlanNormal;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    View view2 = this.weeklyPlanSelected;
                    if (view2 != null) {
                        view2.setVisibility(View.INVISIBLE);
                        View view3 = this.yearlyPlanNormal;
                        if (view3 != null) {
                            // Only the yearly card in use keeps a visible normal layer. With
                            // isHalloweenIapActive true this sets 4 here and 0 on the Halloween
                            // card below; otherwise it is the reverse.
                            view3.setVisibility(isHalloweenIapActive ? 4 : 0);
                            View view4 = this.yearlyPlanSelected;
                            if (view4 != null) {
                                view4.setVisibility(View.INVISIBLE);
                                View view5 = this.yearlyPlanHalloweenNormal;
                                if (view5 != null) {
                                    view5.setVisibility(isHalloweenIapActive ? 0 : 4);
                                    View view6 = this.yearlyPlanHalloweenSelected;
                                    if (view6 != null) {
                                        view6.setVisibility(View.INVISIBLE);
                                        View view7 = this.monthlyPlanNormal;
                                        if (view7 != null) {
                                            view7.setVisibility(View.INVISIBLE);
                                            View view8 = this.monthlyPlanSelected;
                                            if (view8 != null) {
                                                view8.setVisibility(View.VISIBLE);
                                                View view9 = this.tvSubscribeBtnDescription;
                                                if (view9 != null) {
                                                    // GONE rather than INVISIBLE, so the description
                                                    // also gives up its space while a non-yearly plan is
                                                    // highlighted.
                                                    view9.setVisibility(View.GONE);
                                                    View view10 = this.planContentWeek;
                                                    if (view10 != null) {
                                                        view10.setVisibility(View.INVISIBLE);
                                                        View contentMonth = this.planContentMonth;
                                                        if (contentMonth != null) {
                                                            contentMonth.setVisibility(View.VISIBLE);
                                                            View contentYear = this.planContentYear;
                                                            if (contentYear != null) {
                                                                contentYear.setVisibility(View.INVISIBLE);
                                                                TextView textView = this.tvSubscribeBtnText;
                                                                if (textView != null) {
                                                                    textView.setText(getString(R.string.christmas_promotion_btn_subscribe));
                                                                    TextView textView2 = this.tvSubscribeRenewalDescription;
                                                                    if (textView2 != null) {
                                                                        textView2.setText(R.string.promotion_store_subscribe_button_description_monthly);
                                                                        // Leaves the switch. The case cannot fall through,
                                                                        // because every other path through it throws.
                                                                        break;
                                                                    } else {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("tvSubscribeRenewalDescription");
                                                                        throw null;
                                                                    }
                                                                } else {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("tvSubscribeBtnText");
                                                                    throw null;
                                                                }
                                                            } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException("planContentYear");
                                                                throw null;
                                                            }
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("planContentMonth");
                                                            throw null;
                                                        }
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("planContentWeek");
                                                        throw null;
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("tvSubscribeBtnDescription");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("monthlyPlanSelected");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("monthlyPlanNormal");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("yearlyPlanHalloweenSelected");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("yearlyPlanHalloweenNormal");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("yearlyPlanSelected");
                                throw null;
                            }
                        } else {

                            Intrinsics.throwUninitializedPropertyAccessException("yearlyPlanNormal");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("weeklyPlanSelected");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("weeklyPlanNormal");
                    throw null;
                }
            }
            // Yearly highlight: each of these ordinals selects the yearly card in use and shows
            // the yearly content pane and the description.
            case 4:
            case 7:
            case 8:
            case 9: {
                View view11 = this.weeklyPlanNormal;
                if (view11 != null) {
                    view11.setVisibility(View.VISIBLE);
                    View view12 = this.weeklyPlanSelected;
                    if (view12 != null) {
                        view12.setVisibility(View.INVISIBLE);
                        View view13 = this.yearlyPlanNormal;
                        if (view13 != null) {
                            view13.setVisibility(View.INVISIBLE);
                            View view14 = this.yearlyPlanSelected;
                            if (view14 != null) {
                                // Example: with isHalloweenIapActive true, yearlyPlanSelected gets
                                // 4 here and yearlyPlanHalloweenSelected gets 0 below. The
                                // Halloween card then appears selected, and the standard card
                                // stays hidden.
                                view14.setVisibility(isHalloweenIapActive ? 4 : 0);
                                View view15 = this.yearlyPlanHalloweenNormal;
                                if (view15 != null) {
                                    view15.setVisibility(View.INVISIBLE);
                                    View view16 = this.yearlyPlanHalloweenSelected;
                                    if (view16 != null) {
                                        view16.setVisibility(isHalloweenIapActive ? 0 : 4);
                                        View view17 = this.monthlyPlanNormal;
                                        if (view17 != null) {
                                            view17.setVisibility(View.VISIBLE);
                                            View view18 = this.monthlyPlanSelected;
                                            if (view18 != null) {
                                                view18.setVisibility(View.INVISIBLE);
                                                View view19 = this.tvSubscribeBtnDescription;
                                                if (view19 != null) {
                                                    view19.setVisibility(View.VISIBLE);
                                                    View view20 = this.planContentWeek;
                                                    if (view20 != null) {
                                                        view20.setVisibility(View.INVISIBLE);
                                                        View contentMonth = this.planContentMonth;
                                                        if (contentMonth != null) {
                                                            contentMonth.setVisibility(View.INVISIBLE);
                                                            View contentYear = this.planContentYear;
                                                            if (contentYear != null) {
                                                                contentYear.setVisibility(View.VISIBLE);
                                                                // The button text depends on price-per-day: the
                                                                // christmas_promotion_store_btn_subscribe_year_large
                                                                // string when the flag is on, the plain _year string
                                                                // otherwise.
                                                                if (FeatureFlags.isPricePerDayEnabled()) {
                                                                    TextView textView3 = this.tvSubscribeBtnText;
                                                                    if (textView3 != null) {
                                                                        textView3.setText(getString(R.string.christmas_promotion_store_btn_subscribe_year_large));
                                                                    } else {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("tvSubscribeBtnText");
                                                                        throw null;
                                                                    }
                                                                } else {
                                                                    TextView textView4 = this.tvSubscribeBtnText;
                                                                    if (textView4 != null) {
                                                                        textView4.setText(getString(R.string.christmas_promotion_store_btn_subscribe_year));
                                                                    } else {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("tvSubscribeBtnText");
                                                                        throw null;
                                                                    }
                                                                }
                                                                TextView textView5 = this.tvSubscribeRenewalDescription;
                                                                if (textView5 != null) {
                                                                    textView5.setText(R.string.promotion_store_subscribe_button_description_yearly);
                                                                    break;
                                                                }
                                                                Intrinsics.throwUninitializedPropertyAccessException("tvSubscribeRenewalDescription");
                                                                throw null;
                                                            }
                                                            Intrinsics.throwUninitializedPropertyAccessException("planContentYear");
                                                            throw null;
                                                        }
                                                        Intrinsics.throwUninitializedPropertyAccessException("planContentMonth");
                                                        throw null;
                                                    }
                                                    Intrinsics.throwUninitializedPropertyAccessException("planContentWeek");
                                                    throw null;
                                                }
                                                Intrinsics.throwUninitializedPropertyAccessException("tvSubscribeBtnDescription");
                                                throw null;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("monthlyPlanSelected");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("monthlyPlanNormal");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("yearlyPlanHalloweenSelected");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("yearlyPlanHalloweenNormal");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("yearlyPlanSelected");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("yearlyPlanNormal");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("weeklyPlanSelected");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("weeklyPlanNormal");
                throw null;
            }
            // Weekly highlight: the weekly selected layer is shown, the monthly and yearly cards
            // sit in their normal state and the weekly content pane is shown.
            case 2: {
                View view25 = this.weeklyPlanNormal;
                if (view25 != null) {
                    view25.setVisibility(View.INVISIBLE);
                    View view26 = this.weeklyPlanSelected;
                    if (view26 != null) {
                        view26.setVisibility(View.VISIBLE);
                        View view27 = this.yearlyPlanNormal;
                        if (view27 != null) {
                            view27.setVisibility(isHalloweenIapActive ? 4 : 0);
                            View view28 = this.yearlyPlanSelected;
                            if (view28 != null) {
                                view28.setVisibility(View.INVISIBLE);
                                View view29 = this.yearlyPlanHalloweenNormal;
                                if (view29 != null) {
                                    view29.setVisibility(isHalloweenIapActive ? 0 : 4);
                                    View view30 = this.yearlyPlanHalloweenSelected;
                                    if (view30 != null) {
                                        view30.setVisibility(View.INVISIBLE);
                                        View view31 = this.monthlyPlanNormal;
                                        if (view31 != null) {
                                            view31.setVisibility(View.VISIBLE);
                                            View view32 = this.monthlyPlanSelected;
                                            if (view32 != null) {
                                                view32.setVisibility(View.INVISIBLE);
                                                View view33 = this.tvSubscribeBtnDescription;
                                                if (view33 != null) {
                                                    view33.setVisibility(View.GONE);
                                                    View view34 = this.planContentWeek;
                                                    if (view34 != null) {
                                                        view34.setVisibility(View.VISIBLE);
                                                        View contentMonth = this.planContentMonth;
                                                        if (contentMonth != null) {
                                                            contentMonth.setVisibility(View.INVISIBLE);
                                                            View contentYear = this.planContentYear;
                                                            if (contentYear != null) {
                                                                contentYear.setVisibility(View.INVISIBLE);
                                                                TextView textView6 = this.tvSubscribeBtnText;
                                                                if (textView6 != null) {
                                                                    textView6.setText(getString(R.string.christmas_promotion_btn_subscribe));
                                                                    TextView textView7 = this.tvSubscribeRenewalDescription;
                                                                    if (textView7 != null) {
                                                                        textView7.setText(R.string.promotion_store_subscribe_button_description_weekly);
                                                                        break;
                                                                    } else {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("tvSubscribeRenewalDescription");
                                                                        throw null;
                                                                    }
                                                                } else {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("tvSubscribeBtnText");
                                                                    throw null;
                                                                }
                                                            } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException("planContentYear");
                                                                throw null;
                                                            }
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("planContentMonth");
                                                            throw null;
                                                        }
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("planContentWeek");
                                                        throw null;
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("tvSubscribeBtnDescription");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("monthlyPlanSelected");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("monthlyPlanNormal");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("yearlyPlanHalloweenSelected");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("yearlyPlanHalloweenNormal");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("yearlyPlanSelected");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("yearlyPlanNormal");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("weeklyPlanSelected");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("weeklyPlanNormal");
                    throw null;
                }
            }
            // Any other ordinal leaves every layer and text as it is.
            default:
                break;
        }
        // Each card container is asked for a new layout pass, because layers inside it changed
        // visibility.
        View view21 = this.weeklyPlan;
        if (view21 != null) {
            view21.requestLayout();
            View view22 = this.yearlyPlan;
            if (view22 != null) {
                view22.requestLayout();
                View view23 = this.monthlyPlan;
                if (view23 != null) {
                    view23.requestLayout();
                    View view24 = this.yearlyPlanHalloween;
                    if (view24 != null) {
                        view24.requestLayout();
                        this.selectedPlan = subscriptionPlan;
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("yearlyPlanHalloween");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("monthlyPlan");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("yearlyPlan");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("weeklyPlan");
        throw null;
    }

    /**
     * Close button, bound in initLayout with the Halloween back drawable and ActivityClickListener
     * code 0.
     */
    public AppCompatImageView ivCloseBtn;

    /**
     * Evaluated once when the instance is created: true if the IAP interval is active or either of
     * two flags is on. initLayout, setSelectedPlan and onPricesLoaded all read this single value,
     * so later changes to the flags or the time do not reach an open screen.
     */
    public boolean isHalloweenIapActive =
            HalloweenActivityInterval.Companion.isInHalloweenIAPInterval() || FeatureFlags.isHalloweenIapEnabled() || FeatureFlags.isHalloweenIapForced();

    /**
     * Receives loaded store prices and writes them into the card labels. There is one instance per
     * activity, which getPriceListener hands out.
     */
    @NotNull
    public final PriceListener priceListener = new PriceListener() {
        // Walks every entry of the price map, which is keyed by product id, and ignores ids with
        // no matching case. Each key writes to its own labels or under mutually exclusive
        // conditions, so the map's iteration order does not change the result.
        @Override
        public final void onPricesLoaded(@NotNull HashMap<String, ProductDetails> map) {
            // A null map throws before any label changes.
            Intrinsics.checkNotNullParameter(map, "map");
            for (Map.Entry<String, ProductDetails> entry : map.entrySet()) {
                String key = entry.getKey();
                ProductDetails value = entry.getValue();
                // The switch on hashCode picks a case, and equals confirms the exact key, so a
                // different id with the same hash changes nothing. Every break exits only the
                // switch, and the loop then continues with the next entry.
                switch (key.hashCode()) {
                    case 1355096830:
                        // Halloween yearly price. It fills both layers of the Halloween card and,
                        // while isHalloweenIapActive is true, also the subscribe description.
                        if (key.equals("39.99usd_year")) {
                            TextView textView4 = tvYearlyPlanHalloweenPriceNormal;
                            if (textView4 != null) {
                                textView4.setText(value.getFormattedPrice());
                                TextView textView5 = tvYearlyPlanHalloweenPriceSelected;
                                if (textView5 != null) {
                                    textView5.setText(value.getFormattedPrice());
                                    if (isHalloweenIapActive) {
                                        TextView textView6 = tvSubscribeBtnDescription;
                                        if (textView6 != null) {
                                            textView6.setText(getString(R.string.christmas_promotion_store_btn_subscribe_description, value.getFormattedPrice()));
                                            break;
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("tvSubscribeBtnDescription");
                                            throw null;
                                        }
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("tvYearlyPlanHalloweenPriceSelected");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("tvYearlyPlanHalloweenPriceNormal");
                                throw null;
                            }
                        }
                        break;
                    case -1506692057:
                        // Weekly price, written to both weekly layers.
                        if (key.equals("4.99usd_week")) {
                            TextView textView7 = tvWeeklyPlanPriceNormal;
                            if (textView7 != null) {
                                textView7.setText(value.getFormattedPrice());
                                TextView textView8 = tvWeeklyPlanPriceSelected;
                                if (textView8 != null) {
                                    textView8.setText(value.getFormattedPrice());
                                    break;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("tvWeeklyPlanPriceSelected");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("tvWeeklyPlanPriceNormal");
                                throw null;
                            }
                        }
                        break;
                    case -850024018:
                        // Discounted monthly price on both monthly layers, plus a derived per-day
                        // price when the product supplies its price in micros.
                        if (key.equals("9.99usd_month_discount")) {
                            TextView textView9 = tvMonthlyPlanPriceNormal;
                            if (textView9 != null) {
                                textView9.setText(value.getFormattedPrice());
                                TextView textView10 = tvMonthlyPlanPriceSelected;
                                if (textView10 != null) {
                                    textView10.setText(value.getFormattedPrice());
                                    // A null micros value skips the per-day labels, so they keep
                                    // their previous text.
                                    if (value.getPriceMicros() != null) {
                                        Object[] objArr = new Object[1];
                                        Long b2 = value.getPriceMicros();
                                        Intrinsics.checkNotNull(b2);
                                        // The per-day price is the monthly price spread over 30
                                        // days. For 9,990,000 micros: 9,990,000 / 1,000,000 =
                                        // 9.99, then 9.99 / 30 = 0.333, which the %.2f pattern
                                        // formats as 0.33.
                                        objArr[0] = b2 / 1000000.0 / 30.0;
                                        String format = StringFormatter.format(objArr, 1, "%.2f", "format(...)");
                                        // Each per-day label gets the currency symbol joined to
                                        // the number, so a symbol of $ and 0.33 give $0.33, placed
                                        // into the one_day string. A null label, as when
                                        // price-per-day is off, is skipped.
                                        TextView textView11 = tvPriceDaysSelected;
                                        if (textView11 != null) {
                                            textView11.setText(getResources().getString(R.string.one_day, value.getCurrencySymbol() + format));
                                        }
                                        TextView textView12 = tvPriceDaysNormal;
                                        if (textView12 != null) {
                                            textView12.setText(getResources().getString(R.string.one_day, value.getCurrencySymbol() + format));
                                            break;
                                        }
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("tvMonthlyPlanPriceSelected");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("tvMonthlyPlanPriceNormal");
                                throw null;
                            }
                        }
                        break;
                    case -566559428:
                        // Regular remove-ads price. During the IAP interval it becomes the
                        // crossed-out original price, and outside it the main price. Nothing
                        // happens unless one of the four remove-ads or Halloween flags is on;
                        // these are the same flags under which initLayout binds removeAdView.
                        if (key.equals("6.99_remove_ads")) {
                            if (FeatureFlags.isRemoveAdsOfferEnabled() || FeatureFlags.isRemoveAdsDiscountEnabled() || FeatureFlags.isHalloweenIapEnabled() || FeatureFlags.isHalloweenIapForced()) {
                                if (HalloweenActivityInterval.Companion.isInHalloweenIAPInterval()) {
                                    PromotionRemoveAdsView promotionRemoveAdsView = removeAdView;
                                    if (promotionRemoveAdsView != null) {
                                        promotionRemoveAdsView.setOriginalPrice(value.getFormattedPrice());
                                        break;
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("removeAdView");
                                        throw null;
                                    }
                                } else {
                                    PromotionRemoveAdsView promotionRemoveAdsView2 = removeAdView;
                                    if (promotionRemoveAdsView2 != null) {
                                        promotionRemoveAdsView2.setPrice(value.getFormattedPrice());
                                        break;
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("removeAdView");
                                        throw null;
                                    }
                                }
                            }
                            break;
                        }
                        break;
                    case -111918205:
                        // List price of the standard yearly card: the formatted price followed by
                        // the yearly string, joined with %s%s. A price of $89.99 therefore shows
                        // as $89.99 plus that suffix on both strike-through labels.
                        if (key.equals("89.99usd_year")) {
                            String format2 = StringFormatter.format(new Object[]{value.getFormattedPrice(), getString(R.string.yearly)}, 2, "%s%s", "format(...)");
                            TextView textView13 = tvYearlyPlanOriginalPriceNormal;
                            if (textView13 != null) {
                                textView13.setText(format2);
                                TextView textView14 = tvYearlyPlanOriginalPriceSelected;
                                if (textView14 != null) {
                                    textView14.setText(format2);
                                    break;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("tvYearlyPlanOriginalPriceSelected");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("tvYearlyPlanOriginalPriceNormal");
                                throw null;
                            }
                        }
                        break;
                    case 24671904:
                        // Discounted standard yearly price on both yearly layers. While
                        // isHalloweenIapActive is false it also goes into the subscribe
                        // description, the complement of the 39.99usd_year case.
                        if (key.equals("59.99usd_year_discount")) {
                            TextView textView15 = tvYearlyPlanPriceNormal;
                            if (textView15 != null) {
                                textView15.setText(value.getFormattedPrice());
                                TextView textView16 = tvYearlyPlanPriceSelected;
                                if (textView16 != null) {
                                    textView16.setText(value.getFormattedPrice());
                                    if (!isHalloweenIapActive) {
                                        TextView textView17 = tvSubscribeBtnDescription;
                                        if (textView17 != null) {
                                            textView17.setText(getString(R.string.christmas_promotion_store_btn_subscribe_description, value.getFormattedPrice()));
                                            break;
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("tvSubscribeBtnDescription");
                                            throw null;
                                        }
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("tvYearlyPlanPriceSelected");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("tvYearlyPlanPriceNormal");
                                throw null;
                            }
                        }
                        break;
                    case 458421082:
                        // Discounted remove-ads price, used as the main price only when the
                        // discount flag is on and the IAP interval is active. Combined with the
                        // 6.99_remove_ads case, the view then shows that product's price as the
                        // original and this one as the price.
                        if (key.equals("5.99usd_removeads")) {
                            if (FeatureFlags.isRemoveAdsDiscountEnabled() && HalloweenActivityInterval.Companion.isInHalloweenIAPInterval()) {
                                PromotionRemoveAdsView promotionRemoveAdsView3 = removeAdView;
                                if (promotionRemoveAdsView3 != null) {
                                    promotionRemoveAdsView3.setPrice(value.getFormattedPrice());
                                    break;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("removeAdView");
                                    throw null;
                                }
                            } else {
                                break;
                            }
                        }
                        break;
                    case 2112495386:
                        // Monthly list price with the monthly suffix, written to the two optional
                        // strike-through labels; each label is set only when present.
                        if (key.equals("12.99usd_month")) {
                            String format4 = StringFormatter.format(new Object[]{value.getFormattedPrice(), getString(R.string.monthly)}, 2, "%s%s", "format(...)");
                            TextView textView22 = tvMonthlyPlanOriginalPriceNormal;
                            if (textView22 != null) {
                                textView22.setText(format4);
                            }
                            TextView textView23 = tvMonthlyPlanOriginalPriceSelected;
                            if (textView23 != null) {
                                textView23.setText(format4);
                                break;
                            }
                        }
                        break;
                }
            }
        }
    };

    /**
     * Returns the same listener instance on every call.
     */
    @Override
    @NotNull
    public final PriceListener getPriceListener() {
        return priceListener;
    }
}
