/*
 * Reports a failed purchase start with a toast showing the error_start_purchase text, but only
 * while the controller is still attached to an activity. The message is read through the
 * controller's activity field.
 */
package it.ixnenex.tdownloader.referral;

import app.billing.BillingManager;

import it.appideas.totaldownloader.R;

import ui.toast.ToastHelper;

public final class ReferralPurchaseErrorListener implements BillingManager.PurchaseErrorListener
{
	public final ReferralController controller;

	public ReferralPurchaseErrorListener(ReferralController controller) {
		this.controller = controller;
	}
	
	@Override public final void onError() {
		ReferralController controller = this.controller;
		if (controller.getActivity() != null) {
			ToastHelper.makeToast(controller.getActivity(), controller.activity.getResources().getString(R.string.error_start_purchase)).show();
		}
	}
}
