/*
 * Dialog shown when a network load fails, with a cancel button and a try-again area. onCreate runs
 * the base class's initDialog, and onCreateView inflates dialog_network_error and sets up the
 * dialog window through WindowUtils. onViewCreated binds both views to ViewClickHandler instances
 * bound to this fragment and logs a "PaintingTaskActivity_LoadWindow_onCreate" event. listener is
 * a public field for the host to assign; its interface declares the cancel and retry actions.
 */
package com.norsalix.art.activity.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixvonix.lib.EventTracker;
import kotlin.jvm.internal.Intrinsics;
import com.ixvonix.lib.ViewClickHandler;
import com.ixvonix.lib.WindowUtils;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Dialog fragment that prompts network error.
 */
public final class NetworkErrorDialogFragment extends BaseDialogFragment {

    /**
     * Holds the try-again view found in onViewCreated; it is null until then.
     */
    public View tryAgainView;
    @Nullable
    public NetworkErrorListener listener;

    public interface NetworkErrorListener {
        void onCancel();
        void onRetry();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater,"inflater");
        View view = inflater.inflate(R.layout.dialog_network_error, container);
        final Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not shown as a dialog, and window setup is
        // skipped in that case.
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowUtils.setUp(0, window, 1);
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(@NotNull final View view,  @Nullable final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view,"view");
        super.onViewCreated(view, savedInstanceState);
        View findViewById = view.findViewById(R.id.iv_cancel);
        // checkNotNullExpressionValue throws if the layout lacks iv_cancel, so a layout change
        // fails here at creation rather than on a later click.
        Intrinsics.checkNotNullExpressionValue(findViewById,"view.findViewById(R.id.iv_cancel)");
        ((AppCompatImageView) findViewById).setOnClickListener(new ViewClickHandler(
                 this, 7));
        View findViewById2 = view.findViewById(R.id.fl_try_again);
        Intrinsics.checkNotNullExpressionValue(findViewById2,"view.findViewById(R.id.fl_try_again)");
        tryAgainView = findViewById2;
        findViewById2.setOnClickListener(new ViewClickHandler(
                 this, 5));

        EventTracker.EventLogger eventLogger = EventTracker.logger;
        String eventName = "PaintingTaskActivity_LoadWindow_onCreate";
        EventTracker.EventLogger.logNamedEvent(eventLogger, eventName);

    }
}
