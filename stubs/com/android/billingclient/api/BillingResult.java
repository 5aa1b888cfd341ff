// Stand-in for Play Billing's BillingResult. The code reads the SDK's shrunk fields: a, the response code
// (0 = OK), and b, the debug message.
package com.android.billingclient.api;

public final class BillingResult {
    public final int a;
    public final String b;

    public BillingResult(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }
}
