package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing 5.x BillingFlowParams (not served on Maven Central): the
 * product a purchase flow is launched for.
 */
public final class BillingFlowParams {
    private final SkuDetails skuDetails;

    private BillingFlowParams(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** The product to buy (not in the library's public API; read by the stand-in client). */
    SkuDetails getSkuDetails() {
        return skuDetails;
    }

    /** Builds BillingFlowParams; the product details are required. */
    public static final class Builder {
        private SkuDetails skuDetails;

        private Builder() {
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public BillingFlowParams build() {
            if (skuDetails == null) {
                throw new IllegalArgumentException("SkuDetails must be set");
            }
            return new BillingFlowParams(skuDetails);
        }
    }
}
