/*
 * Handles two kinds of click on a Christmas promotion store screen, chosen by a mode set at
 * construction. Mode 0 sets the selected subscription plan to a yearly variant, and any other mode
 * opens the terms page in a browser. The terms path starts the intent through a wrapper that logs
 * the call and reports the intent to BrandSafetyUtils first, and shows a toast instead when no app
 * can handle it.
 */
package com.ixvonix.lib;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;
import com.norsalix.art.activity.ChristmasPromotionStoreActivity;
import com.norsalix.art.activity.PromotionBaseActivity;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;
import kotlin.jvm.internal.Intrinsics;

public final class PromotionClickListener implements View.OnClickListener {
    public final int mode;
    public final ChristmasPromotionStoreActivity activity;


    public PromotionClickListener(ChristmasPromotionStoreActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                onClickYearly(this.activity);
                break;
            default:
                onClickTerms(this.activity);
                break;
        }
    }


    private static void onClickYearly(ChristmasPromotionStoreActivity activity) {
        int defaultIndex = ChristmasPromotionStoreActivity.DEFAULT_INDEX;
        // The parameter check runs before any flag is read, so a null activity fails here rather
        // than inside updatePlanSelection.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The discount-test plan needs both the feature flag and
        // PromotionBaseActivity.isIABDiscountEnabled. Failing that, the yearly-discount flag decides
        // between the discounted and the plain yearly plan.
        activity.updatePlanSelection(FeatureFlags.isDiscountTestEnabled() && PromotionBaseActivity.isIABDiscountEnabled ?
                SubscriptionPlan.YEARLY_DISCOUNT_TEST :
                FeatureFlags.isYearlyDiscountEnabled() ? SubscriptionPlan.YEARLY_DISCOUNT : SubscriptionPlan.YEARLY);
    }

    /**
     * Builds a VIEW intent for the terms page and starts it from the activity.
     */
    private static void onClickTerms(ChristmasPromotionStoreActivity activity) {
        int defaultIndex = ChristmasPromotionStoreActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("https://doc.example/coloring_kids_terms.html"));
            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(activity, intent);
        } catch (ActivityNotFoundException exception) {
            int companionIndex = ToastUtils.COMPANION_INDEX;
            ToastUtils.Companion.makeToast((Context)activity, R.string.toast_message_no_browser, 0).show();
        }
    }

    /**
     * Logs the call and returns without starting anything for a null intent. Otherwise it passes
     * the intent to BrandSafetyUtils.detectAdClick with the tag "bolts" before starting it, so the
     * report always precedes the launch.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }

        BrandSafetyUtils.detectAdClick(intent, "bolts");
        context.startActivity(intent);
    }


}
