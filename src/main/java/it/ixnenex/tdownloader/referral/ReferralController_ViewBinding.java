/*
 * Binds a ReferralController's view fields to views found under a given root view, and clears them
 * again. The constructor first lets the base binding handle the same target and source. It then
 * looks up each required id in source and stores the view on the target, casting it to the field's
 * declared widget class. unbind works the other way: it refuses a second call, drops its own
 * target reference, nulls every field it set, and only then lets the base binding clear its part.
 */
package it.ixnenex.tdownloader.referral;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController_ViewBinding;

public class ReferralController_ViewBinding extends BaseController_ViewBinding {
    /**
     * Holds the controller so unbind can reach its fields; it becomes null after unbind, and that
     * null is what marks the binding as cleared.
     */
    public ReferralController target;

    @UiThread
    public ReferralController_ViewBinding(ReferralController target, View source) {
        // The base binding gets the same target and source before any of this class's fields are
        // set.
        super(target, source);
        this.target = target;

        // Only dialogBackground is stored straight from Utils.findRequiredView. Every other field also goes through
        // the typed Utils.castView step with its expected class.
        target.dialogBackground = Utils.findRequiredView(source, R.id.dialog_background, "field 'dialogBackground'");
        // findRequiredView throws if source has no view with the id, and castView throws if the
        // view is not of the given class; the field description string appears in those error
        // messages.
        target.ivGift = Utils.castView(Utils.findRequiredView(source, R.id.iv_gift, "field 'ivGift'"), R.id.iv_gift, "field 'ivGift'", AppCompatImageView.class);
        target.tvShareFriends = Utils.castView(Utils.findRequiredView(source, R.id.tv_share_friends, "field 'tvShareFriends'"), R.id.tv_share_friends, "field 'tvShareFriends'", TextView.class);
        target.tvShareFriendsDetails = Utils.castView(Utils.findRequiredView(source, R.id.tv_share_friends_details, "field 'tvShareFriendsDetails'"), R.id.tv_share_friends_details, "field 'tvShareFriendsDetails'", TextView.class);
        target.btnShareLinkReferral = Utils.castView(Utils.findRequiredView(source, R.id.btn_share_link_referral, "field 'btnShareLinkReferral'"), R.id.btn_share_link_referral, "field 'btnShareLinkReferral'", AppCompatButton.class);
        target.tvCloseDialog = Utils.castView(Utils.findRequiredView(source, R.id.tv_close_dialog, "field 'tvCloseDialog'"), R.id.tv_close_dialog, "field 'tvCloseDialog'", TextView.class);
        target.dialogContainer = Utils.castView(Utils.findRequiredView(source, R.id.dialog_container, "field 'dialogContainer'"), R.id.dialog_container, "field 'dialogContainer'", LinearLayout.class);
        target.ivBuy = Utils.castView(Utils.findRequiredView(source, R.id.iv_buy, "field 'ivBuy'"), R.id.iv_buy, "field 'ivBuy'", AppCompatImageView.class);
        target.tvBuyApp = Utils.castView(Utils.findRequiredView(source, R.id.tv_buy_app, "field 'tvBuyApp'"), R.id.tv_buy_app, "field 'tvBuyApp'", TextView.class);
        target.tvBuyAppDetails = Utils.castView(Utils.findRequiredView(source, R.id.tv_buy_app_details, "field 'tvBuyAppDetails'"), R.id.tv_buy_app_details, "field 'tvBuyAppDetails'", TextView.class);
        target.btnBuyNow = Utils.castView(Utils.findRequiredView(source, R.id.btn_buy_now, "field 'btnBuyNow'"), R.id.btn_buy_now, "field 'btnBuyNow'", AppCompatTextView.class);
        target.rlBottomBuy = Utils.castView(Utils.findRequiredView(source, R.id.rl_bottom_buy, "field 'rlBottomBuy'"), R.id.rl_bottom_buy, "field 'rlBottomBuy'", RelativeLayout.class);
        target.dialogWindow = Utils.castView(Utils.findRequiredView(source, R.id.dialog_window, "field 'dialogWindow'"), R.id.dialog_window, "field 'dialogWindow'", RelativeLayout.class);
    }

    @Override
    public final void unbind() {
        ReferralController target = this.target;
        // A repeated unbind ends here, because the first call already set target to null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so the guard above catches any
        // later call even though the fields are cleared afterwards.
        this.target = null;

        target.dialogBackground = null;
        target.ivGift = null;
        target.tvShareFriends = null;
        target.tvShareFriendsDetails = null;
        target.btnShareLinkReferral = null;
        target.tvCloseDialog = null;
        target.dialogContainer = null;
        target.ivBuy = null;
        target.tvBuyApp = null;
        target.tvBuyAppDetails = null;
        target.btnBuyNow = null;
        target.rlBottomBuy = null;
        target.dialogWindow = null;

        // The base binding is cleared last, after every field this class set.
        super.unbind();
    }
}
