package com.norsalix.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ixvonix.lib.ProductDetails;
import com.ixvonix.lib.SubscriptionPlan;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

/**
 * Base of the promotion and store screens: builds the screen's layout on create and runs its
 * purchases. Play Billing is a service that can't be had here, so no purchase flow opens, nothing
 * is granted, and each request ends in onPurchaseStatus(PURCHASE_STATUS_BILLING_UNAVAILABLE).
 * No store prices are loaded either: the screens keep the placeholder prices of their layout
 * until a billing source hands prices to getPriceListener().
 */
public abstract class PromotionBaseActivity extends BaseActivity {

    /** Play Billing's response code for a billing service that is not available. */
    public static final int PURCHASE_STATUS_BILLING_UNAVAILABLE = 3;

    /** Set by PaintingApplication when this launch is the user's first. */
    public static boolean isNewUser;

    /** Receives store prices by product id. */
    public interface PriceListener {
        void onPricesLoaded(@NotNull HashMap<String, ProductDetails> map);
    }

    /** The name the screen reports itself under. */
    @NotNull
    public abstract String getPageName();

    /** Binds the views; called once from onCreate. */
    public abstract void initLayout();

    /** Told how a purchase request ended. */
    public abstract void onPurchaseStatus(int status);

    @NotNull
    public abstract PriceListener getPriceListener();

    /** Where the screen was opened from, or null. */
    @Nullable
    public String getFrom() {
        Intent intent = getIntent();
        return intent != null ? intent.getStringExtra("from") : null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
    }

    /** Buys the plan's subscription; a null plan asks for nothing. */
    public void subscribe(@Nullable SubscriptionPlan plan) {
        if (plan != null && plan.productId != null) {
            purchase(plan.productId, "subs");
        }
    }

    /** Asks the store to sell productId, of type "subs" or "inapp". */
    public void purchase(@NotNull String productId, @NotNull String productType) {
        Log.i("PromotionBaseActivity", getPageName() + ": billing unavailable, " + productType + " " + productId + " not bought");
        onPurchaseStatus(PURCHASE_STATUS_BILLING_UNAVAILABLE);
    }
}
