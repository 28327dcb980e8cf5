// temporary: the first-commit TouchBlockListener.java replaces it (it waits for DailyTaskAdapter, issue 4)
package com.ixvonix.lib;

import android.view.MotionEvent;
import android.view.View;

/** Consumes every touch it receives (the store's loading overlay, case 0). */
public final class TouchBlockListener implements View.OnTouchListener {
    public final int mode;

    public TouchBlockListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
