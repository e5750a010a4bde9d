/*
 * Serves two settings flows. As the confirm action of the cookie dialog, onClick wipes all WebView
 * cookies, flushes the cookie store and tells the attached SettingsView. As the success consumer
 * of the consent load started in HistoryClickListener, accept logs a consent_gdpr_accepted
 * analytics event when the status is full or partial approval.
 */
package settings;

import android.os.Bundle;
import android.webkit.CookieManager;

import it.ixnenex.tdownloader.abstractclass.BaseController;
import it.ixnenex.tdownloader.settings.SettingsViewController;

import app.ads4.ClickListener;

import app.billing.AnalyticsTracker;
import app.billing.ConsentManager;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.functions.Consumer;

public final class CookieClearListener implements Consumer, ClickListener {

    public final SettingsViewController controller;

    public CookieClearListener(SettingsViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick() {
        MvpBasePresenter presenter = (SettingsPresenter) controller.presenter;
        // With a null callback the boolean result of the removal is not observed. flush then
        // writes the cleared store to disk.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        // With no view attached the cookies are still cleared, but no view is notified.
        if (presenter.getView() != null) {
            ((SettingsView) presenter.getView()).onCookiesCleared();
        }
    }

    @Override
    public void accept(Object ohc) {

        ConsentManager.ConsentResult consent =
                (ConsentManager.ConsentResult) ohc;
        BaseController controller = this.controller;
        ConsentManager.ConsentStatus status = consent.status;

        // Any other status logs nothing.
        if (status == ConsentManager.ConsentStatus.FULL_APPROVAL || status == ConsentManager.ConsentStatus.PARTIAL_APPROVAL) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance(controller.activity);
            Bundle bundle = android.support.v4.media.c_2.b(tracker);
            tracker.firebase.logEvent("consent_gdpr_accepted", bundle);
        }
    }

}
