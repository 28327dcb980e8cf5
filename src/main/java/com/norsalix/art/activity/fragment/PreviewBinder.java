/*
 * Handles each task-list update for RacingEventDialogFragment: when the dialog shows its
 * all-tasks-finished layout, Glide loads the preview of the first loaded task into the iv_preview
 * image. Otherwise, or when the paged list, its first item or the image view is missing, the
 * update is ignored.
 */
package com.norsalix.art.activity.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.paging.PagedList;

import com.bumptech.glide.Glide;
import com.ixvonix.lib.Function1;
import kotlin.jvm.internal.Lambda;
import com.ixvonix.lib.ListUtils;
import com.ixvonix.lib.PagedResult;
import kotlin.Unit;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;
import com.norsalix.art.model.PaintingTaskBrief;

public final class PreviewBinder extends Lambda implements Function1 {

    public final RacingEventDialogFragment fragment;
    public final View view;

    @Override
    public final Object invoke(Object o) {
        PagedResult result = (PagedResult) o;
        // Read on every update, so the flag set in onCreateView decides whether any update draws.
        if (fragment.hasAllTasksFinished) {
            PagedList pagedList = (PagedList) result.data;
            if (pagedList != null) {
                PaintingTaskBrief first = (PaintingTaskBrief) ListUtils.firstOrNull(pagedList);
                if (first != null) {
                    AppCompatImageView previewView = (AppCompatImageView) view.findViewById(R.id.iv_preview);
                    if (previewView != null) {
                        Glide.with(previewView).load(first.getPreview(false, false)).into(previewView);
                    }
                }
            }
        }

        // Unit is returned because the function type requires a value.
        return Unit.INSTANCE;
    }

    public PreviewBinder(final RacingEventDialogFragment fragment, final View view) {
        super(1);
        this.fragment = fragment;
        this.view = view;
    }
}
