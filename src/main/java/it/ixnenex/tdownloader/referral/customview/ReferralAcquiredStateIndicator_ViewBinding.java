package it.ixnenex.tdownloader.referral.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import d.c_2;

import it.appideas.totaldownloader.R;

/**
 * Binding for the indicator's three child views. There is no superclass binding here to call first
 * or last.
 */
public class ReferralAcquiredStateIndicator_ViewBinding implements Unbinder {
    public ReferralAcquiredStateIndicator target;

    @UiThread
    public ReferralAcquiredStateIndicator_ViewBinding(ReferralAcquiredStateIndicator target, View source) {
        this.target = target;

        // ivLogoAppAcquired is fetched with the single c_2.c call. The other two go through c_2.a
        // applied to c_2.b.
        target.ivLogoAppAcquired = c_2.c(source, R.id.iv_logo_app_acquired, "field 'ivLogoAppAcquired'", ImageView.class);
        target.tvIndexNotAcquired = c_2.a(c_2.b(source, R.id.tv_index_not_acquired, "field 'tvIndexNotAcquired'"), R.id.tv_index_not_acquired, "field 'tvIndexNotAcquired'", TextView.class);
        target.ivReferralCheck = c_2.a(c_2.b(source, R.id.iv_referral_check, "field 'ivReferralCheck'"), R.id.iv_referral_check, "field 'ivReferralCheck'", AppCompatImageView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        // Same guard as the other bindings: after the first unbind() the target is null, and any
        // further call throws.
        ReferralAcquiredStateIndicator target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLogoAppAcquired = null;
        target.tvIndexNotAcquired = null;
        target.ivReferralCheck = null;
    }
}
