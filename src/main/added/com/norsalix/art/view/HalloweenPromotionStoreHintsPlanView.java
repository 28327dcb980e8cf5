package com.norsalix.art.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/** A hints or remove-ads product of the Halloween store: the store's plan view, whose title colour the store may set. */
public class HalloweenPromotionStoreHintsPlanView extends ChristmasPromotionStoreHintsPlanView {
    public HalloweenPromotionStoreHintsPlanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** colorRes colours the title, the product name the layout gives as first child. */
    public void setTitleTextColor(int colorRes) {
        if (getChildAt(0) instanceof TextView) {
            ((TextView) getChildAt(0)).setTextColor(ContextCompat.getColor(getContext(), colorRes));
        }
    }
}
