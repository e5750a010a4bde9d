/*
 * Binds the three child views of a ReferralAcquiredStateIndicator from a root view and clears them
 * again. Unlike the controller binding, it implements Unbinder directly with no base class, so
 * unbind clears only these three fields. The constructor is marked to run on the UI thread.
 */
package it.ixnenex.tdownloader.referral.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import it.appideas.totaldownloader.R;

public class ReferralAcquiredStateIndicator_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and set to null by unbind; the null check in unbind relies on it.
     */
    public ReferralAcquiredStateIndicator target;

    @UiThread
    public ReferralAcquiredStateIndicator_ViewBinding(ReferralAcquiredStateIndicator target, View source) {
        this.target = target;

        // ivLogoAppAcquired is fetched with the single Utils.findRequiredViewAsType call. The other two go through
        // Utils.castView applied to Utils.findRequiredView.
        target.ivLogoAppAcquired = Utils.findRequiredViewAsType(source, R.id.iv_logo_app_acquired, "field 'ivLogoAppAcquired'", ImageView.class);
        target.tvIndexNotAcquired = Utils.castView(Utils.findRequiredView(source, R.id.tv_index_not_acquired, "field 'tvIndexNotAcquired'"), R.id.tv_index_not_acquired, "field 'tvIndexNotAcquired'", TextView.class);
        target.ivReferralCheck = Utils.castView(Utils.findRequiredView(source, R.id.iv_referral_check, "field 'ivReferralCheck'"), R.id.iv_referral_check, "field 'ivReferralCheck'", AppCompatImageView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        ReferralAcquiredStateIndicator target = this.target;
        // A second unbind throws here because the first call already set target to null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so any repeated call is rejected by the
        // guard above.
        this.target = null;

        target.ivLogoAppAcquired = null;
        target.tvIndexNotAcquired = null;
        target.ivReferralCheck = null;
    }
}
