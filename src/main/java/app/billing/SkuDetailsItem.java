/*
 * Wraps one billing SkuDetails so SKU queries can return lists of them.
 */
package app.billing;

import com.android.billingclient.api.SkuDetails;

public final class SkuDetailsItem {
    public final SkuDetails details;

    public SkuDetailsItem(SkuDetails details) {
        this.details = details;
    }
}
