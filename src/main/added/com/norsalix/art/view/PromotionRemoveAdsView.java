package com.norsalix.art.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.ixvonix.lib.RemoveAdsViewModel;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

/**
 * The remove-ads offer on a promotion screen: its price and, during a sale, the struck-through
 * original price. It hides itself once remove-ads is owned.
 */
public class PromotionRemoveAdsView extends FrameLayout {
    private final TextView priceView;
    private final TextView originalPriceView;

    public PromotionRemoveAdsView(Context context) {
        this(context, null);
    }

    public PromotionRemoveAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_promotion_remove_ads, this, true);
        priceView = findViewById(R.id.tv_remove_ads_price);
        originalPriceView = findViewById(R.id.tv_remove_ads_original_price);
        originalPriceView.setPaintFlags(originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public void setPrice(String price) {
        priceView.setText(price);
    }

    public void setOriginalPrice(String price) {
        originalPriceView.setText(price);
        originalPriceView.setVisibility(View.VISIBLE);
    }

    /** Shows the offer while the product is not owned and hides it once it is. */
    public Observer<Boolean> createObserver(RemoveAdsViewModel viewModel) {
        return owned -> {
            boolean isOwned = Boolean.TRUE.equals(owned);
            setVisibility(isOwned ? View.GONE : View.VISIBLE);
            setEnabled(!isOwned);
        };
    }
}
