package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing 5.x QueryPurchaseHistoryParams (not served on Maven
 * Central): the product type ("inapp" or "subs") whose purchase history is queried.
 */
public final class QueryPurchaseHistoryParams {
    private final String productType;

    private QueryPurchaseHistoryParams(String productType) {
        this.productType = productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getProductType() {
        return productType;
    }

    /** Builds QueryPurchaseHistoryParams; a product type is required. */
    public static final class Builder {
        private String productType;

        private Builder() {
        }

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public QueryPurchaseHistoryParams build() {
            if (productType == null) {
                throw new IllegalArgumentException("Product type must be set");
            }
            return new QueryPurchaseHistoryParams(productType);
        }
    }
}
