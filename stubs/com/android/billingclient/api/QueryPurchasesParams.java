package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing 5.x QueryPurchasesParams (not served on Maven Central): the
 * product type ("inapp" or "subs") whose owned purchases are queried.
 */
public final class QueryPurchasesParams {
    private final String productType;

    private QueryPurchasesParams(String productType) {
        this.productType = productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getProductType() {
        return productType;
    }

    /** Builds QueryPurchasesParams; a product type is required. */
    public static final class Builder {
        private String productType;

        private Builder() {
        }

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public QueryPurchasesParams build() {
            if (productType == null) {
                throw new IllegalArgumentException("Product type must be set");
            }
            return new QueryPurchasesParams(productType);
        }
    }
}
