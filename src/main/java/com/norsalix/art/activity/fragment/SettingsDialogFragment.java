/*
 * Builds the settings dialog. It inflates a layout, binds its labels, switches, highlight-area
 * items and effect items to fields, and fills each one from saved preferences, fragment arguments
 * and remote flags. It then attaches listeners, and each listener receives this fragment. Set-up
 * runs in order: onCreate, then onCreateView (window set-up and inflation), then onViewCreated,
 * which looks up all the views before any section reads the fields. Two selectors each hold one
 * group of items so that one choice per group is marked. The public screenOrientation and changed
 * fields are passed to the SettingsChangeListener when the dialog is dismissed.
 */
package com.norsalix.art.activity.fragment;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import com.ixvonix.lib.AnimEffectClickListener;
import com.ixvonix.lib.AnimEffectSelector;
import kotlin.collections.ArraysKt;
import com.ixvonix.lib.AutoChangeColorSwitchListener;
import com.ixvonix.lib.DoubleHintsSwitchListener;
import com.ixvonix.lib.EventTracker;
import com.ixvonix.lib.FeatureFlags;
import com.ixvonix.lib.HighlightAreaClickListener;
import com.ixvonix.lib.HighlightAreaSelector;
import kotlin.jvm.internal.Intrinsics;
import com.ixvonix.lib.OrientationSwitchListener;
import com.ixvonix.lib.PreferenceUtils;
import com.ixvonix.lib.RemoteFlags;
import com.ixvonix.lib.StarsSwitchListener;
import com.ixvonix.lib.SwitchClickListener;
import com.ixvonix.lib.VibrationSwitchListener;
import com.ixvonix.lib.WindowUtils;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;
import com.norsalix.art.PaintingApplication;
import com.norsalix.art.utils.FirebaseRemoteConfigManager;
import com.norsalix.art.view.SettingsAnimEffectItem;
import com.norsalix.art.view.SettingsHighlightAreaItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fields are public, so the listener objects built with this fragment can read and write them.
 * View fields stay null until onViewCreated assigns them. Each later read checks for null first
 * and throws an uninitialized-property exception naming the field, rather than a bare
 * NullPointerException.
 */
public final class SettingsDialogFragment extends BaseDialogFragment {

