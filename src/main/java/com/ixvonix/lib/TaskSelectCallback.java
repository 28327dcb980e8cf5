/*
 * Runs when a task is chosen in the daily image dialog. It stores the task's date as the calendar
 * dialog's pendingDate, then asks the parent DailyPuzzleFragment's taskCallback to open the task
 * at its index in the list given to the constructor.
 */
package com.ixvonix.lib;

import androidx.fragment.app.Fragment;

import com.norsalix.art.activity.fragment.DailyPuzzleFragment;
import com.norsalix.art.activity.fragment.DailyPuzzleFragment.DailyTaskCallback;
import com.norsalix.art.model.PaintingTaskBrief;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class TaskSelectCallback extends Lambda implements Function1 {
    public final CalendarDialog calendarDialog;
    public final List<PaintingTaskBrief> tasks;

    @Override
    public Object invoke(Object o) {
        final PaintingTaskBrief taskInfo = (PaintingTaskBrief) o;
        // Set even when no parent or callback is found, so the calendar's task-list observer will
        // still try to select this date.
        calendarDialog.pendingDate = taskInfo.getDate();
        final Fragment parentFragment = calendarDialog.getParentFragment();
        final DailyPuzzleFragment parentPuzzleFragment = parentFragment instanceof DailyPuzzleFragment ? (DailyPuzzleFragment) parentFragment : null;
        if (parentPuzzleFragment != null) {
            final DailyTaskCallback callback = parentPuzzleFragment.taskCallback;
            if (callback != null) {
                // indexOf gives -1 when the chosen task is not in the stored list.
                callback.openTask(tasks.indexOf(taskInfo), taskInfo);
            }
        }
        return Unit.INSTANCE;
    }

    public TaskSelectCallback(CalendarDialog calendarDialog, ArrayList list) {
        super(1);
        this.calendarDialog = calendarDialog;
        tasks = list;
    }
}
