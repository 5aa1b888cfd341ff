// Stand-in for Play Billing's internal log helper: builds the log record of a failed billing call (reason, operation,
// result); the stand-in billing logger keeps it.
package androidx.activity;

import com.android.billingclient.api.BillingResult;

public final class u_2 {
    public static String U(int reason, int operation, BillingResult result) {
        return "reason=" + reason + " operation=" + operation + " code=" + result.a + " message=" + result.b;
    }
}
