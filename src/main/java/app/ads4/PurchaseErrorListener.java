/*
 * Shows a toast with the error_start_purchase string, using the banner manager's context, when
 * BillingManager reports that a purchase could not start.
 */
package app.ads4;

import android.content.Context;

import app.billing.BillingManager;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.BannerAdManager;
import ui.toast.ToastHelper;

public final class PurchaseErrorListener implements BillingManager.PurchaseErrorListener {
    public final BannerAdManager controller;

    public PurchaseErrorListener(BannerAdManager bannerAdManager) {
        this.controller = bannerAdManager;
    }

    @Override // app.billing.BillingManager.PurchaseErrorListener
    public final void onError() {
        BannerAdManager bannerAdManager = this.controller;
        Context context = bannerAdManager.context;
        // A null context means no toast, and the error is dropped without notice.
        if (context != null) {
            ToastHelper.makeToast(context, context.getResources().getString(R.string.error_start_purchase)).show();
        }
    }
}
