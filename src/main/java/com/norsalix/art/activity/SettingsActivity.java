/*
 * Builds the settings screen. onCreate picks one of three layouts by feature flags, binds its
 * views and derives each row's visibility and starting state from remote flags, feature flags,
 * stored preferences and purchase state, then attaches listener objects. A preference listener is
 * registered at the end of onCreate and unregistered in onDestroy. onResume recomputes the widget
 * tip and the log-out row. clearCache, also reached from a granted permission result, hands
 * ClearCacheJob the storage root; that job deletes through deleteFileAndSize and then reports the
 * freed size through ClearCacheToastJob.
 */
package com.norsalix.art.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.ixvonix.lib.AccountState;
import com.ixvonix.lib.DebugLog;
import com.ixvonix.lib.AutoChangeColorToggleListener;
import com.ixvonix.lib.BuildersKt;
import com.ixvonix.lib.CoroutineScopeKt;
import com.ixvonix.lib.CrashReporter;
import kotlinx.coroutines.Dispatchers;
import com.ixvonix.lib.EventTracker;
import com.ixvonix.lib.FeatureFlags;
import com.ixvonix.lib.GridSpanHolder;
import kotlin.jvm.internal.Intrinsics;
import com.ixvonix.lib.LoginHelper;
import com.ixvonix.lib.MusicToggleListener;
import kotlin.NoWhenBranchMatchedException;
import com.ixvonix.lib.PaintingStorage;
import com.ixvonix.lib.PreferenceUtils;
import kotlin.jvm.internal.Reflection;
import com.ixvonix.lib.RemoteFlags;
import com.ixvonix.lib.RemoveAdsViewModel;
import com.ixvonix.lib.ResourceUtils;
import com.ixvonix.lib.SettingsActionListener;
import com.ixvonix.lib.SettingsItemListener;
import com.ixvonix.lib.SettingsLinkListener;
import com.ixvonix.lib.SettingsNavigationListener;
import com.ixvonix.lib.SettingsOptionListener;
import com.ixvonix.lib.SettingsPrefListener;
import com.ixvonix.lib.SettingsToggleListener;
import com.ixvonix.lib.SettingsViewModel;
import com.ixvonix.lib.ShowCompleteToggleListener;
import com.ixvonix.lib.StarsToggleListener;
import com.ixvonix.lib.StringBuilderUtils;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;
import com.norsalix.art.PaintingApplication;
import com.norsalix.art.activity.fragment.ConfirmFragment;
import com.norsalix.art.ad.BannerAdView;
import com.norsalix.art.model.VipCouponList;
import com.norsalix.art.utils.FirebaseRemoteConfigManager;
import com.norsalix.art.view.SettingsHighlightAreaItem;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class SettingsActivity extends BaseActivity {
    /**
     * Zero constant reused as the int argument to PreferenceUtils for the skin preference, as the
     * starting pendingValue, and as the index and comparison value in onRequestPermissionsResult.
     */
    public static final int INITIAL_FLAG = 0;
    public AppCompatImageView backButton;
    public Toolbar toolbar;
    public AppCompatTextView skinText;
    public AppCompatImageView skinThumbView;
    public AppCompatTextView highlightAreasText;
    public AppCompatImageView highlightAreasThumbView;
    public AppCompatTextView shapesText;
    public AppCompatImageView shapePreviewView;
    public SwitchCompat vibrationSwitch;
    public AppCompatTextView autoChangeColorText;
    public SwitchCompat autoChangeColorSwitch;
    public AppCompatTextView doubleHintsText;
    public SwitchCompat doubleHintsSwitch;
    public AppCompatTextView starsText;
    public SwitchCompat starsSwitch;
    public AppCompatTextView orientationText;
    public SwitchCompat orientationSwitch;
    public AppCompatTextView widgetText;
    public View widgetTipsView;
    public SwitchCompat musicSwitch;
    public SwitchCompat showCompleteSwitch;
    public AppCompatTextView effectText;
    public LottieAnimationView effectThumbView;
    /**
     * Set by the first updateEffectView call so its event is logged once per activity instance.
     */
    public boolean effectLoaded;
    public AppCompatTextView removeAdsText;
    public AppCompatImageView vipThumbView;
    public AppCompatImageView removeAdsGoView;
    public AppCompatTextView remainCouponsText;
    public AppCompatImageView remainCouponsGoView;
    public int pendingValue = INITIAL_FLAG;
    /**
     * Assigned in onCreate before the isPurchased check that decides the remove-ads row's state.
     */
    public RemoveAdsViewModel billingViewModel;

    public AppCompatTextView tvClearCache;
    public AppCompatTextView tvRateUs;
    public AppCompatTextView tvContactUs;
    public AppCompatTextView tvPrivatePolicy;
    public AppCompatTextView tvTermsOfService;
    public AppCompatTextView tvLogOut;
    public AppCompatTextView tvVersion;

    /**
     * On a positive result this starts login with the source "type_settings"; a negative result
     * does nothing.
     */
    public final ConfirmFragment.Listener resultListener = new ConfirmFragment.Listener() {
        @Override
        public final void onResult(boolean z) {
            if (z) {
                LoginHelper instance = LoginHelper.INSTANCE;
                SettingsActivity settings = SettingsActivity.this;
                instance.getClass();
                LoginHelper.startLogin(settings, "type_settings");
            }
        }
    };
    /**
     * Kept as one field so that onDestroy unregisters the same instance onCreate registered.
     */
    public final SettingsPrefListener preferenceListener = new SettingsPrefListener(this, 1);

    /**
     * The three getters give the ViewModelLazy this activity's store, factory and extras; the
     * SettingsViewModel is created on the first getValue call.
     */
    public final ViewModelLazy viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(SettingsViewModel.class), new ViewModelStoreGetter(this), new DefaultViewModelFactoryGetter(this), new CreationExtrasGetter(this));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewModelProvider of = new ViewModelProvider(this);
        billingViewModel = of.get(RemoveAdsViewModel.class);


        // The colorize style wins over the grouped style; any other case gets the default layout.
        // A view missing from the chosen layout comes back null from findViewById, which is why
        // most lookups below are null-checked.
        setContentView(FeatureFlags.isColorizeStyle() ? R.layout.activity_settings_colorize :
                FeatureFlags.isGroupedStyle() ? R.layout.activity_settings_grouped :
                        R.layout.activity_settings);
        backButton = findViewById(R.id.iv_back);
        toolbar = findViewById(R.id.toolbar);
        skinText = findViewById(R.id.tv_skin);
        skinThumbView = findViewById(R.id.iv_skin_thumb);
        highlightAreasText = findViewById(R.id.tv_highlight_areas);
        highlightAreasThumbView = findViewById(R.id.iv_highlight_areas_thumb);
        // Shape views are resolved by name at runtime through ResourceUtils.getIdentifier, and
        // only when shapes are enabled; otherwise these fields stay null and setupShapes returns
        // early.
        if (FeatureFlags.isShapesEnabled()) {
            Resources resources = getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "resources");
            shapesText = findViewById(ResourceUtils.getIdentifier(resources, "tv_shapes", "id", getPackageName()));
            Resources resources2 = getResources();
            Intrinsics.checkNotNullExpressionValue(resources2, "resources");
            shapePreviewView = findViewById(ResourceUtils.getIdentifier(resources2, "iv_shape_preview", "id", getPackageName()));
        }

        AppCompatTextView vibrationText = findViewById(R.id.tv_vibration);
        this.vibrationSwitch = findViewById(R.id.vibration_switch);
        autoChangeColorText = findViewById(R.id.tv_auto_change_color);
        autoChangeColorSwitch = findViewById(R.id.auto_change_color_switch);
        doubleHintsText = findViewById(R.id.tv_double_hints);
        doubleHintsSwitch = findViewById(R.id.switch_double_hints);
        starsText = findViewById(R.id.tv_stars);
        starsSwitch = findViewById(R.id.switch_stars);
        orientationText = findViewById(R.id.tv_orientation);
        widgetText = findViewById(R.id.tv_widget);
        widgetTipsView = findViewById(R.id.widget_tips);
        orientationSwitch = findViewById(R.id.switch_orientation);


        AppCompatTextView showCompleteText = findViewById(R.id.tv_show_complete);
        this.showCompleteSwitch = findViewById(R.id.switch_show_complete);
        this.effectText = findViewById(R.id.tv_effect);
        this.effectThumbView = findViewById(R.id.tv_effect_thumb);
        removeAdsText = findViewById(R.id.tv_remove_ads);
        vipThumbView = findViewById(R.id.iv_vip_thumb);
        removeAdsGoView = findViewById(R.id.iv_remove_ads_go);
        remainCouponsText = findViewById(R.id.tv_remain_coupons);
        remainCouponsGoView = findViewById(R.id.iv_remain_coupons_go);


        AppCompatTextView musicText = findViewById(R.id.tv_music);
        this.musicSwitch = findViewById(R.id.music_switch);
        tvClearCache = findViewById(R.id.tv_clear_cache);
        tvRateUs = findViewById(R.id.tv_rate_us);
        tvContactUs = findViewById(R.id.tv_contact_us);
        tvPrivatePolicy = findViewById(R.id.tv_private_policy);
        tvTermsOfService = findViewById(R.id.tv_terms_of_service);
        tvLogOut = findViewById(R.id.tv_log_out);
        tvVersion = findViewById(R.id.tv_version);
        AppCompatImageView appCompatImageView = this.backButton;
        if (appCompatImageView != null) {
            appCompatImageView.setOnClickListener(new SettingsNavigationListener(this, 0));
        }
        Toolbar toolbar2 = this.toolbar;
        if (toolbar2 != null) {
            // setSupportActionBar must run before getSupportActionBar below, so the bar configured
            // there is the one backed by this toolbar.
            setSupportActionBar(toolbar2);
            toolbar2.setNavigationOnClickListener(new SettingsLinkListener(this, 0));
        }
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setHomeButtonEnabled(true);
            // Grouped and colorize layouts hide the action bar title.
            if (FeatureFlags.isGroupedStyle() || FeatureFlags.isColorizeStyle()) {
                supportActionBar.setDisplayShowTitleEnabled(false);
            }
        }
        if (RemoteFlags.enableSkin) {
            View view2 = this.skinText;
            if (view2 != null) {
                view2.setVisibility(View.VISIBLE);
            }
            View view3 = this.skinText;
            if (view3 != null) {
                view3.setOnClickListener(new SettingsNavigationListener(this, 3));
            }
            View view4 = this.skinThumbView;
            if (view4 != null) {
                view4.setVisibility(View.VISIBLE);
            }
            Context applicationContext = getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "context");
            // Stored skin 0 shows the default thumbnail and 1 the Halloween one. Any other value,
            // e.g. 2, is overwritten through putInt with INITIAL_FLAG, and the thumbnail keeps
            // whatever the layout defines.
            int d = PreferenceUtils.getInt(applicationContext, INITIAL_FLAG, "prefSkin");
            if (d != 0) {
                if (d != 1) {
                    PreferenceUtils.putInt(applicationContext, INITIAL_FLAG, "prefSkin");
                } else {
                    AppCompatImageView appCompatImageView2 = this.skinThumbView;
                    if (appCompatImageView2 != null) {
                        appCompatImageView2.setImageResource(R.drawable.img_settings_skin_halloween);
                    }
                }
            } else {
                AppCompatImageView appCompatImageView3 = this.skinThumbView;
                if (appCompatImageView3 != null) {
                    appCompatImageView3.setImageResource(R.drawable.img_settings_skin_default);
                }
            }
        }
        // These calls rely on the fields bound above, including the shape views looked up only
        // under the shapes flag.
        setupHighlightArea();
        setupShapes();
        setupVibration();
        setupAutoChangeColor();
        setupDoubleHints();
        setupStars();

        // The orientation row is always hidden, whatever the flags.
        View view = orientationSwitch;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        View view2 = orientationText;
        if (view2 != null) {
            view2.setVisibility(View.GONE);
        }
        setupShowComplete();
        SwitchCompat switchCompat = this.musicSwitch;
        if (switchCompat != null) {
            switchCompat.setChecked(PreferenceUtils.getBoolean(this, "prefPlayMusic", false));
        }
        SwitchCompat switchCompat2 = this.musicSwitch;
        if (switchCompat2 != null) {
            switchCompat2.setOnCheckedChangeListener(new MusicToggleListener(this, 3));
        }

        // On low-memory devices the effect row is hidden, and updateEffectView is skipped so no
        // Lottie animation is loaded.
        if (PaintingApplication.lowMemoryDevice) {
            View view3 = this.effectText;
            if (view3 != null) {
                view3.setVisibility(View.GONE);
            }
            View view4 = this.effectThumbView;
            if (view4 != null) {
                view4.setVisibility(View.GONE);
            }
        } else {
            updateEffectView();
        }

        // When not purchased, the row gets its click listener, the VIP badge is hidden and the
        // arrow shown. When purchased, the badge shows, the arrow hides and no click listener is
        // attached.
        if (!billingViewModel.isPurchased()) {
            View view5 = this.removeAdsText;
            if (view5 != null) {
                view5.setOnClickListener(new SettingsOptionListener(this, 0));
            }
            View view6 = this.vipThumbView;
            if (view6 != null) {
                view6.setVisibility(View.GONE);
            }
            View view7 = this.removeAdsGoView;
            if (view7 != null) {
                view7.setVisibility(View.VISIBLE);
            }
        } else {
            View view8 = this.vipThumbView;
            if (view8 != null) {
                view8.setVisibility(View.VISIBLE);
            }
            View view9 = this.removeAdsGoView;
            if (view9 != null) {
                view9.setVisibility(View.GONE);
            }
        }
        // The blocks that follow override earlier visibility, so the last block to touch a view
        // decides. With disableIAB set, the row is hidden here, yet it can become visible again
        // below when enableNewEventTab is on and the store check passes.
        if (RemoteFlags.disableIAB) {
            View view10 = this.removeAdsText;
            if (view10 != null) {
                view10.setVisibility(View.GONE);
            }
            View view11 = this.vipThumbView;
            if (view11 != null) {
                view11.setVisibility(View.GONE);
            }
            View view12 = this.removeAdsGoView;
            if (view12 != null) {
                view12.setVisibility(View.GONE);
            }
        }
        // A first install, or remote config with remove-ads off, hides all three remove-ads views.
        if (PaintingApplication.firstInstall || !FirebaseRemoteConfigManager.Companion.getCurrent().isRemoveAdsEnabled()) {
            View view13 = this.removeAdsText;
            if (view13 != null) {
                view13.setVisibility(View.GONE);
            }
            View view14 = this.vipThumbView;
            if (view14 != null) {
                view14.setVisibility(View.GONE);
            }
            View view15 = this.removeAdsGoView;
            if (view15 != null) {
                view15.setVisibility(View.GONE);
            }
        }
        // The coupon row and its arrow show only when the coupon list is non-empty, but the click
        // listener below is attached either way.
        View view16 = this.remainCouponsText;
        if (view16 != null) {
            view16.setVisibility(!VipCouponList.Companion.getVipCouponList().getCouponList().isEmpty() ? View.VISIBLE : View.GONE);
        }
        View view17 = this.remainCouponsGoView;
        if (view17 != null) {
            view17.setVisibility(!VipCouponList.Companion.getVipCouponList().getCouponList().isEmpty() ? View.VISIBLE : View.GONE);
        }

        View view18 = this.remainCouponsText;
        if (view18 != null) {
            view18.setOnClickListener(new SettingsNavigationListener(this, 1));
        }

        // These rows are used without null checks, so every one of the three layouts must define
        // these ids.
        tvClearCache.setOnClickListener(new SettingsActionListener(this, 1));
        tvRateUs.setOnClickListener(new SettingsItemListener(this, 1));
        tvContactUs.setOnClickListener(new SettingsLinkListener(this, 1));
        tvPrivatePolicy.setOnClickListener(new SettingsOptionListener(this, 1));
        tvTermsOfService.setOnClickListener(new SettingsNavigationListener(this, 2));
        tvVersion.setOnClickListener(new SettingsActionListener(this, 2));
        tvLogOut.setOnClickListener(new SettingsActionListener(this, 0));
        // Any exception while reading the package version, such as the package not being found,
        // hides the version row instead of failing onCreate.
        try {
            tvVersion.setText(getString(R.string.version_n, getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
        } catch (Exception e2) {
            tvVersion.setVisibility(View.GONE);
        }
        // Registering the banner as a lifecycle observer lets it follow this activity's lifecycle
        // events.
        BannerAdView bannerAdView = findViewById(R.id.ad_view);
        if (bannerAdView != null) {
            getLifecycle().addObserver(bannerAdView);
        }
        View view19 = this.widgetText;
        if (view19 != null) {
            // 0 and 8 are View.VISIBLE and View.GONE.
            view19.setVisibility(FeatureFlags.isWidgetEnabled() ? 0 : 8);
        }

        View view21 = this.widgetTipsView;
        if (view21 != null) {
            SettingsViewModel viewModel2 = (SettingsViewModel) viewModel.getValue();
            // The tip shows only while the widget feature is on and the widget page has not been
            // opened; onResume repeats this check, so the tip disappears after a visit to that
            // page.
            view21.setVisibility((FeatureFlags.isWidgetEnabled() && !PreferenceUtils.getBoolean(this, "prefIsOpenWidgetPage", false)) ? View.VISIBLE : View.GONE);
        }

        View view22 = this.widgetText;
        if (view22 != null) {
            view22.setOnClickListener(new SettingsItemListener(this, 0));
        }

        Boolean newEventTab = RemoteFlags.enableNewEventTab;
        Intrinsics.checkNotNullExpressionValue(newEventTab, "enableNewEventTab");

        if (newEventTab) {
            // The store row shows when the store is enabled and either this is a first install or
            // the store is open to existing users. For example, with the store enabled, an
            // existing user sees it only if isStoreForExistingUsers is true.
            boolean booleanValue = (FirebaseRemoteConfigManager.Companion.getInstance(this).isStoreEnabled() && (PaintingApplication.firstInstall || FirebaseRemoteConfigManager.Companion.getInstance(this).isStoreForExistingUsers()));
            View view23 = this.removeAdsText;
            if (view23 != null) {
                view23.setVisibility(booleanValue ? View.VISIBLE : View.GONE);
            }
            View view24 = this.removeAdsGoView;
            if (view24 != null) {
                view24.setVisibility(booleanValue ? View.VISIBLE : View.GONE);
            }
        }

        // The store event is logged only if the row ended up visible after all the blocks above.
        if (this.removeAdsText != null && this.removeAdsText.getVisibility() == View.VISIBLE) {
            EventTracker.logEvent(EventTracker.CATEGORY, "setting_store_onCreate");
        }
        // This runs last, so the arrow is hidden even when an earlier block made it visible.
        if ((Boolean) FeatureFlags.hideRemoveAdsArrow.getValue()) {
            View view25 = this.removeAdsGoView;
            if (view25 != null) {
                view25.setVisibility(View.GONE);
            }
        }
        PreferenceUtils.registerListener(this, preferenceListener);
        EventTracker.logEvent(EventTracker.CATEGORY, "Settings_onCreate");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // Each touch is passed to DetectTouchUtils.activityOnTouch with the tag "bolts" before
        // normal dispatch; the returned value comes from the superclass.
        DetectTouchUtils.activityOnTouch("bolts", me);
        return super.dispatchTouchEvent(me);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        PreferenceUtils.unregisterListener(this, preferenceListener);
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        Intrinsics.checkNotNullParameter(strArr, "permissions");
        Intrinsics.checkNotNullParameter(iArr, "grantResults");
        super.onRequestPermissionsResult(i, strArr, iArr);
        // The ternary yields 0 only when grantResults is non-empty, and && stops before iArr[0]
        // otherwise, so an empty array cannot be indexed. clearCache runs only for request code
        // 1001 when the first result is 0, i.e. PERMISSION_GRANTED.
        if (i == 1001 && (iArr.length == 0 ? 1 : INITIAL_FLAG) == 0 && iArr[INITIAL_FLAG] == 0) {
            clearCache();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        View view = widgetTipsView;
        if (view != null) {
            SettingsViewModel viewModel2 = (SettingsViewModel) viewModel.getValue();
            view.setVisibility((FeatureFlags.isWidgetEnabled() && !PreferenceUtils.getBoolean(this, "prefIsOpenWidgetPage", false)) ? View.VISIBLE : View.GONE);
        }
        AppCompatTextView appCompatTextView = this.tvLogOut;
        boolean z = false;
        // A null tvLogOut throws an uninitialized-property exception here rather than being
        // skipped.
        if (appCompatTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvLogOut");
            throw null;
        } else if (!FeatureFlags.isLogOutHidden()) {
            LoginHelper.INSTANCE.getClass();
            if (LoginHelper.isLoginEnabled()) {
                AccountState.INSTANCE.getClass();
                z = AccountState.isLoggedIn(this);
            }
        }
        appCompatTextView.setVisibility(z ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void finish() {
        // Each finish, including back navigation, reports RESULT_OK (-1) to the caller.
        setResult(-1);
        super.finish();
    }

    /**
     * Shows the auto-change-color row only under its remote switch. The checked state comes from
     * remote config when isAutoChangeColorFromRemote is true, and otherwise from the stored
     * preference, which defaults to true.
     */
    public final void setupAutoChangeColor() {
        Boolean bool = RemoteFlags.switchAutoChangeColor;
        Intrinsics.checkNotNullExpressionValue(bool, "switchAutoChangeColor");
        if (bool.booleanValue()) {
            View view2 = this.autoChangeColorText;
            if (view2 != null) {
                view2.setVisibility(View.VISIBLE);
            }
            View view3 = this.autoChangeColorSwitch;
            if (view3 != null) {
                view3.setVisibility(View.VISIBLE);
            }
            SwitchCompat switchCompat = this.autoChangeColorSwitch;
            if (switchCompat != null) {
                switchCompat.setChecked(FeatureFlags.isAutoChangeColorFromRemote() ? FirebaseRemoteConfigManager.Companion.getInstance(this).isAutoChangeColorEnabled(this) : PreferenceUtils.getBoolean(this, "prefAutoChangeColor", true));
            }
            SwitchCompat switchCompat2 = this.autoChangeColorSwitch;
            if (switchCompat2 != null) {
                switchCompat2.setOnCheckedChangeListener(new AutoChangeColorToggleListener(this, 3));
            }
        } else {
            View view4 = this.autoChangeColorText;
            if (view4 != null) {
                view4.setVisibility(View.GONE);
            }
            View view5 = this.autoChangeColorSwitch;
            if (view5 != null) {
                view5.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both branches hide the double-hints switch and text. Only when the remote flag is on does
     * the switch also load its stored state, defaulting to true, and receive a listener.
     */
    public final void setupDoubleHints() {
        Boolean shouldUseDoubleHints = RemoteFlags.doubleHints;
        Intrinsics.checkNotNullExpressionValue(shouldUseDoubleHints, "doubleHints");
        if (shouldUseDoubleHints.booleanValue()) {
            View view = this.doubleHintsSwitch;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            View view2 = this.doubleHintsText;
            if (view2 != null) {
                view2.setVisibility(View.GONE);
            }
            boolean booleanValue = PreferenceUtils.getBoolean(this, "prefShowDoubleHints", true);
            SwitchCompat switchCompat = this.doubleHintsSwitch;
            if (switchCompat != null) {
                switchCompat.setChecked(booleanValue);
            }
            SwitchCompat switchCompat2 = this.doubleHintsSwitch;
            if (switchCompat2 != null) {
                switchCompat2.setOnCheckedChangeListener(new SettingsToggleListener(this, 1));
            }
        } else {
            View view3 = this.doubleHintsSwitch;
            if (view3 != null) {
                view3.setVisibility(View.GONE);
            }
            View view4 = this.doubleHintsText;
            if (view4 != null) {
                view4.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Vibration defaults to off when no preference is stored.
     */
    public final void setupVibration() {
        SwitchCompat switchCompat = this.vibrationSwitch;
        if (switchCompat != null) {
            switchCompat.setChecked(PreferenceUtils.getBoolean(this, "prefFinishedVibration", false));
        }
        SwitchCompat switchCompat2 = this.vibrationSwitch;
        if (switchCompat2 != null) {
            switchCompat2.setOnCheckedChangeListener(new SettingsToggleListener(this, 0));
        }
    }

    /**
     * The stars row appears only when the treasure chest flag is on, and it starts checked unless
     * the user turned it off.
     */
    public final void setupStars() {
        Boolean showTreasureChest = RemoteFlags.enableTreasureChest;
        Intrinsics.checkNotNullExpressionValue(showTreasureChest, "enableTreasureChest");
        if (showTreasureChest.booleanValue()) {
            View view = this.starsSwitch;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            View view2 = this.starsText;
            if (view2 != null) {
                view2.setVisibility(View.VISIBLE);
            }
            SwitchCompat switchCompat = this.starsSwitch;
            if (switchCompat != null) {
                switchCompat.setChecked(PreferenceUtils.getBoolean(this, "prefShowStarsAnimation", true));
            }
            SwitchCompat switchCompat2 = this.starsSwitch;
            if (switchCompat2 != null) {
                switchCompat2.setOnCheckedChangeListener(new StarsToggleListener(this));
            }
        } else {
            View view3 = this.starsSwitch;
            if (view3 != null) {
                view3.setVisibility(View.GONE);
            }
            View view4 = this.starsText;
            if (view4 != null) {
                view4.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The show-complete switch defaults to off when no preference is stored.
     */
    public final void setupShowComplete() {
        SwitchCompat switchCompat = this.showCompleteSwitch;
        if (switchCompat != null) {
            switchCompat.setChecked(PreferenceUtils.getBoolean(this, "prefShowCompleteInLibrary", false));
        }
        SwitchCompat switchCompat2 = this.showCompleteSwitch;
        if (switchCompat2 != null) {
            switchCompat2.setOnCheckedChangeListener(new ShowCompleteToggleListener(this, 2));
        }
    }

    public final void setupHighlightArea() {
        AppCompatTextView appCompatTextView = this.highlightAreasText;
        if (appCompatTextView != null) {
            appCompatTextView.setOnClickListener(new SettingsActionListener(this, 3));
        }
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "context");
        int i = SettingsHighlightAreaItem.DEFAULT_VALUE;
        // Patterns 1, 3, 4 and 5 map to the gray, blue grid, pink grid and gray grid thumbnails.
        // Any other stored value, e.g. 2, is reset to the default pattern, and the thumbnail stays
        // as the layout defines it.
        int d = PreferenceUtils.getInt(applicationContext, SettingsHighlightAreaItem.Companion.getDefaultPattern(), "prefHighlightAreaPattern");
        if (d != 1) {
            if (d != 3) {
                if (d != 4) {
                    if (d != 5) {
                        PreferenceUtils.putInt(applicationContext, SettingsHighlightAreaItem.Companion.getDefaultPattern(), "prefHighlightAreaPattern");
                        return;
                    }
                    AppCompatImageView appCompatImageView = this.highlightAreasThumbView;
                    if (appCompatImageView != null) {
                        appCompatImageView.setImageResource(R.drawable.icon_settings_highlight_area_grid_gray);
                        return;
                    }
                    return;
                }
                AppCompatImageView appCompatImageView2 = this.highlightAreasThumbView;
                if (appCompatImageView2 != null) {
                    appCompatImageView2.setImageResource(R.drawable.icon_settings_highlight_area_grid_pink);
                    return;
                }
                return;
            }
            AppCompatImageView appCompatImageView3 = this.highlightAreasThumbView;
            if (appCompatImageView3 != null) {
                appCompatImageView3.setImageResource(R.drawable.icon_settings_highlight_area_grid_blue);
                return;
            }
            return;
        }
        AppCompatImageView appCompatImageView4 = this.highlightAreasThumbView;
        if (appCompatImageView4 != null) {
            appCompatImageView4.setImageResource(R.drawable.icon_settings_highlight_area_gray);
        }
    }

    /**
     * Both the label and the preview open the same option listener; nothing happens when shapes
     * are disabled, since those fields were never bound.
     */
    public final void setupShapes() {
        if (!FeatureFlags.isShapesEnabled()) {
            return;
        }
        AppCompatTextView appCompatTextView = this.shapesText;
        if (appCompatTextView != null) {
            appCompatTextView.setOnClickListener(new SettingsOptionListener(this, 2));
        }
        if (shapePreviewView != null) {
            shapePreviewView.setOnClickListener(new SettingsOptionListener(this, 2));
        }
    }

    public final void clearCache() {
        try {
            // the calls below may throw IOException without declaring it
            if (false) {
                throw (IOException) null;
            }
            // Each call makes a new holder, so freed totals never carry over between clearings.
            // The job gets the storage root and the IO dispatcher, and this method returns without
            // waiting for it.
            GridSpanHolder kn = new GridSpanHolder();
            File file = new File(PaintingStorage.getRootPath(this));
            BuildersKt.t(CoroutineScopeKt.a(BuildersKt.d()), Dispatchers.getIO(), 0, new ClearCacheJob(file, this, kn, null), 2);
        } catch (IOException e) {
            CrashReporter.logException(e);
        }
    }


    /**
     * Deletes a file, or recursively every file under a directory, and returns the bytes counted.
     * Directories themselves are emptied but not removed, so the cache directory remains. A path
     * that is neither a file nor a listable directory yields 0. Any Throwable, including a checked
     * IOException from opening a stream, is rethrown undeclared to the caller.
     */
    public static long deleteFileAndSize(java.io.File file) {
        try {
            long j = 0;
            if (file.isFile()) {
                if (file.exists()) {
                    DebugLog.log("SettingsActivity", StringBuilderUtils.create("deleteFile ").append(file.getName()).toString());
                    FileInputStream stream = new FileInputStream(file);
                    try {
                        // The size is what available() reports for a freshly opened stream, read
                        // before the delete removes the file. For example, files of 3000 and 2048
                        // bytes give 5048.
                        j += (long) stream.available();
                    } finally {
                        stream.close();
                    }
                    file.delete();
                }
            } else {
                File[] listFiles = file.listFiles();
                // listFiles returns null for a path that is not a directory or cannot be read, so
                // such a path counts as 0.
                if (listFiles == null) {
                    return 0;
                }
                for (File file2 : listFiles) {
                    Intrinsics.checkNotNullExpressionValue(file2, "fileList[i]");
                    // Recursion adds each child's total, so a nested tree is summed bottom-up.
                    j += deleteFileAndSize(file2);
                }
            }
            return j;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Plays the on or off effect animation, chosen by the stored thumbnail preference, which
     * defaults to the remote paintAnimEffect flag. Its images come from the asset folder named in
     * resources.
     */
    public final void updateEffectView() {
        View view = this.effectText;
        if (view != null) {
            view.setOnClickListener(new SettingsItemListener(this, 2));
        }
        String string = getResources().getString(R.string.settings_asset_folder_name);
        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st\u2026ttings_asset_folder_name)");
        Boolean bool = RemoteFlags.paintAnimEffect;
        Intrinsics.checkNotNullExpressionValue(bool, "paintAnimEffect");
        boolean booleanValue = PreferenceUtils.getBoolean(this, "prefAnimEffectThumbnail", bool);
        String string2;
        if (!booleanValue) {
            string2 = getResources().getString(R.string.settings_effect_off_file);
        } else {
            if (!booleanValue) {
                throw new NoWhenBranchMatchedException();
            }
            string2 = getResources().getString(R.string.settings_effect_on_file);
        }
        Intrinsics.checkNotNullExpressionValue(string2, "when (MiscPref.getBoolea\u2026effect_on_file)\n        }");
        LottieAnimationView lottieAnimationView = this.effectThumbView;
        if (lottieAnimationView != null) {
            // The animation file and image folder are set before playAnimation, so playback uses
            // the chosen file.
            lottieAnimationView.setAnimation(string2);
            lottieAnimationView.setImageAssetsFolder(string);
            lottieAnimationView.playAnimation();
        }
        if (!this.effectLoaded) {
            this.effectLoaded = true;
            EventTracker.logEvent(EventTracker.CATEGORY, "SettingsPaintAnimEffect_onCreate");
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Never returns normally: the cast to T is erased, so the original Throwable is thrown as
        // is, and the RuntimeException return type only lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }

}
