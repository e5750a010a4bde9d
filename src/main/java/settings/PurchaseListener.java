/*
 * Shows an error toast on the settings screen when a purchase fails to start, using the
 * controller's current activity.
 */
package settings;

import app.billing.BillingManager;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.settings.SettingsViewController;
import ui.toast.ToastHelper;

/**
 * Shows the purchase-start error toast for the settings screen.
 */
public final class PurchaseListener implements BillingManager.PurchaseErrorListener {
    public final SettingsViewController controller;

    public PurchaseListener(SettingsViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void onError() {
        // The toast needs an activity for its context and string lookup, so with no activity the
        // error is dropped silently.
        if (controller.getActivity() != null) {
            ToastHelper.makeToast(controller.getActivity(), controller.getActivity().getResources().getString(R.string.error_start_purchase)).show();
        }
    }
}
