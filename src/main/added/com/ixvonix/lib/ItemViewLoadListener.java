/*
 * Marks calendar day cells as finished: as each cell loads, the dialog's parent fragment supplies
 * its daily tasks, and each task is matched against the cell's date.
 */
package com.ixvonix.lib;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.norsalix.art.activity.fragment.DailyPuzzleFragment;
import com.norsalix.art.model.ExecuteStatus;
import com.norsalix.art.model.PaintingTaskBrief;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;
import com.paintColor.calendarview.weiget.CalendarView;

/** CalendarDialog's day cells in the badge editions: a day whose daily picture is finished shows as finished. id is the lambda's number. */
public final class ItemViewLoadListener implements CalendarView.OnItemViewLoadListener {
    public final int id;
    public final CalendarDialog dialog;
    public final View view;

    public ItemViewLoadListener(int id, CalendarDialog dialog, View view) {
        this.id = id;
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onItemViewLoad(View cell, CalendarDate date) {
        Fragment parent = dialog.getParentFragment();
        // Any parent other than a DailyPuzzleFragment, or no parent at all, leaves the cell as it
        // is.
        if (!(parent instanceof DailyPuzzleFragment)) {
            return;
        }
        for (PaintingTaskBrief task : ((DailyPuzzleFragment) parent).getTasks()) {
            // Both the date and the Done status must match; a second matching task just sets the
            // same background again.
            if (date.getDate().equals(task.getDate()) && task.getExecuteStatus() == ExecuteStatus.Done) {
                cell.setBackgroundResource(R.drawable.ic_finished);
            }
        }
    }
}
