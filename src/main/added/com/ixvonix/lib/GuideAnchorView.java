package com.ixvonix.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The main screen's view that the daily guide points at (its centre on screen places the guide's highlight). */
public class GuideAnchorView extends View {
    public GuideAnchorView(Context context) {
        super(context);
    }

    public GuideAnchorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
