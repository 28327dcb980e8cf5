/*
 * Shows the princess unlock dialog built from its arguments. onCreate sets the dialog up through
 * BaseDialogFragment's initDialog. onViewCreated loads the preview image and wires the start
 * button. The task id is read once, when the view is made, and the click handler keeps that value.
 */
package com.norsalix.art.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvonix.lib.Function1;
import com.ixvonix.lib.ImageLoader;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

/**
 * Shows the princess event task just unlocked (arguments preview_url, task_id, task_type). Its
 * start button tells onUnlockListener the task id and closes the dialog.
 */
public final class PrincessUnlockDialog extends BaseDialogFragment {
    public Function1 onUnlockListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_princess_unlock, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = requireArguments();
        String previewUrl = arguments.getString("preview_url");
        // Without a preview_url, the image view keeps whatever its layout gives it.
        if (previewUrl != null) {
            ImageLoader.load(view.findViewById(R.id.iv_preview), previewUrl);
        }
        String taskId = arguments.getString("task_id");
        view.findViewById(R.id.tv_start).setOnClickListener(v -> {
            // Every tap closes the dialog. The listener is called only when both it and the task
            // id are present, so a missing task_id just closes the dialog.
            dismissAllowingStateLoss();
            if (onUnlockListener != null && taskId != null) {
                onUnlockListener.invoke(taskId);
            }
        });
    }
}
