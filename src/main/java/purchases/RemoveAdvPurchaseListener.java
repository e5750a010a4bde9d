/*
 * Shows a toast through the remove-ads controller's activity each time the billing side calls
 * onError; the controller is used only to reach that activity.
 */
package purchases;

import android.content.Context;

import app.billing.BillingManager;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.removeadv.RemoveAdvViewController;
import ui.toast.ToastHelper;

/**
 * Tells the user on the remove-ads screen when the purchase could not be started.
 */
public final class RemoveAdvPurchaseListener implements BillingManager.PurchaseErrorListener {
    public final RemoveAdvViewController controller;

    public RemoveAdvPurchaseListener(RemoveAdvViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void onError() {
        // The activity supplies both the message text and the toast's context, so it must not be
        // null when onError runs.
        Context context = controller.activity;
        ToastHelper.makeToast(context, context.getResources().getString(R.string.error_start_purchase)).show();
    }
}
