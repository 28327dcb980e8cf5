/*
 * Shows a racing-event dialog in one of two layouts, chosen when the view is created from whether
 * the event reports every task finished. onCreateView records that answer in hasAllTasksFinished
 * and sets up the window through WindowUtils; onViewCreated then binds the go button, starts
 * observing the gallery task list through LiveDataObserverAdapter and PreviewBinder, and logs a
 * show event for the chosen variant.
 */
package com.norsalix.art.activity.fragment;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.ixvonix.lib.EventTracker;
import com.ixvonix.lib.GalleryViewModel;
import kotlin.jvm.internal.Intrinsics;
import com.ixvonix.lib.SwitchClickListener;
import com.ixvonix.lib.ViewModelFactory;
import com.ixvonix.lib.WindowUtils;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;
import com.norsalix.art.model.FuriousRacingEventInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RacingEventDialogFragment extends BaseDialogFragment {

    public static final int DEFAULT_VALUE = 0;

    public AppCompatTextView goButton;

    /**
     * Set in onCreateView and read by PreviewBinder on each task-list update, so it is assigned
     * before onViewCreated starts observing.
     */
    public boolean hasAllTasksFinished;

    @Nullable
    public RacingEventActionListener listener;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initDialog runs after the superclass setup, before any view exists.
        initDialog();
    }

    @Override
    @Nullable
    public final View onCreateView(
            @NotNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        hasAllTasksFinished = FuriousRacingEventInfo.Companion.getFuriousRacingEventInfo().isFinishedAllTasks();
        // Finished events use dialog_furious_racing_event_finish_all; all others use
        // dialog_furious_racing_event_finish.
        int layoutId = this.hasAllTasksFinished ? R.layout.dialog_furious_racing_event_finish_all : R.layout.dialog_furious_racing_event_finish;
        View view = inflater.inflate(layoutId, container);
        Dialog dialog = this.getDialog();
        // getDialog can be null, for example when the fragment is not shown as a dialog; window
        // setup is then skipped.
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
        View found = view.findViewById(R.id.tv_go);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.tv_go)");
        goButton = (AppCompatTextView) found;
        Activity activity = getActivity();
        // With no activity, the task list is not observed, the go button gets no click listener
        // and no show event is logged.
        if (activity == null) {
            return;
        }

        Application application = activity.getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "parentActivity.application");
        ViewModelFactory factory = new ViewModelFactory(application, "4BDahcVw_g", null, 12);
        LiveData taskList = new ViewModelProvider(this, factory).get(GalleryViewModel.class).getTaskList();
        PreviewBinder binder = new PreviewBinder(this, view);
        // The observer is bound to the fragment's own lifecycle, and each value reaches
        // PreviewBinder through the adapter.
        taskList.observe(this, new LiveDataObserverAdapter(binder));
        View goView = goButton;
        if (goView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvGo");
            throw null;
        }

        // Click behaviour lives in SwitchClickListener, which receives this fragment.
        goView.setOnClickListener(new SwitchClickListener(this, 0));
        // The event name tells which of the two layouts was shown.
        if (this.hasAllTasksFinished) {
            EventTracker.EventLogger.logEvent(EventTracker.logger, "RacingEvent_GiftDialog_show");
        } else {
            EventTracker.EventLogger.logEvent(EventTracker.logger, "RacingEvent_UnlockDialog_show");
        }
    }

    public interface RacingEventActionListener {
        void onAction();
    }
}
