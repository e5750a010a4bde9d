package mvp;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import app.billing.ReferralLinkBuilder;

import io.reactivex.disposables.Disposable;

/**
 * Holds the referral source of the remove-ads screen and the subscription of its install count,
 * which the screen sets on attach; destroy disposes it.
 */
public final class RemoveAdvPresenter extends MvpBasePresenter<RemoveAdvView> {
    public final ReferralLinkBuilder referralLinkBuilder;
    public Disposable referralDisposable;

    public RemoveAdvPresenter(ReferralLinkBuilder referralLinkBuilder) {
        this.referralLinkBuilder = referralLinkBuilder;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (referralDisposable != null && !referralDisposable.isDisposed()) {
            referralDisposable.dispose();
        }
    }
}
