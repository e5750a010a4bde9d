package it.ixnenex.tdownloader.referral;

import android.view.View;

import binding.DebouncedClickListener;

/**
 * Forwards clicks on btn_referral_si to the controller's click_si.
 */
public final class SiClickListener extends DebouncedClickListener
{
	public final ReferralAskController controller;

	public SiClickListener(ReferralAskController controller) {
		this.controller = controller;
	}
	
	@Override public final void doClick(View source) {
		controller.click_si(source);
	}
}
