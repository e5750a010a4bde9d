/*
 * Sends a debounced click on the view it is attached to on to the controller's click_si handler,
 * passing the clicked view along.
 */
package it.ixnenex.tdownloader.referral;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SiClickListener extends DebouncingOnClickListener
{
	public final ReferralAskController controller;

	public SiClickListener(ReferralAskController controller) {
		this.controller = controller;
	}
	
	@Override public final void doClick(View source) {
		controller.click_si(source);
	}
}
