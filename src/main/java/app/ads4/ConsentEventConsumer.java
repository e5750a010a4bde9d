/*
 * Logs consent-related analytics events, with eventType choosing the behaviour. For type 0, it
 * handles a consent error: it logs the error, stores consent state 0 and asks the banner delegate
 * to refresh its privacy state. For any other type, it treats the received object as a cleanup
 * step and logs the event name matching that step's ordinal.
 */
package app.ads4;

import android.os.Bundle;

import app.billing.AnalyticsTracker;
import app.billing.ConsentManager2;
import it.ixnenex.tdownloader.MainRouterActivity;
import io.reactivex.functions.Consumer;

public final class ConsentEventConsumer implements Consumer {
    public final int eventType;

    public final MainRouterActivity activity;

    public ConsentEventConsumer(MainRouterActivity c, int i) {
        eventType = i;
        activity = c;
    }

    @Override
    public final void accept(Object obj) {
        MainRouterActivity activity = this.activity;
        switch (eventType) {
            case 0:
                int i = MainRouterActivity.NONE_VALUE;
                AnalyticsTracker analytics = AnalyticsTracker.getInstance(activity);
                Bundle bundle = new Bundle();
                analytics.firebase.logEvent("consent_gdpr_error", bundle);
                ConsentPreferences.saveConsentState(activity, 0);
                if (activity.delegate != null) {
                    activity.delegate.refreshPrivacyState();
                }
                return;
            default:
                // This cast throws unless the object is a ConsentCleanupStep, so handlers with a
                // non-zero type must only receive such steps.
                ConsentManager2.ConsentCleanupStep consentCleanupStep = (ConsentManager2.ConsentCleanupStep) obj;
                int i2 = MainRouterActivity.NONE_VALUE;
                AnalyticsTracker analytics2 = AnalyticsTracker.getInstance(activity);
                final String str;
                // Ordinals 0 to 4 map to fixed event names; for example, ordinal 3 logs
                // consent_migrated_ogury. Any higher ordinal gets null and logs nothing.
                switch (consentCleanupStep.ordinal()) {
                    case 0:
                        str = "consent_isgdpr_cleared";
                        break;
                    case 1:
                        str = "consent_tcf_cleared";
                        break;
                    case 2:
                        str = "consent_migrated_isgdpr";
                        break;
                    case 3:
                        str = "consent_migrated_ogury";
                        break;
                    case 4:
                        str = "consent_applovin_cleared";
                        break;
                    default:
                        str = null;
                }
                if (str != null) {
                    Bundle bundle2 = new Bundle();
                    analytics2.firebase.logEvent(str, bundle2);
                }
                return;
        }
    }
}
