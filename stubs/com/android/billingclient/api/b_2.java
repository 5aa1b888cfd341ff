// Stand-in for the Play Billing's internal library's fixed results (BillingResults).
package com.android.billingclient.api;

public class b_2 {
    /** The store didn't answer in time. */
    public static final BillingResult k = new BillingResult(-3, "Timeout communicating with service.");
}
