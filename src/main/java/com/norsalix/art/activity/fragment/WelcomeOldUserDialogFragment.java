/*
 * Shows a dialog that back presses and outside taps cannot dismiss. It inflates its layout,
 * applies the same WindowUtils set-up call as the settings dialog, gives the close icon and the
 * main button click handlers built with this fragment, and logs a show event.
 */
package com.norsalix.art.activity.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ixvonix.lib.ViewClickHandler;
import com.ixvonix.lib.EventTracker;
import kotlin.jvm.internal.Intrinsics;
import com.ixvonix.lib.WindowUtils;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WelcomeOldUserDialogFragment extends BaseDialogFragment {

    /**
     * Only passed as the first argument to WindowUtils.setUp.
     */
    public static final int DEFAULT_CODE = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initDialog runs. With cancelable false, closing has to go through the click
        // handlers or other code that dismisses the dialog.
        setCancelable(false);
        initDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.dialog_welcome_old_user_layout, container);
        // Here the view is inflated before the window set-up. getDialog() is null when the
        // fragment is not shown as a dialog, and set-up is then skipped.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowUtils.setUp(DEFAULT_CODE, window, 1);
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // Both views get a ViewClickHandler built with this fragment, told apart only by the
        // second argument, 10 or 15. The lookups are not checked, so a missing id throws
        // NullPointerException.
        view.findViewById(R.id.iv_close).setOnClickListener(new ViewClickHandler(this, 10));
        view.findViewById(R.id.tv_button).setOnClickListener(new ViewClickHandler(this, 15));

        // Logged once per view creation, through the tracker's logger object.
        EventTracker.logger.logEvent(EventTracker.SCREEN_KEY, "Reward_Pop_Show");
    }
}
