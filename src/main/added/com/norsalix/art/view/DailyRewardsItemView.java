package com.norsalix.art.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.lang.ref.Reference;

/** One daily rewards item: the finished picture in previewImage, kept by a weak reference (MultiTaskRunnable case 6). */
public class DailyRewardsItemView extends FrameLayout {
    public final ImageView previewImage;
    public Reference<Bitmap> bitmapReference;

    public DailyRewardsItemView(Context context) {
        this(context, null);
    }

    public DailyRewardsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        previewImage = new ImageView(context);
        addView(previewImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
