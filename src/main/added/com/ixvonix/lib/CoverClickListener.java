package com.ixvonix.lib;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.norsalix.art.activity.fragment.LuckyFlopDialogFragment;
import com.norsalix.art.model.PaintingTaskBrief;

/**
 * Clicks of the lucky flop dialog: 6 is the close icon; 9 (the revealed picture) and 10 (the
 * collect button) close the dialog and open the picture for painting.
 */
public final class CoverClickListener implements View.OnClickListener {
    public final int id;
    public final PaintingTaskBrief brief;
    public final LuckyFlopDialogFragment dialog;

    public CoverClickListener(int id, PaintingTaskBrief brief, LuckyFlopDialogFragment dialog) {
        this.id = id;
        this.brief = brief;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = dialog.getActivity();
        dialog.dismissAllowingStateLoss();
        if (id != 6 && activity != null && brief != null) {
            GlideUtil.openTask(activity, brief.getId(), "lucky_flop");
        }
    }
}
