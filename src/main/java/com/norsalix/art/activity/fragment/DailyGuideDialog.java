/*
 * Shows a daily guide dialog and wires its close, go and optional highlight buttons. onCreate
 * picks the transparent theme when the highlight style flag is on, onCreateView inflates the
 * layout and sets up the window, and onViewCreated fills the texts, records that the guide was
 * shown and attaches listeners. In simple mode the shown flag, the HTML descriptions and the
 * analytics event are all skipped. The highlight path runs only with the highlight flag and a
 * positive marginStart argument, and it positions a view found by its resource name instead of a
 * compiled id.
 */
package com.norsalix.art.activity.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.text.HtmlCompat;

import com.ixvonix.lib.CloseClickListener;
import com.ixvonix.lib.DialogListener;
import com.ixvonix.lib.FeatureFlags;
import com.ixvonix.lib.EventTracker;
import com.ixvonix.lib.SubscribeClickListener;
import com.ixvonix.lib.DimenUtils;
import com.ixvonix.lib.WeekPlanClickListener;
import com.ixvonix.lib.PreferenceUtils;
import kotlin.jvm.internal.Intrinsics;
import com.ixvonix.lib.ResourceUtils;
import com.ixvonix.lib.WindowUtils;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DailyGuideDialog extends BaseDialogFragment {
    public static final int DEFAULT_FLAG;
    @Nullable
    public DialogListener listener;

    static {
        DEFAULT_FLAG = 0;
        new Companion();
    }

    public static final class Companion {
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog itself is created, which is why it sits in
        // onCreate ahead of initDialog; without the flag the base class style is kept.
        if (FeatureFlags.isHighlightStyle()) {
            setStyle(1, com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.style.TransparentTheme);
        }
        initDialog();
    }

    @Override
    @Nullable
    public final View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window;
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.layout.dialog_betty_daily_guide, container);
        Dialog dialog = getDialog();
        // The window is configured only when both a dialog and its window exist, so hosting this
        // fragment without a dialog skips the setup instead of failing.
        if (!(dialog == null || (window = dialog.getWindow()) == null)) {
            WindowUtils.setUp(0, window, 1);
        }
        return view;
    }

    @Override
    public final void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Context activity = getActivity();
        // Without an attached activity nothing is wired: the view stays inflated but gets no texts
        // and no listeners.
        if (activity != null) {
            if (!FeatureFlags.isSimpleMode()) {
                // The flag is stored through the activity context; simple mode never writes it.
                PreferenceUtils.putBoolean(activity, "prefAlreadyShowDailyGuide", true);
            }
            ((AppCompatImageView) view.findViewById(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.id.iv_close)).setOnClickListener(new CloseClickListener(this, 19));
            // The description strings are parsed as HTML in legacy mode so markup in the resources
            // renders as styled text, while simple mode keeps the layout's own text.
            if (!FeatureFlags.isSimpleMode()) {
                ((AppCompatTextView) view.findViewById(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.id.tv_desc1)).setText(HtmlCompat.fromHtml(activity.getResources().getString(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.daily_betty_guide_dialog_desc_1), HtmlCompat.FROM_HTML_MODE_LEGACY));
                ((AppCompatTextView) view.findViewById(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.id.tv_desc2)).setText(HtmlCompat.fromHtml(activity.getResources().getString(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.daily_betty_guide_dialog_desc_2), HtmlCompat.FROM_HTML_MODE_LEGACY));
            }
            ((AppCompatTextView) view.findViewById(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.id.tv_go_button)).setOnClickListener(new SubscribeClickListener(this, 19));
            if (!FeatureFlags.isSimpleMode()) {
                EventTracker.Companion.logSimpleEvent(EventTracker.INSTANCE, "Daily_GuideDialog_onCreate");
            }
            if (FeatureFlags.isHighlightStyle()) {
                Bundle arguments = getArguments();
                // A missing argument bundle counts as 0, which, like any non-positive value, skips
                // the highlight setup.
                int i = arguments != null ? arguments.getInt("marginStart") : 0;
                if (i > 0) {
                    int i2 = 0;
                    Context context = getContext();
                    if (context != null) {
                        Context context2 = getContext();
                        if (context2 != null) {
                            Resources resources = context2.getResources();
                            if (resources != null) {
                                // The id is resolved by name at runtime, so a layout without an
                                // iv_highlight view yields 0 and the block below is skipped.
                                i2 = ResourceUtils.getIdentifier(resources, "iv_highlight", "id", context.getPackageName());
                            }
                        }
                        if (i2 != 0) {
                            View findViewById = view.findViewById(i2);
                            if (findViewById != null) {
                                ViewParent parent = findViewById.getParent();
                                // Only a ConstraintLayout parent has its constraint set cloned,
                                // cleared for the parent's own id and reapplied; any other parent
                                // goes straight to the margin change.
                                ConstraintLayout constraintLayout = parent instanceof ConstraintLayout ? (ConstraintLayout) parent : null;
                                if (constraintLayout != null) {
                                    ConstraintSet constraintSet = new ConstraintSet();
                                    constraintSet.clone(constraintLayout);
                                    constraintSet.clear(constraintLayout.getId());
                                    constraintSet.applyTo(constraintLayout);
                                }
                                ViewGroup.LayoutParams layoutParams = findViewById.getLayoutParams();
                                ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
                                if (marginLayoutParams != null) {
                                    // The start margin is the passed offset minus the value
                                    // DimenUtils returns for 16 dp: with marginStart 200 and a
                                    // conversion of 32, the view starts at 168. setLayoutParams is
                                    // needed so that the changed margin triggers a new layout.
                                    marginLayoutParams.setMarginStart(i - ((int) DimenUtils.dpToPx(16.0f)));
                                    findViewById.setLayoutParams(marginLayoutParams);
                                }
                                // The click handler is attached only on this path, so the
                                // highlight view does nothing on tap unless the flag and a
                                // positive offset are both present.
                                findViewById.setOnClickListener(new WeekPlanClickListener(this, 19));
                            }
                        }
                    }
                }
            }
        }
    }
}
