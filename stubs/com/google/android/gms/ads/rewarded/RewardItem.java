/* Stand-in for the Google Mobile Ads SDK (a service that can't be had here): keeps the app's calls compiling and running; it does no ad work. */
package com.google.android.gms.ads.rewarded;

public class RewardItem {
    private final int amount;
    private final String type;

    public RewardItem(int amount, String type) {
        this.amount = amount;
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }
}
