package com.norsalix.art.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.ixvonix.lib.ProductDetails;
import com.ixvonix.lib.ProductIds;
import com.ixvonix.lib.RemoveAdsViewModel;
import com.ixvonix.lib.SubscriptionPlan;
import com.norsalix.art.activity.fragment.PrivacyPolicyDialogFragment;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Base of the promotion and store screens: builds the screen's layout on create, loads the store
 * prices of the plans and products into getPriceListener(), and runs purchases through Play
 * Billing. Each request ends in onPurchaseStatus with the billing response code; a purchase that
 * is not paid grants nothing.
 */
public abstract class PromotionBaseActivity extends BaseActivity {

    /** Play Billing's response code for a billing service that is not available. */
    public static final int PURCHASE_STATUS_BILLING_UNAVAILABLE = 3;

    /** Set by PaintingApplication when this launch is the user's first. */
    public static boolean isNewUser;

    /** Promotions open the event store instead of the subscription page. */
    public static boolean useEventStore;

    /** The in-app discount test's plans are offered. */
    public static boolean isIABDiscountEnabled;

    /** Receives store prices by product id. */
    public abstract static class PriceListener {
        public abstract void onPricesLoaded(@NotNull HashMap<String, ProductDetails> map);
    }

    /** Builds the intent of the promotion page. */
    public static final class PromotionIntents {
        private PromotionIntents() {
        }

        public static Intent createIntent(Context context, boolean immediateResult) {
            return new Intent(context, ChristmasPromotionStoreActivity.class).putExtra("immediate_result", immediateResult);
        }
    }

    @Nullable
    private BillingClient billingClient;

    /** Store details of the products whose prices were loaded, by product id. */
    private final HashMap<String, SkuDetails> skuDetails = new HashMap<>();

    /** The name the screen reports itself under. */
    @NotNull
    public abstract String getPageName();

    /** Binds the views; called once from onCreate. */
    public abstract void initLayout();

    /** Told how a purchase request ended: a Play Billing response code. */
    public void onPurchaseStatus(int status) {
    }

    @NotNull
    public abstract PriceListener getPriceListener();

    /** Where the screen was opened from, or null. */
    @Nullable
    public String getFrom() {
        Intent intent = getIntent();
        return intent != null ? intent.getStringExtra("from") : null;
    }

    /** The part of the screen that a report names besides the page, or null. */
    @Nullable
    public String getPlacement() {
        return null;
    }

    /** The screen's variant with the test layout and prices. */
    public boolean isTestMode() {
        return false;
    }

    /** Shown while a purchase request runs. */
    public void showLoading() {
    }

    public void hideLoading() {
    }

    /** Shows that addHintCount hints were added. */
    public void showHintAnimation(int addHintCount) {
    }

    /** The user leaves the store without buying. */
    public void onCloseStore() {
        Log.i("PromotionBaseActivity", getPageName() + " closed, placement " + getPlacement());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        loadPrices();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    /** Connects to the store and hands the prices of the plans and products to the screen. */
    private void loadPrices() {
        billingClient = BillingClient.newBuilder(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || billingClient == null) {
                    return;
                }
                ProductIds.initProductIds();
                queryPrices(ProductIds.subsProductIds(), BillingClient.SkuType.SUBS);
                queryPrices(ProductIds.inappProductIds(), BillingClient.SkuType.INAPP);
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private void queryPrices(List<String> productIds, String type) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(productIds).setType(type).build();
        billingClient.querySkuDetailsAsync(params, (result, list) -> {
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null || isDestroyed()) {
                return;
            }
            HashMap<String, ProductDetails> map = new HashMap<>();
            for (SkuDetails details : list) {
                skuDetails.put(details.getSku(), details);
                map.put(details.getSku(), new ProductDetails(details.getSku(), details.getPrice(),
                        details.getPriceAmountMicros(), details.getPriceCurrencyCode()));
            }
            getPriceListener().onPricesLoaded(map);
            RemoveAdsViewModel viewModel = new ViewModelProvider(this).get(RemoveAdsViewModel.class);
            HashMap<String, ProductDetails> all = new HashMap<>(map);
            if (viewModel.getProductDetails().getValue() != null) {
                all.putAll(viewModel.getProductDetails().getValue());
            }
            viewModel.getProductDetails().setValue(all);
        });
    }

    /** Buys the plan's subscription; a null plan asks for nothing. */
    public void subscribe(@Nullable SubscriptionPlan plan) {
        if (plan != null && plan.productId != null) {
            purchase(plan.productId, "subs");
        }
    }

    /** Asks the store to sell productId, of type "subs" or "inapp". */
    public void purchase(@NotNull String productId, @NotNull String productType) {
        purchase(productId, productType, null);
    }

    /** As purchase(productId, productType), and tells onPurchased(true) once it is bought. */
    public void purchase(@NotNull String productId, @NotNull String productType, @Nullable Function1<Boolean, Unit> onPurchased) {
        SkuDetails details = skuDetails.get(productId);
        if (billingClient == null || details == null) {
            Log.i("PromotionBaseActivity", getPageName() + ": no store details, " + productType + " " + productId + " not bought");
            onPurchaseStatus(PURCHASE_STATUS_BILLING_UNAVAILABLE);
            return;
        }
        showLoading();
        BillingResult result = billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setSkuDetails(details).build());
        hideLoading();
        Log.i("PromotionBaseActivity", getPageName() + ": " + productType + " " + productId + " -> " + result.getResponseCode() + " " + result.getDebugMessage());
        onPurchaseStatus(result.getResponseCode());
        if (onPurchased != null && result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            onPurchased.invoke(true);
        }
    }

    /**
     * Makes view buy productId of productType when clicked, and tells onPurchased once it is
     * bought. A null view or product binds nothing.
     */
    public void bindPurchase(@Nullable View view, @Nullable String productId, @Nullable String productType,
                             @Nullable Function1<Boolean, Unit> onPurchased) {
        if (view == null || productId == null || productType == null) {
            return;
        }
        view.setOnClickListener(v -> purchase(productId, productType, onPurchased));
    }

    public void openTermsOfService() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://doc.example/coloring_kids_terms.html")));
        } catch (android.content.ActivityNotFoundException e) {
            android.widget.Toast.makeText(this, R.string.toast_message_no_browser, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    public void openPrivacyPolicy() {
        new PrivacyPolicyDialogFragment().show(getSupportFragmentManager(), "PrivacyPolicyDialogFragment");
    }

    /** value in the currency's symbol with two decimals; empty for an unknown currency. */
    @NotNull
    public static String formatPrice(@Nullable String currencyCode, float value) {
        try {
            return Currency.getInstance(currencyCode).getSymbol(Locale.US) + String.format(Locale.US, "%.2f", value);
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The yearly plan's price before the sale, known for US dollars; empty otherwise. */
    @NotNull
    public static String getYearlyOriginalPrice(@NotNull Context context, @Nullable String currencyCode) {
        return "USD".equals(currencyCode) ? context.getString(R.string.promotion_store_yearly_original_price_USD) : "";
    }
}
