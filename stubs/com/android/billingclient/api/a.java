/* Stand-in for Google Play Billing (a service that can't be had here): the shortened name of a query's result code and message. */
package com.android.billingclient.api;

public final class a {
    public int a;
    public String b;
}
