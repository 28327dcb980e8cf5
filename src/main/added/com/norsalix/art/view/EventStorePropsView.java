package com.norsalix.art.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

/** A props or hints pack of the event store: its name, its price, and a lock while it can't be bought. */
public class EventStorePropsView extends LinearLayout {
    private final TextView priceView;
    private final View lockView;

    public EventStorePropsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_event_store_props, this);
        priceView = findViewById(R.id.tv_props_price);
        lockView = findViewById(R.id.tv_props_lock);
    }

    /** The pack's name comes from the layout; the price and lock stand after it. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        removeView(priceView);
        removeView(lockView);
        addView(priceView);
        addView(lockView);
    }

    public void setPrice(String price) {
        priceView.setText(price);
    }

    public void setLock(boolean locked) {
        lockView.setVisibility(locked ? View.VISIBLE : View.GONE);
        priceView.setVisibility(locked ? View.GONE : View.VISIBLE);
    }
}
