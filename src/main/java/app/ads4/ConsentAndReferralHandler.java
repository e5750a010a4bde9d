/*
 * Handles the consent flow's outcome and, separately, the first-launch referral check. accept
 * receives a Pair holding a consent result and a personalized-ads flag. Depending on the status,
 * it logs an analytics event and may store a consent state. It then clears the ad-free flag on the
 * banner delegate, passes the consents to AppLovin and checks for a startup ad. run looks up a
 * dynamic link in the launch intent only once, tracked by a preference flag.
 */
package app.ads4;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.util.Pair;

import it.ixnenex.tdownloader.BannerAdManager;
import it.ixnenex.tdownloader.MainRouterActivity;
import it.ixnenex.tdownloader.TDownloadedApplication;

import java.util.List;

import app.billing.AnalyticsTracker;
import app.billing.ConsentManager;
import app.billing.ReferralLinkBuilder;
import app.prefs.PreferenceStore;
import timber.log.Timber;
import dynamiclinks.DynamicLinksProvider;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public final class ConsentAndReferralHandler implements Consumer, Action {

    public final MainRouterActivity activity;

    public ConsentAndReferralHandler(MainRouterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        Pair pair = (Pair) o;
        int i = MainRouterActivity.NONE_VALUE;
        MainRouterActivity activity = this.activity;
        // pair.first must be a ConsentResult and pair.second a non-null Boolean; otherwise the
        // casts or the unboxing throw.
        final ConsentManager.ConsentResult result = (ConsentManager.ConsentResult) pair.first;
        final boolean consentPersonalized = (Boolean) pair.second;
        final ConsentManager.ConsentStatus consentStatus = result.status;
        final List<ConsentManager.ConsentItem> consents = result.items;
        AnalyticsTracker analytics;
        BannerAdManager banner;
        if (consentStatus != null) {
            int ordinal = consentStatus.ordinal();
            // Ordinals 0 and 1 take the accepted path, ordinals 2 and 3 the not-accepted path, and
            // any higher ordinal does nothing.
            if (ordinal != 0 && ordinal != 1) {
                // On this path the analytics event is also skipped when there is no delegate.
                if ((ordinal == 2 || ordinal == 3) && activity.delegate != null) {
                    analytics = AnalyticsTracker.getInstance(activity);
                    Bundle bundle = android.support.v4.media.c_2.b(analytics);
                    analytics.firebase.logEvent("consent_gdpr_n_accepted", bundle);
                    banner = activity.delegate;
                    banner.adFreePurchased = false;
                    banner.applyAppLovinConsent(consents, consentPersonalized);
                    activity.delegate.checkStartupAd();
                }
            } else {
                // The accepted path logs the event and stores consent state 3 even without a
                // delegate; only the ad steps need one.
                analytics = AnalyticsTracker.getInstance(activity);
                Bundle bundle = android.support.v4.media.c_2.b(analytics);
                analytics.firebase.logEvent("consent_gdpr_accepted", bundle);
                ConsentPreferences.saveConsentState(activity, 3);
                banner = activity.delegate;
                if (banner != null) {
                    banner.adFreePurchased = false;
                    banner.applyAppLovinConsent(consents, consentPersonalized);
                    activity.delegate.checkStartupAd();
                }
            }
        } else {
            // A null status means no dialog was shown; the ad steps still run with whatever
            // consents the result holds.
            Object[] args = {"askConsent flow did not show consent dialog"};
            Timber.d("MainRouterActivity", args);
            banner = activity.delegate;
            if (banner != null) {
                banner.adFreePurchased = false;
                banner.applyAppLovinConsent(consents, consentPersonalized);
                activity.delegate.checkStartupAd();
            }
        }
    }

    @Override
    public void run() {
        int i = MainRouterActivity.NONE_VALUE;
        MainRouterActivity activity = this.activity;
        // REFERRAL
        ReferralLinkBuilder referralLink = ReferralLinkBuilder.getInstance(TDownloadedApplication.getInstance());
        Intent intent = activity.getIntent();
        Timber.d("REFERRAL CALL CHECK INVITATION");
        boolean alreadyLaunch = (boolean) PreferenceStore.getInstance(referralLink.context, "tdownloader_preference").get("first_launch_app_for_referral", Boolean.class, false);
        // The flag is written as soon as the listener is attached, before the lookup finishes. The
        // lookup is therefore not repeated while the flag stays stored, whatever its outcome.
        if (!alreadyLaunch) {
            DynamicLinksProvider.getInstance().getDynamicLink(intent).addOnSuccessListener(new InvitationLinkListener(referralLink));
            PreferenceStore.getInstance(referralLink.context, "tdownloader_preference").put(true, "first_launch_app_for_referral");
        }
    }
}
