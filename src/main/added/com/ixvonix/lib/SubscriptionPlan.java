package com.ixvonix.lib;

/**
 * The store's subscription plans, each with its product id. The promotion screens switch on the
 * ordinal (2 and 3 weekly, 6, 10 and 12 monthly, 4, 7 to 9 and 11 yearly), so constants must keep their positions;
 * new plans are added at the end.
 */
public enum SubscriptionPlan {
    MONTHLY("12.99usd_month"),
    YEARLY("89.99usd_year"),
    WEEKLY("4.99usd_week"),
    // Ordinal 3 belongs to a weekly plan that no built file names yet.
    WEEKLY_RESERVED(null),
    YEARLY_DISCOUNT("59.99usd_year_discount"),
    MONTHLY_XMAS_DISCOUNT("5.99usd_month_discount"),
    MONTHLY_DISCOUNT("9.99usd_month_discount"),
    YEARLY_DISCOUNT_3999("39.99usd_year"),
    YEARLY_XMAS_DISCOUNT("9.99usd_year_discount"),
    YEARLY_XMAS_DISCOUNT_3999("39.99usd_year_xmas"),
    // The discount test's and the in-app offer's plans; the store names no product for them.
    MONTHLY_DISCOUNT_TEST(null),
    YEARLY_DISCOUNT_TEST(null),
    MONTHLY_IAP(null);

    public final String productId;

    SubscriptionPlan(String productId) {
        this.productId = productId;
    }
}
