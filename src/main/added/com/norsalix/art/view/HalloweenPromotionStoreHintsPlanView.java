package com.norsalix.art.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/** The Halloween store's hints or remove-ads product; its name may be recoloured. */
public class HalloweenPromotionStoreHintsPlanView extends ChristmasPromotionStoreHintsPlanView {
    public HalloweenPromotionStoreHintsPlanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Colours the product's name, the first child, with the colour resource colorRes. */
    public void setTitleTextColor(int colorRes) {
        View title = getChildAt(0);
        if (title instanceof TextView) {
            ((TextView) title).setTextColor(ContextCompat.getColor(getContext(), colorRes));
        }
    }
}
