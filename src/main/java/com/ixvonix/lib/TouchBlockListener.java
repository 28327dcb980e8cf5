/*
 * Touch listener whose mode picks which static index field is read before returning. The read
 * value is discarded, and both branches return the same result.
 */
package com.ixvonix.lib;

import android.view.MotionEvent;
import android.view.View;

import com.norsalix.art.activity.ChristmasPromotionStoreActivity;

// Consumes every touch event it receives.
public final class TouchBlockListener implements View.OnTouchListener {
    public final int mode;

    public TouchBlockListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Only mode 0 reads the promotion store's index. Every other mode reads the adapter
        // holder's index.
        switch (mode) {
            case 0: {
                int unused = ChristmasPromotionStoreActivity.DEFAULT_INDEX;
                return true;
            }
            default: {
                int unused2 = DailyTaskAdapter.TodayViewHolder.DEFAULT_INDEX;
                return true;
            }
        }
    }
}
