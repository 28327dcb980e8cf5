/*
 * Shows a redeem-confirmation dialog whose layout depends on the "from" argument and whose count
 * text shows the "count" argument. onCreateView picks and inflates the layout and sets up the
 * window; onViewCreated looks up the close icon, count text and button container, fills in the
 * count and attaches click handlers to the icon and the button.
 */
package com.norsalix.art.activity.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvonix.lib.ViewClickHandler;
import kotlin.jvm.internal.Intrinsics;
import com.ixvonix.lib.WindowUtils;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RedeemConfirmDialogFragment extends BaseDialogFragment {

    public static final int DEFAULT_VALUE = 0;

    public AppCompatImageView closeIcon;

    public AppCompatTextView countText;

    public ConstraintLayout confirmButtonLayout;

    @Nullable
    public RedeemConfirmActionListener listener;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialog();
    }

    @Override
    @Nullable
    public final View onCreateView(
            @NotNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Arguments may be absent; both from and count then fall back to defaults.
        Bundle arguments = this.getArguments();
        String from = arguments != null ? arguments.getString("from") : null;
        // The spd layout is the default: from "easter" selects the easter layout, while "spd", any
        // other string or a missing value keep dialog_spd_redeem_confirm.
        int layoutId = R.layout.dialog_spd_redeem_confirm;
        if (from != null) {
            switch (from) {
                case "easter": {
                    layoutId = R.layout.dialog_easter_redeem_confirm;
                    break;
                }
                case "spd": {
                    break;
                }
            }
        }

        View view = inflater.inflate(layoutId, container);
        Dialog dialog = this.getDialog();
        // Window setup is skipped when no dialog exists or it has no window.
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowUtils.setUp(DEFAULT_VALUE, window, 1);
            }

        }

        return view;
    }

    @Override
    public final void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Each lookup throws if the inflated layout lacks the id, so both layouts must contain
        // iv_close, tv_count and cl_button.
        View found = view.findViewById(R.id.iv_close);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.iv_close)");
        closeIcon = (AppCompatImageView) found;
        found = view.findViewById(R.id.tv_count);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.tv_count)");
        countText = (AppCompatTextView) found;
        found = view.findViewById(R.id.cl_button);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.cl_button)");
        confirmButtonLayout = (ConstraintLayout) found;
        Bundle arguments = this.getArguments();
        // Missing arguments give 0, and Bundle.getInt also returns 0 when count was never put, so
        // the dialog then shows "0".
        int count = arguments != null ? arguments.getInt("count") : 0;
        AppCompatTextView countView = countText;
        if (countView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvCount");
            throw null;
        }

        // Shown as a plain decimal, for example 12 becomes "12".
        countView.setText(String.valueOf(count));
        AppCompatImageView closeView = closeIcon;
        if (closeView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivClose");
            throw null;
        }

        // The close icon and the button both use ViewClickHandler with this fragment, told apart
        // only by the integer passed to it.
        closeView.setOnClickListener(new ViewClickHandler(this, 7));
        ConstraintLayout buttonView = confirmButtonLayout;
        if (buttonView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("clButton");
            throw null;
        }

        buttonView.setOnClickListener(new ViewClickHandler(this, 11));
    }

    public interface RedeemConfirmActionListener {
        void onAction();
    }
}
