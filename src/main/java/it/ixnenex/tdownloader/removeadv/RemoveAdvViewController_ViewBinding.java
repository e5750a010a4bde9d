/*
 * Binds the views of the remove-ads screen to the fields of a RemoveAdvViewController and clears
 * them again. The constructor first hands target and source to the base binding, then looks up
 * each id under source and assigns it to the matching field, casting where the field has a
 * narrower type. unbind undoes this in reverse: it nulls every field set here and only then lets
 * the base binding clear its own. The constructor runs once per binding, and unbind may run once
 * after it, because a second call throws.
 */
package it.ixnenex.tdownloader.removeadv;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import com.flipboard.bottomsheet.BottomSheetLayout;

import butterknife.internal.Utils;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController_ViewBinding;
import it.ixnenex.tdownloader.referral.customview.ReferralAcquiredStateIndicator;

/**
 * Holds the link between one controller and one inflated view tree, from construction until
 * unbind.
 */
public class RemoveAdvViewController_ViewBinding extends BaseController_ViewBinding {
    /**
     * Non-null from the constructor until unbind; unbind uses the null value to detect that the
     * bindings were already cleared.
     */
    public RemoveAdvViewController target;

    @UiThread
    public RemoveAdvViewController_ViewBinding(RemoveAdvViewController target, View source) {
        // The base binding runs before any field here is set, so fields it owns are ready before
        // this class fills in the rest.
        super(target, source);

        // Kept so unbind can reach the same controller later without being passed it.
        this.target = target;

        // Butter Knife's findRequiredView throws IllegalStateException if the id is absent under
        // source, so a layout without any of these views fails here at bind time, not later on
        // first use.
        target.vStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'vStatusBar'");
        // castView checks the found view against the given class and throws IllegalStateException
        // with the field description if the type differs, so changing a widget type in the layout
        // must be matched by the field type.
        target.rlStatusBar = Utils.castView(Utils.findRequiredView(source, R.id.rl_status_bar, "field 'rlStatusBar'"), R.id.rl_status_bar, "field 'rlStatusBar'", RelativeLayout.class);
        target.askRemoveAdvLabel = Utils.castView(Utils.findRequiredView(source, R.id.ask_remove_adv_label, "field 'askRemoveAdvLabel'"), R.id.ask_remove_adv_label, "field 'askRemoveAdvLabel'", AppCompatTextView.class);
        target.rlFirstOption = Utils.castView(Utils.findRequiredView(source, R.id.rl_first_option, "field 'rlFirstOption'"), R.id.rl_first_option, "field 'rlFirstOption'", RelativeLayout.class);
        target.tv2MonthLabel = Utils.castView(Utils.findRequiredView(source, R.id.tv_2_month_label, "field 'tv2MonthLabel'"), R.id.tv_2_month_label, "field 'tv2MonthLabel'", TextView.class);
        target.rlSecondOption = Utils.castView(Utils.findRequiredView(source, R.id.rl_second_option, "field 'rlSecondOption'"), R.id.rl_second_option, "field 'rlSecondOption'", RelativeLayout.class);
        target.tv6MonthLabel = Utils.castView(Utils.findRequiredView(source, R.id.tv_6_month_label, "field 'tv6MonthLabel'"), R.id.tv_6_month_label, "field 'tv6MonthLabel'", TextView.class);
        target.rlThirdOption = Utils.castView(Utils.findRequiredView(source, R.id.rl_third_option, "field 'rlThirdOption'"), R.id.rl_third_option, "field 'rlThirdOption'", RelativeLayout.class);
        target.tv4EverLabel = Utils.castView(Utils.findRequiredView(source, R.id.tv_4_ever_label, "field 'tv4EverLabel'"), R.id.tv_4_ever_label, "field 'tv4EverLabel'", TextView.class);
        target.bottomsheet = Utils.castView(Utils.findRequiredView(source, R.id.bottomsheet, "field 'bottomsheet'"), R.id.bottomsheet, "field 'bottomsheet'", BottomSheetLayout.class);
        // The three ball views are kept as plain View, so no cast is needed and any widget type in
        // the layout is accepted.
        target.vFirstBall = Utils.findRequiredView(source, R.id.v_first_ball, "field 'vFirstBall'");
        target.vSecondBall = Utils.findRequiredView(source, R.id.v_second_ball, "field 'vSecondBall'");
        target.vThirdBall = Utils.findRequiredView(source, R.id.v_third_ball, "field 'vThirdBall'");

        target.tvFirstOptionLabel = Utils.castView(Utils.findRequiredView(source, R.id.tv_first_option_label, "field 'tvFirstOptionLabel'"), R.id.tv_first_option_label, "field 'tvFirstOptionLabel'", AppCompatTextView.class);
        target.tvFirstOptionAction = Utils.castView(Utils.findRequiredView(source, R.id.tv_first_option_action, "field 'tvFirstOptionAction'"), R.id.tv_first_option_action, "field 'tvFirstOptionAction'", AppCompatTextView.class);
        target.tvSecondOptionLabel = Utils.castView(Utils.findRequiredView(source, R.id.tv_second_option_label, "field 'tvSecondOptionLabel'"), R.id.tv_second_option_label, "field 'tvSecondOptionLabel'", AppCompatTextView.class);
        target.tvSecondOptionLabel2 = Utils.castView(Utils.findRequiredView(source, R.id.tv_second_option_label_2, "field 'tvSecondOptionLabel2'"), R.id.tv_second_option_label_2, "field 'tvSecondOptionLabel2'", AppCompatTextView.class);
        target.tvSecondOptionAction = Utils.castView(Utils.findRequiredView(source, R.id.tv_second_option_action, "field 'tvSecondOptionAction'"), R.id.tv_second_option_action, "field 'tvSecondOptionAction'", AppCompatTextView.class);
        // Five referral indicators are bound one by one, so adding or removing one in the layout
        // needs a matching line here and in unbind.
        target.ReferralIndicator1 = Utils.castView(Utils.findRequiredView(source, R.id.Referral_indicator_1, "field 'ReferralIndicator1'"), R.id.Referral_indicator_1, "field 'ReferralIndicator1'", ReferralAcquiredStateIndicator.class);
        target.ReferralIndicator2 = Utils.castView(Utils.findRequiredView(source, R.id.Referral_indicator_2, "field 'ReferralIndicator2'"), R.id.Referral_indicator_2, "field 'ReferralIndicator2'", ReferralAcquiredStateIndicator.class);
        target.ReferralIndicator3 = Utils.castView(Utils.findRequiredView(source, R.id.Referral_indicator_3, "field 'ReferralIndicator3'"), R.id.Referral_indicator_3, "field 'ReferralIndicator3'", ReferralAcquiredStateIndicator.class);
        target.ReferralIndicator4 = Utils.castView(Utils.findRequiredView(source, R.id.Referral_indicator_4, "field 'ReferralIndicator4'"), R.id.Referral_indicator_4, "field 'ReferralIndicator4'", ReferralAcquiredStateIndicator.class);
        target.ReferralIndicator5 = Utils.castView(Utils.findRequiredView(source, R.id.Referral_indicator_5, "field 'ReferralIndicator5'"), R.id.Referral_indicator_5, "field 'ReferralIndicator5'", ReferralAcquiredStateIndicator.class);
        target.tvThirdOptionLabel = Utils.castView(Utils.findRequiredView(source, R.id.tv_third_option_label, "field 'tvThirdOptionLabel'"), R.id.tv_third_option_label, "field 'tvThirdOptionLabel'", AppCompatTextView.class);
        target.tvThirdOptionAction = Utils.castView(Utils.findRequiredView(source, R.id.tv_third_option_action, "field 'tvThirdOptionAction'"), R.id.tv_third_option_action, "field 'tvThirdOptionAction'", AppCompatTextView.class);
        target.rlContainerOptions = Utils.castView(Utils.findRequiredView(source, R.id.rl_container_options, "field 'rlContainerOptions'"), R.id.rl_container_options, "field 'rlContainerOptions'", RelativeLayout.class);
        target.rlContainersBalls = Utils.castView(Utils.findRequiredView(source, R.id.rl_containers_balls, "field 'rlContainersBalls'"), R.id.rl_containers_balls, "field 'rlContainersBalls'", FrameLayout.class);
        // The last lookup; an exception at any earlier line leaves target partly bound, with the
        // fields before it set and those after it untouched.
        target.llReferralAcquired = Utils.castView(Utils.findRequiredView(source, R.id.ll_referral_acquired, "field 'llReferralAcquired'"), R.id.ll_referral_acquired, "field 'llReferralAcquired'", LinearLayout.class);

    }

