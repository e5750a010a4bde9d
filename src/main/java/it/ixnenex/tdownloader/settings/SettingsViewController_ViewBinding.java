/*
 * Binds the views of the settings layout to SettingsViewController's fields and clears them again.
 * The constructor first lets the base class bind its fields, then looks up each settings view by
 * id in the inflated source view and assigns it to the controller. unbind reverses this, nulling
 * the same fields before delegating to the base class. A binding instance supports one unbind: the
 * stored target is nulled, and a second call throws.
 */
package it.ixnenex.tdownloader.settings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseMasterSectionMenuViewController_ViewBinding;

public class SettingsViewController_ViewBinding extends BaseMasterSectionMenuViewController_ViewBinding {
  /**
   * Controller whose fields are filled; set in the constructor and nulled by unbind, which uses it
   * to detect a repeated unbind.
   */
  public SettingsViewController target9;

  @UiThread
  public SettingsViewController_ViewBinding(SettingsViewController target9, View source) {
    // Base-class fields are bound first, so the whole controller hierarchy is populated when this
    // constructor returns.
    super(target9, source);

    this.target9 = target9;

    // findRequiredViewAsType looks up and casts in one call; like findRequiredView, it throws when
    // the layout lacks the id, naming the field in the message.
    target9.rvMenuApp = Utils.findRequiredViewAsType(source, R.id.rv_menu_app, "field 'rvMenuApp'", RecyclerView.class);
    target9.appBar = Utils.castView(Utils.findRequiredView(source, R.id.app_bar, "field 'appBar'"), R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    // vStatusBar is declared as a plain View, so no cast is needed.
    target9.vStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'vStatusBar'");
    // castView checks the found view against the field's class and throws with the field name if
    // it does not match, so a layout and field mismatch surfaces at bind time rather than on first
    // use.
    target9.rlStatusBar = Utils.castView(Utils.findRequiredView(source, R.id.rl_status_bar, "field 'rlStatusBar'"), R.id.rl_status_bar, "field 'rlStatusBar'", RelativeLayout.class);
    target9.btnResetHistory = Utils.castView(Utils.findRequiredView(source, R.id.btn_reset_history, "field 'btnResetHistory'"), R.id.btn_reset_history, "field 'btnResetHistory'", AppCompatButton.class);
    target9.btnResetCookies = Utils.castView(Utils.findRequiredView(source, R.id.btn_reset_cookies, "field 'btnResetCookies'"), R.id.btn_reset_cookies, "field 'btnResetCookies'", AppCompatButton.class);
    target9.flRootContainer = Utils.castView(Utils.findRequiredView(source, R.id.fl_root_container, "field 'flRootContainer'"), R.id.fl_root_container, "field 'flRootContainer'", FrameLayout.class);
    target9.rlSupportRequest = Utils.castView(Utils.findRequiredView(source, R.id.rl_support_request, "field 'rlSupportRequest'"), R.id.rl_support_request, "field 'rlSupportRequest'", RelativeLayout.class);
    target9.tvInfoAppContent = Utils.castView(Utils.findRequiredView(source, R.id.tv_info_app_content, "field 'tvInfoAppContent'"), R.id.tv_info_app_content, "field 'tvInfoAppContent'", TextView.class);
    target9.rlInfoApp = Utils.castView(Utils.findRequiredView(source, R.id.rl_info_app, "field 'rlInfoApp'"), R.id.rl_info_app, "field 'rlInfoApp'", RelativeLayout.class);
    target9.swtAllowMobileTransfer = Utils.castView(Utils.findRequiredView(source, R.id.swt_allow_mobile_transfer, "field 'swtAllowMobileTransfer'"), R.id.swt_allow_mobile_transfer, "field 'swtAllowMobileTransfer'", SwitchCompat.class);
    target9.rlAllowMobile = Utils.castView(Utils.findRequiredView(source, R.id.rl_allow_mobile, "field 'rlAllowMobile'"), R.id.rl_allow_mobile, "field 'rlAllowMobile'", RelativeLayout.class);
    target9.btnBuyPremium = Utils.castView(Utils.findRequiredView(source, R.id.btn_buy_premium, "field 'btnBuyPremium'"), R.id.btn_buy_premium, "field 'btnBuyPremium'", AppCompatButton.class);
    target9.tvPremiumDescription = Utils.castView(Utils.findRequiredView(source, R.id.tv_premium_description, "field 'tvPremiumDescription'"), R.id.tv_premium_description, "field 'tvPremiumDescription'", TextView.class);
    target9.tvReferralDescription = Utils.castView(Utils.findRequiredView(source, R.id.tv_referral_description, "field 'tvReferralDescription'"), R.id.tv_referral_description, "field 'tvReferralDescription'", TextView.class);
    target9.btnSendReferral = Utils.castView(Utils.findRequiredView(source, R.id.btn_send_referral, "field 'btnSendReferral'"), R.id.btn_send_referral, "field 'btnSendReferral'", AppCompatButton.class);
    target9.tvActualReferralMade = Utils.castView(Utils.findRequiredView(source, R.id.tv_actual_referral_made, "field 'tvActualReferralMade'"), R.id.tv_actual_referral_made, "field 'tvActualReferralMade'", TextView.class);
    target9.tvDateEndBonusReferral = Utils.castView(Utils.findRequiredView(source, R.id.tv_date_end_bonus_referral, "field 'tvDateEndBonusReferral'"), R.id.tv_date_end_bonus_referral, "field 'tvDateEndBonusReferral'", TextView.class);
    target9.btnPolicy = Utils.castView(Utils.findRequiredView(source, R.id.btn_policy, "field 'btnPolicy'"), R.id.btn_policy, "field 'btnPolicy'", AppCompatButton.class);
    target9.btnResetDatabase = Utils.castView(Utils.findRequiredView(source, R.id.btn_reset_database, "field 'btnResetDatabase'"), R.id.btn_reset_database, "field 'btnResetDatabase'", AppCompatButton.class);
    target9.rlPersonalizedAdv = Utils.castView(Utils.findRequiredView(source, R.id.rl_personalized_adv, "field 'rlPersonalizedAdv'"), R.id.rl_personalized_adv, "field 'rlPersonalizedAdv'", RelativeLayout.class);
    target9.tvInvitations = Utils.castView(Utils.findRequiredView(source, R.id.tv_invitations, "field 'tvInvitations'"), R.id.tv_invitations, "field 'tvInvitations'", TextView.class);
    target9.rlInvitations = Utils.castView(Utils.findRequiredView(source, R.id.rl_invitations, "field 'rlInvitations'"), R.id.rl_invitations, "field 'rlInvitations'", RelativeLayout.class);
  }

  @Override
  public final void unbind() {
    SettingsViewController target9 = this.target9;
    // A second unbind throws IllegalStateException rather than silently doing nothing.
    if (target9 == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released before its fields are cleared, so the binding stops referencing the
    // controller.
    this.target9 = null;

    // Nulls every field the constructor set, so the controller keeps no reference to the old
    // views.
    target9.rvMenuApp = null;
    target9.appBar = null;
    target9.vStatusBar = null;
    target9.rlStatusBar = null;
    target9.btnResetHistory = null;
    target9.btnResetCookies = null;
    target9.flRootContainer = null;
    target9.rlSupportRequest = null;
    target9.tvInfoAppContent = null;
    target9.rlInfoApp = null;
    target9.swtAllowMobileTransfer = null;
    target9.rlAllowMobile = null;
    target9.btnBuyPremium = null;
    target9.tvPremiumDescription = null;
    target9.tvReferralDescription = null;
    target9.btnSendReferral = null;
    target9.tvActualReferralMade = null;
    target9.tvDateEndBonusReferral = null;
    target9.btnPolicy = null;
    target9.btnResetDatabase = null;
    target9.rlPersonalizedAdv = null;
    target9.tvInvitations = null;
    target9.rlInvitations = null;

    // Base-class fields are cleared last, reversing the constructor's order.
    super.unbind();
  }
}
