/*
 * Reacts to Boolean results from reactive streams on behalf of a BannerAdManager, with one class
 * serving several subscriptions. As a single-argument consumer it starts the startup ad check when
 * handed true, then disposes the manager's consent subscription if that is still live. As a
 * two-argument consumer, the mode given at construction picks the behavior. Mode 0 treats the
 * value as a premium flag and either releases ads, runs a billing query for consent, or sets up
 * banner, interstitial and survey. Every other mode builds and loads the adaptive banner, or hides
 * it for premium users.
 */
package app.ads4;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.billing.BillingManager;
import app.billing.PurchaseUpdateListener;
import app.billing.SurveyStatusManager;
import app.callbacks.CallbackDispatcher;
import app.consent.ErrorLogger;
import app.prefs.AppExecutor;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.BannerAdManager;
import it.ixnenex.tdownloader.InterstitialManager;
import it.ixnenex.tdownloader.MainRouterActivity;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

public final class AdsEventHandler implements BiConsumer, Consumer {
    /**
     * Selects the BiConsumer branch: 0 runs the premium and consent flow, and any other value runs
     * the banner load-or-hide flow; the single-argument accept ignores it.
     */
    public final int mode;
    public final BannerAdManager controller;

    public AdsEventHandler(BannerAdManager bannerAdManager, int i) {
        this.mode = i;
        this.controller = bannerAdManager;
    }

    @Override // Consumer
    public final void accept(Object obj) {
        Boolean bool = (Boolean) obj;
        BannerAdManager bannerAdManager = this.controller;
        // Calling getClass() here fails fast with a NullPointerException if the controller is
        // null, before any of its fields are read.
        bannerAdManager.getClass();
        Timber.d("check state billing client event");
        // Only true triggers work; false is logged and otherwise ignored, and the consent
        // subscription keeps running.
        if (bool.booleanValue()) {
            bannerAdManager.checkStartupAd();
            Disposable subscriptionHandle = bannerAdManager.consentSubscription;
            // A null or already disposed handle means there is nothing to stop, so the method
            // returns early.
            if (subscriptionHandle == null || subscriptionHandle.isDisposed()) {
                return;
            }
            bannerAdManager.consentSubscription.dispose();
        }
    }

