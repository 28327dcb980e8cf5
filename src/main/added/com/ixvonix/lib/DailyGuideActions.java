package com.ixvonix.lib;

import com.norsalix.art.activity.fragment.DailyGuideDialog;

/** What the daily guide's confirm controls do: close the guide and tell its listener. */
public final class DailyGuideActions {
    private DailyGuideActions() {
    }

    public static void confirm(DailyGuideDialog dialog) {
        dialog.dismissAllowingStateLoss();
        if (dialog.listener != null) {
            dialog.listener.onConfirm();
        }
    }
}