    /**
     * Only passed as the first argument to WindowUtils.setUp in onCreateView; nothing else in this
     * class reads it.
     */
    public static final int DEFAULT_FLAG = 0;
    /**
     * Starts as the portrait constant (1). onViewCreated replaces it with the screen_orientation
     * argument, and onDismiss passes whatever value it holds at that point to the listener.
     */
    public int screenOrientation = SCREEN_ORIENTATION_PORTRAIT;
    /**
     * Starts false and nothing in this class assigns it. onDismiss only reads it, so any true
     * value must come from code that holds this fragment, such as the listeners created in
     * onViewCreated.
     */
    public boolean changed = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // initDialog from the base class runs right after the framework's own creation step and
        // before any view exists.
        super.onCreate(savedInstanceState);
        initDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // getDialog() is null when the fragment is not shown as a dialog. In that case window
        // set-up is skipped and the layout is still inflated.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowUtils.setUp(DEFAULT_FLAG, window, 1);
            }
        }
        // The inflated layout root is the view that onViewCreated later receives and searches by
        // id.
        return inflater.inflate(R.layout.dialog_settings , container);
    }

    @Override
    public void onDismiss(@NotNull DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // The base dismissal runs first and the listener is called afterwards. With no listener
        // set, dismissal reports nothing. Example: opened with screen_orientation 0, and if
        // neither field is touched later, the listener gets (0, false).
        super.onDismiss(dialog);

        SettingsChangeListener settingsChangeListener = listener;
        if (settingsChangeListener != null) {
            settingsChangeListener.onSettingsChanged(screenOrientation, changed);
        }
    }

    /**
     * Nullable and never assigned in this class; when it is null, onDismiss skips the callback.
     */
    @Nullable
    public SettingsChangeListener listener;

    /**
     * Each optional feature has a label and a switch, paired so that onViewCreated shows or hides
     * both together according to that feature's remote flag.
     */
    public AppCompatTextView tvDoubleHints;
    public SwitchCompat switchDoubleHints;
    public AppCompatTextView tvStars;
    public SwitchCompat switchStars;
    public AppCompatTextView tvOrientation;
    public SwitchCompat switchOrientation;
    public AppCompatTextView tvAutoChangeColor;
    public SwitchCompat switchAutoChangeColor;
    /**
     * The label and the two choice items of the animation-effect section; all three are hidden
     * when the device is flagged as low on memory.
     */
    public AppCompatTextView tvEffectThumbnail;
    public SettingsAnimEffectItem effectItemNotShow;
    public SettingsAnimEffectItem effectItemShow;

    /**
     * Unlike the other switches, vibration has no remote flag check and is set up whenever an
     * activity is attached.
     */
    public SwitchCompat switchVibration;

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Each lookup is checked at once, so a missing id fails here with the lookup named in the
        // message rather than later when the field is used.
        View closeView = view.findViewById(R.id.iv_close);
        Intrinsics.checkNotNullExpressionValue(closeView, "view.findViewById(R.id.iv_close)");
        ((AppCompatImageView) closeView).setOnClickListener(new SwitchClickListener(this, 14));

        // The four highlight-area views are kept in fields because the grid-gray config step, the
        // selector, the pattern switch, the click wiring and the visibility step all reuse them.
        View grayView = view.findViewById(R.id.highlight_area_gray);
        Intrinsics.checkNotNullExpressionValue(grayView, "view.findViewById(R.id.highlight_area_gray)");
        this.highlightAreaItemGray = (SettingsHighlightAreaItem) grayView;
        View gridBlueView = view.findViewById(R.id.highlight_area_grid_blue);
        Intrinsics.checkNotNullExpressionValue(gridBlueView, "view.findViewById(R.id.highlight_area_grid_blue)");
        this.highlightAreaItemGridBlue = (SettingsHighlightAreaItem) gridBlueView;
        View gridPinkView = view.findViewById(R.id.highlight_area_grid_pink);
        Intrinsics.checkNotNullExpressionValue(gridPinkView, "view.findViewById(R.id.highlight_area_grid_pink)");
        this.highlightAreaItemGridPink = (SettingsHighlightAreaItem) gridPinkView;
        View gridGrayView = view.findViewById(R.id.highlight_area_grid_gray);
        Intrinsics.checkNotNullExpressionValue(gridGrayView, "view.findViewById(R.id.highlight_area_grid_gray)");
        this.highlightAreaItemGridGray = (SettingsHighlightAreaItem) gridGrayView;

        View vibrationTextView = view.findViewById(R.id.tv_vibration);
        Intrinsics.checkNotNullExpressionValue(vibrationTextView, "view.findViewById(R.id.tv_vibration)");
        AppCompatTextView tvVibration = (AppCompatTextView) vibrationTextView;

        View vibrationSwitchView = view.findViewById(R.id.vibration_switch);
        Intrinsics.checkNotNullExpressionValue(vibrationSwitchView, "view.findViewById(R.id.vibration_switch)");
        this.switchVibration = (SwitchCompat) vibrationSwitchView;

        View doubleHintsTextView = view.findViewById(R.id.tv_double_hints);
        Intrinsics.checkNotNullExpressionValue(doubleHintsTextView, "view.findViewById(R.id.tv_double_hints)");
        this.tvDoubleHints = (AppCompatTextView) doubleHintsTextView;
        View doubleHintsSwitchView = view.findViewById(R.id.switch_double_hints);
        Intrinsics.checkNotNullExpressionValue(doubleHintsSwitchView, "view.findViewById(R.id.switch_double_hints)");
        this.switchDoubleHints = (SwitchCompat) doubleHintsSwitchView;

        View starsTextView = view.findViewById(R.id.tv_stars);
        Intrinsics.checkNotNullExpressionValue(starsTextView, "view.findViewById(R.id.tv_stars)");
        this.tvStars = (AppCompatTextView) starsTextView;
        View starsSwitchView = view.findViewById(R.id.switch_stars);
        Intrinsics.checkNotNullExpressionValue(starsSwitchView, "view.findViewById(R.id.switch_stars)");
        this.switchStars = (SwitchCompat) starsSwitchView;

        View orientationTextView = view.findViewById(R.id.tv_orientation);
        Intrinsics.checkNotNullExpressionValue(orientationTextView, "view.findViewById(R.id.tv_orientation)");
        this.tvOrientation = (AppCompatTextView) orientationTextView;
        View orientationSwitchView = view.findViewById(R.id.switch_orientation);
        Intrinsics.checkNotNullExpressionValue(orientationSwitchView, "view.findViewById(R.id.switch_orientation)");
        this.switchOrientation = (SwitchCompat) orientationSwitchView;

        View autoChangeColorTextView = view.findViewById(R.id.tv_auto_change_color);
        Intrinsics.checkNotNullExpressionValue(autoChangeColorTextView, "view.findViewById(R.id.tv_auto_change_color)");
        this.tvAutoChangeColor = (AppCompatTextView) autoChangeColorTextView;
        View autoChangeColorSwitchView = view.findViewById(R.id.switch_auto_change_color);
        Intrinsics.checkNotNullExpressionValue(autoChangeColorSwitchView, "view.findViewById(R.id.switch_auto_change_color)");
        this.switchAutoChangeColor = (SwitchCompat) autoChangeColorSwitchView;

        View effectTextView = view.findViewById(R.id.tv_effect);
        Intrinsics.checkNotNullExpressionValue(effectTextView, "view.findViewById(R.id.tv_effect)");
        this.tvEffectThumbnail = (AppCompatTextView) effectTextView;
        View effectNotShowView = view.findViewById(R.id.effect_not_show_thumbnail);
        Intrinsics.checkNotNullExpressionValue(effectNotShowView, "view.findViewById(R.id.effect_not_show_thumbnail)");
        this.effectItemNotShow = (SettingsAnimEffectItem) effectNotShowView;
        View effectShowView = view.findViewById(R.id.effect_show_thumbnail);
        Intrinsics.checkNotNullExpressionValue(effectShowView, "view.findViewById(R.id.effect_show_thumbnail)");
        this.effectItemShow = (SettingsAnimEffectItem) effectShowView;

        // Each section below fetches the activity again and is skipped when the fragment has none,
        // leaving those views as the layout defines them.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The config value is cast to Boolean and unboxed, so a null value throws here. When
            // it is true, grid gray is made visible and grid pink is hidden. When it is false,
            // neither visibility is changed. Both items are still added to the selector and given
            // listeners either way.
            if ((Boolean) FirebaseRemoteConfigManager.ConfigManagerHolder.getInstance().getGridGrayConfig().value) {
                View view2 = this.highlightAreaItemGridGray;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("highlightAreaItemGridGray");
                    throw null;
                }
                view2.setVisibility(View.VISIBLE);

                View view3 = this.highlightAreaItemGridPink;
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("highlightAreaItemGridPink");
                    throw null;
                }
                view3.setVisibility(View.GONE);
            }

            // The selector receives the four items in a fixed order: gray, grid blue, grid pink,
            // grid gray.
            HighlightAreaSelector selector = this.highlightAreaSelector;
            SettingsHighlightAreaItem[] highlightItems = new SettingsHighlightAreaItem[4];
            SettingsHighlightAreaItem grayItem = this.highlightAreaItemGray;
            if (grayItem == null) {
                Intrinsics.throwUninitializedPropertyAccessException("highlightAreaItemGray");
                throw null;
            }
            highlightItems[0] = grayItem;
            SettingsHighlightAreaItem gridBlueItem = this.highlightAreaItemGridBlue;
            if (gridBlueItem == null) {
                Intrinsics.throwUninitializedPropertyAccessException("highlightAreaItemGridBlue");
                throw null;
            }
            highlightItems[1] = gridBlueItem;
            SettingsHighlightAreaItem gridPinkItem = this.highlightAreaItemGridPink;
            if (gridPinkItem == null) {
                Intrinsics.throwUninitializedPropertyAccessException("highlightAreaItemGridPink");
                throw null;
            }
            highlightItems[2] = gridPinkItem;
            SettingsHighlightAreaItem gridGrayItem = this.highlightAreaItemGridGray;
            if (gridGrayItem == null) {
                Intrinsics.throwUninitializedPropertyAccessException("highlightAreaItemGridGray");
                throw null;
            }
            highlightItems[3] = gridGrayItem;
            // ArraysKt.toList turns the array into a list, which is appended to the selector's
            // items list.
            selector.items.addAll(ArraysKt.toList(highlightItems));

            // show_gray is true only when arguments exist and hold the int 1 under that key. A
            // missing key reads as 0, so it counts as false.
            Bundle arguments = getArguments();
            boolean showGray2 = arguments != null && arguments.getInt("show_gray") == 1;
            Bundle arguments2 = getArguments();
            // A missing bundle or key gives portrait. Example: arguments with screen_orientation 0
            // set the field to 0, which later turns the orientation switch on.
            this.screenOrientation = arguments2 != null
                    ? arguments2.getInt("screen_orientation", SCREEN_ORIENTATION_PORTRAIT)
                    : SCREEN_ORIENTATION_PORTRAIT;

            // PreferenceUtils takes the context, then the fallback value, then the key. The
            // fallback is the item class's default pattern, so with nothing saved the switch below
            // runs on that value.
            int currentPattern = PreferenceUtils.getInt(activity, SettingsHighlightAreaItem.Companion.getDefaultPattern(), "prefHighlightAreaPattern");

            // Unknown saved patterns fall back to grid blue, which is then saved.
            switch (currentPattern) {
                // Pattern 1 normally marks the gray item. With show_gray set, the gray item is
                // hidden further down, so grid blue is marked instead, and unlike the default
                // branch the saved value stays 1. Example: saved 1 with show_gray 1 marks grid
                // blue; saved 1 without it marks gray.
                case 1:
                    if (showGray2) {
                        HighlightAreaSelector blueSelector = this.highlightAreaSelector;
                        SettingsHighlightAreaItem blueChoice = this.highlightAreaItemGridBlue;
                        if (blueChoice == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("highlightAreaItemGridBlue");
                            throw null;
                        }
                        blueSelector.select(blueChoice);
                    } else {
                        HighlightAreaSelector graySelector = this.highlightAreaSelector;
                        SettingsHighlightAreaItem grayChoice = this.highlightAreaItemGray;
                        if (grayChoice == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("highlightAreaItemGray");
                            throw null;
                        }
                        graySelector.select(grayChoice);
                    }
                    break;
                // Patterns 3, 4 and 5 mark grid blue, grid pink and grid gray. These mappings do
                // not depend on which items the grid-gray config made visible above.
                case 3:
                    HighlightAreaSelector gridBlueSelector = this.highlightAreaSelector;
                    SettingsHighlightAreaItem gridBlueChoice = this.highlightAreaItemGridBlue;
                    if (gridBlueChoice == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("highlightAreaItemGridBlue");
                        throw null;
                    }
                    gridBlueSelector.select(gridBlueChoice);
                    break;
                case 4:
                    HighlightAreaSelector gridPinkSelector = this.highlightAreaSelector;
                    SettingsHighlightAreaItem gridPinkChoice = this.highlightAreaItemGridPink;
                    if (gridPinkChoice == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("highlightAreaItemGridPink");
                        throw null;
                    }
                    gridPinkSelector.select(gridPinkChoice);
                    break;
                case 5:
                    HighlightAreaSelector gridGraySelector = this.highlightAreaSelector;
                    SettingsHighlightAreaItem gridGrayChoice = this.highlightAreaItemGridGray;
                    if (gridGrayChoice == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("highlightAreaItemGridGray");
                        throw null;
                    }
                    gridGraySelector.select(gridGrayChoice);
                    break;
                // Example: a saved 2 or 0 lands here. It marks grid blue and overwrites the
                // preference with grid blue's own pattern value, so the next opening reads that
                // value instead of the unmatched one.
                default:
                    HighlightAreaSelector defaultSelector = this.highlightAreaSelector;
                    SettingsHighlightAreaItem defaultChoice = this.highlightAreaItemGridBlue;
                    if (defaultChoice == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("highlightAreaItemGridBlue");
                        throw null;
                    }
                    defaultSelector.select(defaultChoice);
                    SettingsHighlightAreaItem defaultPatternItem = this.highlightAreaItemGridBlue;
                    if (defaultPatternItem == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("highlightAreaItemGridBlue");
                        throw null;
                    }
                    // putInt takes its arguments in the same order as getInt above: context,
                    // value, key.
                    PreferenceUtils.putInt(activity, defaultPatternItem.getHighlightPattern(), "prefHighlightAreaPattern");
                    break;
            }

            // A single listener instance, built with this fragment and the activity, is shared by
            // all four items, so it can only tell them apart through the clicked view that onClick
            // receives.
            HighlightAreaClickListener highlightClickListener = new HighlightAreaClickListener(14, this, activity);

            SettingsHighlightAreaItem grayClickItem = this.highlightAreaItemGray;
            if (grayClickItem == null) {
                Intrinsics.throwUninitializedPropertyAccessException("highlightAreaItemGray");
                throw null;
            }
            grayClickItem.setOnClickListener(highlightClickListener);
            SettingsHighlightAreaItem gridBlueClickItem = this.highlightAreaItemGridBlue;
            if (gridBlueClickItem == null) {
                Intrinsics.throwUninitializedPropertyAccessException("highlightAreaItemGridBlue");
                throw null;
            }
            gridBlueClickItem.setOnClickListener(highlightClickListener);
            SettingsHighlightAreaItem gridPinkClickItem = this.highlightAreaItemGridPink;
            if (gridPinkClickItem == null) {
                Intrinsics.throwUninitializedPropertyAccessException("highlightAreaItemGridPink");
                throw null;
            }
            gridPinkClickItem.setOnClickListener(highlightClickListener);
            SettingsHighlightAreaItem gridGrayClickItem = this.highlightAreaItemGridGray;
            if (gridGrayClickItem == null) {
                Intrinsics.throwUninitializedPropertyAccessException("highlightAreaItemGridGray");
                throw null;
            }
            gridGrayClickItem.setOnClickListener(highlightClickListener);

            // Visibility is set after selection and wiring. With show_gray the gray item is GONE;
            // otherwise it is forced VISIBLE, overriding the layout.
            if (showGray2) {
                View grayItemView = this.highlightAreaItemGray;
                if (grayItemView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("highlightAreaItemGray");
                    throw null;
                }
                grayItemView.setVisibility(View.GONE);
            } else {
                View grayItemView2 = this.highlightAreaItemGray;
                if (grayItemView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("highlightAreaItemGray");
                    throw null;
                }
                grayItemView2.setVisibility(View.VISIBLE);
            }
        }

        FragmentActivity activity2 = getActivity();
        if (activity2 != null) {
            // Vibration defaults to off when no preference has been saved.
            boolean hasVibration = PreferenceUtils.getBoolean(activity2, "prefFinishedVibration", false);

            SwitchCompat switchCompat = this.switchVibration;
            if (switchCompat == null) {
                Intrinsics.throwUninitializedPropertyAccessException("switchVibration");
                throw null;
            }
            switchCompat.setChecked(hasVibration);

            SwitchCompat switch2 = this.switchVibration;
            if (switch2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("switchVibration");
                throw null;
            }
            // The listener is attached only after setChecked, so restoring the saved state does
            // not fire it. The other switches below follow the same order.
            switch2.setOnCheckedChangeListener(new VibrationSwitchListener(activity2, this));
        }

        FragmentActivity activity3 = getActivity();
        if (activity3 != null) {
            // A null flag makes checkNotNullExpressionValue throw; otherwise the Boolean is
            // unboxed. True shows the label and switch and wires them; false hides both and
            // attaches no listener.
            Boolean doubleHints = RemoteFlags.doubleHints;
            Intrinsics.checkNotNullExpressionValue(doubleHints, "doubleHints");
            boolean canLazyUsed = doubleHints;

            if (canLazyUsed) {
                SwitchCompat switch3 = this.switchDoubleHints;
                if (switch3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("switchDoubleHints");
                    throw null;
                }
                switch3.setVisibility(View.VISIBLE);
                AppCompatTextView textView = this.tvDoubleHints;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvDoubleHints");
                    throw null;
                }
                textView.setVisibility(View.VISIBLE);

                // Double hints default to on when nothing has been saved.
                boolean checkInitialStatus = PreferenceUtils.getBoolean(activity3, "prefShowDoubleHints", true);
                SwitchCompat switch4 = this.switchDoubleHints;
                if (switch4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("switchDoubleHints");
                    throw null;
                }
                switch4.setChecked(checkInitialStatus);
                SwitchCompat switch5 = this.switchDoubleHints;
                if (switch5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("switchDoubleHints");
                    throw null;
                }
                switch5.setOnCheckedChangeListener(new DoubleHintsSwitchListener(activity3, this));
            } else {
                SwitchCompat switch6 = this.switchDoubleHints;
                if (switch6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("switchDoubleHints");
                    throw null;
                }
                switch6.setVisibility(View.GONE);
                AppCompatTextView textView2 = this.tvDoubleHints;
                if (textView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvDoubleHints");
                    throw null;
                }
                textView2.setVisibility(View.GONE);
            }
        }

        FragmentActivity activity4 = getActivity();
        if (activity4 != null) {
            // The stars row is controlled by the treasure-chest flag; its saved state defaults to
            // on when nothing has been saved.
            Boolean enableTreasureChest = RemoteFlags.enableTreasureChest;
            Intrinsics.checkNotNullExpressionValue(enableTreasureChest, "enableTreasureChest");
            boolean canLazyUsed = enableTreasureChest;

            if (canLazyUsed) {
                SwitchCompat switch7 = this.switchStars;
                if (switch7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("switchStars");
                    throw null;
                }
                switch7.setVisibility(View.VISIBLE);
                AppCompatTextView textView3 = this.tvStars;
                if (textView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvStars");
                    throw null;
                }
                textView3.setVisibility(View.VISIBLE);

                boolean checkInitialStatus = PreferenceUtils.getBoolean(activity4, "prefShowStarsAnimation", true);
                SwitchCompat switch8 = this.switchStars;
                if (switch8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("switchStars");
                    throw null;
                }
                switch8.setChecked(checkInitialStatus);
                SwitchCompat switch9 = this.switchStars;
                if (switch9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("switchStars");
                    throw null;
                }
                // Attached after the saved state is applied, so that initial setChecked call does
                // not reach StarsSwitchListener.
                switch9.setOnCheckedChangeListener(new StarsSwitchListener(activity4, this));
            } else {
                SwitchCompat switch10 = this.switchStars;
                if (switch10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("switchStars");
                    throw null;
                }
                switch10.setVisibility(View.GONE);
                AppCompatTextView textView4 = this.tvStars;
                if (textView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvStars");
                    throw null;
                }
                textView4.setVisibility(View.GONE);
            }
        }

        // This block uses no activity reference, yet it keeps the same attached-activity check as
        // the others.
        if (getActivity() != null) {
            Boolean orientationRotation = RemoteFlags.orientationRotation;
            Intrinsics.checkNotNullExpressionValue(orientationRotation, "orientationRotation");
            boolean canLazyUsed = orientationRotation;

            if (canLazyUsed) {
                SwitchCompat switch11 = this.switchOrientation;
                if (switch11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("switchOrientation");
                    throw null;
                }
                switch11.setVisibility(View.VISIBLE);
                AppCompatTextView textView5 = this.tvOrientation;
                if (textView5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvOrientation");
                    throw null;
                }
                textView5.setVisibility(View.VISIBLE);
                SwitchCompat switch12 = this.switchOrientation;
                if (switch12 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("switchOrientation");
                    throw null;
                }
                // The switch is on only for value 0, the landscape constant. The portrait default
                // (1) and any other value leave it off. Example: screen_orientation 0 in the
                // arguments gives a checked switch.
                switch12.setChecked(this.screenOrientation == 0);
                SwitchCompat switch13 = this.switchOrientation;
                if (switch13 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("switchOrientation");
                    throw null;
                }
                // This listener gets this fragment and the code 1 but no activity.
                // screenOrientation is public, so the value that onDismiss reports can be updated
                // through this fragment.
                switch13.setOnCheckedChangeListener(new OrientationSwitchListener(this, 1));
            } else {
                SwitchCompat switch14 = this.switchOrientation;
                if (switch14 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("switchOrientation");
                    throw null;
                }
                switch14.setVisibility(View.GONE);
                AppCompatTextView textView6 = this.tvOrientation;
                if (textView6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvOrientation");
                    throw null;
                }
                textView6.setVisibility(View.GONE);
            }
        }

        FragmentActivity activity5 = getActivity();
        if (activity5 != null) {
            Boolean autoChangeColor = RemoteFlags.switchAutoChangeColor;
            Intrinsics.checkNotNullExpressionValue(autoChangeColor, "switchAutoChangeColor");
            boolean canLazyUsed = autoChangeColor;

            if (canLazyUsed) {
                AppCompatTextView textView7 = this.tvAutoChangeColor;
                if (textView7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvAutoChangeColor");
                    throw null;
                }
                textView7.setVisibility(View.VISIBLE);
                SwitchCompat switch15 = this.switchAutoChangeColor;
                if (switch15 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("switchAutoChangeColor");
                    throw null;
                }
                switch15.setVisibility(View.VISIBLE);

                SwitchCompat switch16 = this.switchAutoChangeColor;
                if (switch16 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("switchAutoChangeColor");
                    throw null;
                }

                boolean initState;
                // When remote config is enabled, the starting state comes from the config manager.
                // Otherwise it comes from the saved preference, which defaults to on. Both paths
                // only set the initial position; later toggles go to
                // AutoChangeColorSwitchListener.
                if (FeatureFlags.isRemoteConfigEnabled()) {
                    initState = FirebaseRemoteConfigManager.ConfigManagerHolder.getInstance(activity5).isAutoChangeColorEnabled(activity5);
                } else {
                    initState = PreferenceUtils.getBoolean(activity5, "prefAutoChangeColor", true);
                }
                switch16.setChecked(initState);
                SwitchCompat switch17 = this.switchAutoChangeColor;
                if (switch17 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("switchAutoChangeColor");
                    throw null;
                }
                switch17.setOnCheckedChangeListener(new AutoChangeColorSwitchListener(activity5, this));
            } else {
                AppCompatTextView textView8 = this.tvAutoChangeColor;
                if (textView8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvAutoChangeColor");
                    throw null;
                }
                textView8.setVisibility(View.GONE);
                SwitchCompat switch18 = this.switchAutoChangeColor;
                if (switch18 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("switchAutoChangeColor");
                    throw null;
                }
                switch18.setVisibility(View.GONE);
            }
        }

        // On low-memory devices the whole effect section is hidden and its selector stays empty.
        // The check reads a static application field, so the hiding branch runs even without an
        // attached activity.
        if (!PaintingApplication.lowMemoryDevice) {
            FragmentActivity activity6 = getActivity();
            if (activity6 != null) {
                // Items go into the effect selector in the order not-show, then show.
                AnimEffectSelector effectSelector = this.effectItemSelector;
                SettingsAnimEffectItem[] effectItems = new SettingsAnimEffectItem[2];
                SettingsAnimEffectItem notShowItem = this.effectItemNotShow;
                if (notShowItem == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("effectItemNotShow");
                    throw null;
                }
                effectItems[0] = notShowItem;
                SettingsAnimEffectItem showItem = this.effectItemShow;
                if (showItem == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("effectItemShow");
                    throw null;
                }
                effectItems[1] = showItem;
                effectSelector.items.addAll(ArraysKt.toList(effectItems));

                // The remote flag is only the fallback, and a saved preference takes precedence.
                // Example: with the flag true and nothing saved, the show item is marked; with a
                // saved false, the not-show item is marked whatever the flag says.
                Boolean paintAnimEffect = RemoteFlags.paintAnimEffect;
                Intrinsics.checkNotNullExpressionValue(paintAnimEffect, "paintAnimEffect");
                boolean currentEffect = PreferenceUtils.getBoolean(activity6, "prefAnimEffectThumbnail", paintAnimEffect);

                if (!currentEffect) {
                    AnimEffectSelector notShowSelector = this.effectItemSelector;
                    SettingsAnimEffectItem notShowChoice = this.effectItemNotShow;
                    if (notShowChoice == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("effectItemNotShow");
                        throw null;
                    }
                    notShowSelector.select(notShowChoice);
                } else if (currentEffect) {
                    AnimEffectSelector showSelector = this.effectItemSelector;
                    SettingsAnimEffectItem showChoice = this.effectItemShow;
                    if (showChoice == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("effectItemShow");
                        throw null;
                    }
                    showSelector.select(showChoice);
                }

                // One listener instance, built with code 15, this fragment and the activity, is
                // shared by both effect items.
                AnimEffectClickListener effectClickListener = new AnimEffectClickListener(15, this, activity6);

                SettingsAnimEffectItem notShowClickItem = this.effectItemNotShow;
                if (notShowClickItem == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("effectItemNotShow");
                    throw null;
                }
                notShowClickItem.setOnClickListener(effectClickListener);
                SettingsAnimEffectItem showClickItem = this.effectItemShow;
                if (showClickItem == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("effectItemShow");
                    throw null;
                }
                showClickItem.setOnClickListener(effectClickListener);
            }
        } else {
            AppCompatTextView textView9 = this.tvEffectThumbnail;
            if (textView9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvEffectThumbnail");
                throw null;
            }
            textView9.setVisibility(View.GONE);
            SettingsAnimEffectItem anim1 = this.effectItemNotShow;
            if (anim1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("effectItemNotShow");
                throw null;
            }
            anim1.setVisibility(View.GONE);
            SettingsAnimEffectItem anim2 = this.effectItemShow;
            if (anim2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("effectItemShow");
                throw null;
            }
            anim2.setVisibility(View.GONE);
        }

        // Logged on every view creation after all sections have run, including sections skipped
        // because no activity was attached.
        EventTracker.logEvent(EventTracker.SCREEN_KEY, "PaintingTaskActivity_SetWindow_onCreate");
    }

    /**
     * Both selectors are created with the fragment rather than in onViewCreated, so they exist
     * before the views are looked up. Their items lists are filled in onViewCreated, and select
     * marks one item from each group.
     */
    @NotNull
    public final HighlightAreaSelector highlightAreaSelector = new HighlightAreaSelector();
    @NotNull
    public final AnimEffectSelector effectItemSelector = new AnimEffectSelector();

    /**
     * Assigned in onViewCreated and read afterwards through null checks that throw with the
     * field's name.
     */
    public SettingsHighlightAreaItem highlightAreaItemGray;
    public SettingsHighlightAreaItem highlightAreaItemGridBlue;
    public SettingsHighlightAreaItem highlightAreaItemGridPink;
    public SettingsHighlightAreaItem highlightAreaItemGridGray;

    /**
     * Called from onDismiss with the final orientation value, an ActivityInfo orientation
     * constant, and the changed flag.
     */
    public interface SettingsChangeListener {
        void onSettingsChanged(int screenOrientation, boolean changed);
    }
}
