package com.norsalix.art.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

/**
 * A hints or remove-ads product of the store: its name (given in the layout), a sale badge, the
 * struck-through original price and the price to tap, which the screen finds by id.
 */
public class ChristmasPromotionStoreHintsPlanView extends LinearLayout {
    public ChristmasPromotionStoreHintsPlanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_store_hints_plan, this);
    }

    /** The name comes from the layout; the badge and prices stand after it. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int[] ids = {R.id.iv_sale, R.id.tv_uh_original_price, R.id.tv_action};
        for (int id : ids) {
            android.view.View view = findViewById(id);
            removeView(view);
            addView(view);
        }
    }
}
