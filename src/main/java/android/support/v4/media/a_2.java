package android.support.v4.media;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

import timber.log.Timber;

/**
 * A merged app lambda, chosen by kind. Kind 22: BillingManager's acknowledge listener; the result
 * is only logged (premium state is set by processPurchases, not here).
 */
public final class a_2 implements AcknowledgePurchaseResponseListener {
    public final int kind;

    public a_2(final int kind) {
        this.kind = kind;
    }

    @Override
    public void onAcknowledgePurchaseResponse(final BillingResult billingResult) {
        Timber.d("acknowledgePurchase response: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
    }
}