    @Override // BiConsumer
    public final void accept(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                // The value is unboxed from obj, so a null or non-Boolean value throws here; obj2
                // is never read.
                Boolean bool = (Boolean) obj;
                BannerAdManager bannerAdManager = this.controller;
                bannerAdManager.getClass();
                Context context = bannerAdManager.context;
                // Premium users get their ad resources released and then initBanner called, the
                // same pair used below once consent has been applied.
                if (bool.booleanValue()) {
                    Timber.d("USER PREMIUM");
                    bannerAdManager.releaseResources();
                    bannerAdManager.initBanner();
                    return;
                }
                Timber.d("USER NOT PREMIUM");
                // When needsConsent reports false, ad resources are released and nothing else
                // happens.
                if (!AppExecutor.needsConsent(context)) {
                    bannerAdManager.releaseResources();
                    return;
                } else {
                    // Unless forceAdCheck is set, a non-premium user who needs consent gets no
                    // further action here.
                    if (!bannerAdManager.forceAdCheck) {
                        return;
                    }
                    // z is true while consent has not been applied; in that case the billing query
                    // runs instead of the ad setup.
                    boolean z = !bannerAdManager.consentApplied;
                    Timber.d("SHOWCONSENT: " + z);
                    if (z) {
                        // adFreePurchased is set before the query starts, so it is already true
                        // when PurchaseCallback mode 1 receives the product list.
                        bannerAdManager.adFreePurchased = true;
                        BillingManager billingManager = bannerAdManager.repository;
                        billingManager.getClass();
                        // The query is created on the io scheduler and its result is observed on
                        // the main thread, where PurchaseCallback mode 1 saves the consent state
                        // and picks the startup callback.
                        Single subscribeOn = Single.create(new PurchaseUpdateListener(billingManager)).subscribeOn(Schedulers.io());
                        AppExecutor.getInstance().getClass();
                        CallbackDispatcher.observeOnMainThread(subscribeOn).subscribe(new PurchaseCallback(bannerAdManager, 1));
                        return;
                    }
                    bannerAdManager.releaseResources();
                    bannerAdManager.initBanner();
                    Timber.d("LAST CALL INIT INTERSTITIAL");
                    String str = bannerAdManager.lastAdTag;
                    // A last ad tag of "browser" in any letter case is passed to the interstitial
                    // and also suppresses the open ad. For example, "Browser" gives z2 true, so
                    // openAdIfAllowed is skipped. A null tag counts as not browser.
                    boolean z2 = str != null && str.equalsIgnoreCase("browser");
                    InterstitialManager.getInstance((Activity) context).createAndShowInterstitial(z2);
                    if (!z2) {
                        bannerAdManager.openAdIfAllowed("default_adv");
                    }
                    // Survey setup reads its key from a string resource and registers
                    // SurveyStatusManager in each of the builder's listener fields; any exception
                    // in this block is swallowed, so the ad setup above stays in place.
                    try {
                        SurveyStatusManager surveyStatusManager = SurveyStatusManager.getInstance();
                        lb.d_2.a_2 builder = new lb.d_2.a_2(context.getString(R.string.pollfish_key));
                        builder.j = true;
                        builder.i = true;
                        builder.k = true;
                        builder.f = surveyStatusManager;
                        builder.e = surveyStatusManager;
                        builder.c = surveyStatusManager;
                        builder.d = surveyStatusManager;
                        builder.b = surveyStatusManager;
                        builder.h = surveyStatusManager;
                        builder.g = surveyStatusManager;
                        lb.d_2.c((Activity) context, builder);
                        hb.a_2.J = true;
                        if (lb.d_2.a() == null || lb.d_2.b() == null) {
                            return;
                        }
                        lb.d_2.b().runOnUiThread(new lb.b());
                        return;
                    } catch (Exception unused) {
                        return;
                    }
                }
            default:
                // Any mode other than 0 lands here, and obj is again the premium flag.
                Boolean bool2 = (Boolean) obj;
                BannerAdManager bannerAdManager2 = this.controller;
                Context context2 = bannerAdManager2.context;
                try {
                    // Without a banner container nothing is done for either value.
                    if (bannerAdManager2.bannerContainer != null) {
                        Timber.d("premium: " + bool2);
                        if (!bool2.booleanValue()) {
                            // Guards against a second banner: an ad view that already exists, is
                            // loading or has loaded makes this call a no-op.
                            if (bannerAdManager2.bannerLoading || bannerAdManager2.bannerLoaded || bannerAdManager2.adView != null) {
                                return;
                            }
                            bannerAdManager2.adView = new MaxAdView(context2.getString(R.string.mopub_ad_unit_id_banner), context2);
                            bannerAdManager2.adView.setListener(bannerAdManager2);
                            // bannerLoading is set before loadAd, so a repeated false event that
                            // arrives during loading stops at the guard above.
                            bannerAdManager2.bannerLoading = true;
                            // Height is the adaptive banner height for the activity converted from
                            // dp to pixels; for example, 50 dp at density 2.0 gives 100 px. The
                            // context is cast to MainRouterActivity, so this path needs that
                            // activity as context, and the width -1 is MATCH_PARENT.
                            int dpToPx = AppLovinSdkUtils.dpToPx(context2, MaxAdFormat.BANNER.getAdaptiveSize((MainRouterActivity) context2).getHeight());
                            bannerAdManager2.adView.setLayoutParams(new FrameLayout.LayoutParams(-1, dpToPx));
                            bannerAdManager2.adView.setExtraParameter("adaptive_banner", "true");
                            bannerAdManager2.bannerContainer.addView(bannerAdManager2.adView);
                            bannerAdManager2.adView.loadAd();
                            return;
                        }
                        // For premium users the banner is hidden and, if the container is
                        // attached, its margins are zeroed, removing the bottom space
                        // AdsStartupHandler reserves for the banner.
                        bannerAdManager2.hideBanner();
                        View view = bannerAdManager2.adContainer;
                        if (view == null || !view.isAttachedToWindow()) {
                            return;
                        }
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bannerAdManager2.adContainer.getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, 0);
                        bannerAdManager2.adContainer.setLayoutParams(layoutParams);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    Timber.e(com.applovin.impl.mediation.d.j_2.l(e, new StringBuilder("premium: ")));
                    ErrorLogger.logException(e);
                    return;
                }
        }
    }
}
