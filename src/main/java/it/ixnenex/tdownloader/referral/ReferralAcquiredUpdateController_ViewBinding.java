/*
 * Fills the @BindView fields of a ReferralAcquiredUpdateController from its inflated layout and
 * empties them on unbind. It extends the base controller's binding: the constructor calls super
 * first so the base fields are bound before these, and unbind clears its own fields before handing
 * over to super.unbind. The target field is the only state and also serves as the bound/unbound
 * flag.
 */
package it.ixnenex.tdownloader.referral;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.internal.Utils;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController_ViewBinding;
import it.ixnenex.tdownloader.referral.customview.ReferralAcquiredStateIndicator;

/**
 * Binds thirteen views, one for each annotated field in the controller, and finds each by id
 * inside source.
 */
public class ReferralAcquiredUpdateController_ViewBinding extends BaseController_ViewBinding
{
	public ReferralAcquiredUpdateController target;

	
	@UiThread
	public ReferralAcquiredUpdateController_ViewBinding(ReferralAcquiredUpdateController target, View source) {
		// The base class binding runs first, so the base controller's fields are ready before this
		// subclass's fields are set.
		super(target, source);
		
		this.target = target;
		// dialogBackground is declared as a plain View, so it needs no cast. Every other field is
		// found and then cast to its declared type.
		target.dialogBackground = Utils.findRequiredView(source, R.id.dialog_background, "field 'dialogBackground'");
		// findRequiredView throws IllegalStateException naming the quoted field when the id is
		// absent from source. castView throws the same type when the view it finds has a different
		// class. A layout without a matching indicator therefore fails at bind time rather than
		// later.
		target.ReferralIndicator1 = Utils.castView(Utils.findRequiredView(source, R.id.Referral_indicator_1, "field 'ReferralIndicator1'"), R.id.Referral_indicator_1, "field 'ReferralIndicator1'", ReferralAcquiredStateIndicator.class);
		target.ReferralIndicator2 = Utils.castView(Utils.findRequiredView(source, R.id.Referral_indicator_2, "field 'ReferralIndicator2'"), R.id.Referral_indicator_2, "field 'ReferralIndicator2'", ReferralAcquiredStateIndicator.class);
		target.ReferralIndicator3 = Utils.castView(Utils.findRequiredView(source, R.id.Referral_indicator_3, "field 'ReferralIndicator3'"), R.id.Referral_indicator_3, "field 'ReferralIndicator3'", ReferralAcquiredStateIndicator.class);
		target.ReferralIndicator4 = Utils.castView(Utils.findRequiredView(source, R.id.Referral_indicator_4, "field 'ReferralIndicator4'"), R.id.Referral_indicator_4, "field 'ReferralIndicator4'", ReferralAcquiredStateIndicator.class);
		target.ReferralIndicator5 = Utils.castView(Utils.findRequiredView(source, R.id.Referral_indicator_5, "field 'ReferralIndicator5'"), R.id.Referral_indicator_5, "field 'ReferralIndicator5'", ReferralAcquiredStateIndicator.class);
		target.btnBuyNow = Utils.castView(Utils.findRequiredView(source, R.id.btn_buy_now, "field 'btnBuyNow'"), R.id.btn_buy_now, "field 'btnBuyNow'", AppCompatButton.class);
		target.tvCloseDialog = Utils.castView(Utils.findRequiredView(source, R.id.tv_close_dialog, "field 'tvCloseDialog'"), R.id.tv_close_dialog, "field 'tvCloseDialog'", TextView.class);
		target.dialogWindow = Utils.castView(Utils.findRequiredView(source, R.id.dialog_window, "field 'dialogWindow'"), R.id.dialog_window, "field 'dialogWindow'", FrameLayout.class);
		target.dialogContainerReferralAcquired = Utils.castView(Utils.findRequiredView(source, R.id.dialog_container_referral_acquired, "field 'dialogContainerReferralAcquired'"), R.id.dialog_container_referral_acquired, "field 'dialogContainerReferralAcquired'", LinearLayout.class);
		target.ivMedal = Utils.castView(Utils.findRequiredView(source, R.id.iv_medal, "field 'ivMedal'"), R.id.iv_medal, "field 'ivMedal'", ImageView.class);
		target.tvCloseDialogFullAcquired = Utils.castView(Utils.findRequiredView(source, R.id.tv_close_dialog_full_acquired, "field 'tvCloseDialogFullAcquired'"), R.id.tv_close_dialog_full_acquired, "field 'tvCloseDialogFullAcquired'", TextView.class);
		target.dialogContainerReferralFullAcquired = Utils.castView(Utils.findRequiredView(source, R.id.dialog_container_referral_full_acquired, "field 'dialogContainerReferralFullAcquired'"), R.id.dialog_container_referral_full_acquired, "field 'dialogContainerReferralFullAcquired'", LinearLayout.class);
	}
	
	@Override
	public final void unbind() {
		ReferralAcquiredUpdateController target = this.target;
		// A null target means unbind already ran, so a repeated call fails here instead of
		// silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.dialogBackground = null;
		target.ReferralIndicator1 = null;
		target.ReferralIndicator2 = null;
		target.ReferralIndicator3 = null;
		target.ReferralIndicator4 = null;
		target.ReferralIndicator5 = null;
		target.btnBuyNow = null;
		target.tvCloseDialog = null;
		target.dialogWindow = null;
		target.dialogContainerReferralAcquired = null;
		target.ivMedal = null;
		target.tvCloseDialogFullAcquired = null;
		target.dialogContainerReferralFullAcquired = null;
		// The base fields are cleared last, the reverse of the constructor, which bound them
		// first.
		super.unbind();
	}
}
