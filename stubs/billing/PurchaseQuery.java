// Stand-in for Play Billing's QueryPurchasesParams: which product type ("inapp" or "subs") to ask about.
package billing;

public final class PurchaseQuery {
    public final String productType;

    public PurchaseQuery(Builder builder) {
        this.productType = builder.productType;
    }

    public static final class Builder {
        public String productType;
    }
}
