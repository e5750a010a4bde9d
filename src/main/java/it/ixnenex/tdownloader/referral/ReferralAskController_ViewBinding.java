/*
 * Binds the two buttons and the container of a ReferralAskController. Each button's clicks go to
 * its @OnClick method through NoClickListener or SiClickListener. The button views are also kept
 * in fields of their own, so unbind can detach those listeners after the controller's fields are
 * nulled.
 */
package it.ixnenex.tdownloader.referral;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.internal.Utils;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController_ViewBinding;

public class ReferralAskController_ViewBinding extends BaseController_ViewBinding
{
	public ReferralAskController target;
	public View btnReferralNoView;
	public View btnReferralSiView;
	
	@UiThread
	public ReferralAskController_ViewBinding(final ReferralAskController target, View source) {
		super(target, source);
		
		this.target = target;
		View view;
		// The lookup text names both the field and the click method, so a missing id reports both
		// in the exception.
		target.btnReferralNo = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_referral_no, "field 'btnReferralNo' and method 'click_no'"), R.id.btn_referral_no, "field 'btnReferralNo'", AppCompatButton.class);
		btnReferralNoView = view;
		view.setOnClickListener(new NoClickListener(target));
		target.btnReferralSi = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_referral_si, "field 'btnReferralSi' and method 'click_si'"), R.id.btn_referral_si, "field 'btnReferralSi'", AppCompatButton.class);
		btnReferralSiView = view;
		view.setOnClickListener(new SiClickListener(target));
		target.dialogContainer = Utils.castView(Utils.findRequiredView(source, R.id.dialog_container, "field 'dialogContainer'"), R.id.dialog_container, "field 'dialogContainer'", LinearLayout.class);
	}
	
	@Override
	public final void unbind() {
		ReferralAskController target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.btnReferralNo = null;
		target.btnReferralSi = null;
		target.dialogContainer = null;
		// Removing the listeners means the button views no longer reference the controller once
		// unbound. super.unbind then clears the base class bindings.
		btnReferralNoView.setOnClickListener(null);
		btnReferralNoView = null;
		btnReferralSiView.setOnClickListener(null);
		btnReferralSiView = null;
		super.unbind();
	}
}
