package com.ixvonix.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The main screen's Daily tab, which the daily guide points at (its centre on screen places the guide's highlight). */
public class GuideAnchorView extends TextView {
    public GuideAnchorView(Context context) {
        super(context);
    }

    public GuideAnchorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
