package com.norsalix.art.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The layer an event dialog shows a rewarded task's animation in; hidden when the task opens. */
public final class ConstellationsRewardTaskAnimationView extends FrameLayout {
    public ConstellationsRewardTaskAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