    /**
     * Clears every view reference this binding set, so the controller no longer holds the views
     * after they are discarded.
     */
    @Override
    public final void unbind() {
        // Copied to a local so the field can be nulled first while the controller is still
        // reachable for the clearing below.
        RemoveAdvViewController target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field assigned in the constructor is set back to null here; a field added above
        // must be added here too, or the controller keeps that view.
        target.vStatusBar = null;
        target.rlStatusBar = null;
        target.askRemoveAdvLabel = null;
        target.rlFirstOption = null;
        target.tv2MonthLabel = null;
        target.rlSecondOption = null;
        target.tv6MonthLabel = null;
        target.rlThirdOption = null;
        target.tv4EverLabel = null;
        target.bottomsheet = null;
        target.vFirstBall = null;
        target.vSecondBall = null;
        target.vThirdBall = null;
        target.tvFirstOptionLabel = null;
        target.tvFirstOptionAction = null;
        target.tvSecondOptionLabel = null;
        target.tvSecondOptionLabel2 = null;
        target.tvSecondOptionAction = null;
        target.ReferralIndicator1 = null;
        target.ReferralIndicator2 = null;
        target.ReferralIndicator3 = null;
        target.ReferralIndicator4 = null;
        target.ReferralIndicator5 = null;
        target.tvThirdOptionLabel = null;
        target.tvThirdOptionAction = null;
        target.rlContainerOptions = null;
        target.rlContainersBalls = null;
        target.llReferralAcquired = null;


        // Called last so the base binding clears its own fields after this subclass has finished
        // with the controller.
        super.unbind();
    }
}
