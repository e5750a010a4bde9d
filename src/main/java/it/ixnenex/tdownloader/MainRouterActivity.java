/*
 * Hosts the app's main screen as three Conductor routers in stacked containers: the main router
 * for the browser and its sections, a playlist router for the player overlay, and a referral
 * router for referral dialogs. Back presses and launch or new intents are resolved across these
 * routers in a fixed order. A BannerAdManager delegate holds the ad and purchase flags, which the
 * lifecycle callbacks switch on and off. Consent flows from ConsentManager2 subjects into consent
 * handlers. onCreate wires everything in sequence and ends by opening the tutorial or the data
 * migration screen. The browser root is normally set later by initBrowser, which also keeps the
 * rating-prompt counters.
 */
package it.ixnenex.tdownloader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import appcontext.AppContextHolder;

import activities.ArchiveHostActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.bluelinelabs.conductor.Conductor;
import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;
import com.bluelinelabs.conductor.changehandler.VerticalChangeHandler;
import com.pubmatic.sdk.common.OpenWrapSDK;
import com.pubmatic.sdk.common.models.POBApplicationInfo;

import common.DeviceUtils;
import app.prefs.PreferenceStore;
import scheduling.SchedulerProvider;

import app.ads4.AppLovinInitHandler;
import app.ads4.AudioServiceConnection;
import app.ads4.ConsentAndReferralHandler;
import app.ads4.DeepLinkHandler;
import app.ads4.ConsentEventConsumer;
import app.ads4.ConsentPreferences;
import app.ads4.AdsStartupHandler;
import core.MigrationChecker;
import app.ads4.PlaybackController;
import app.ads4.PurchaseCallback;
import app.ads4.PurchaseErrorListener;
import app.ads4.ReferralAppReceiver;
import app.ads4.ServerCheckCallback;
import core.StartupAction;
import it.ixnenex.transfermanager.TransferManager;

import app.consent.ErrorLogger;

import functions.ConsentResultCombiner;

import io.realm.Realm;
import io.realm.exceptions.RealmError;
import io.realm.internal.OsSharedRealm;

import it.appideas.totaldownloader.R;
import it.ixnenex.IntroAppActivity;
import it.ixnenex.tdownloader.abstractclass.BaseController;
import it.ixnenex.tdownloader.abstractclass.BaseMasterSectionMenuViewController;
import it.ixnenex.tdownloader.browser.BrowserViewController;
import it.ixnenex.tdownloader.migrationdatastorage.MigrationDataStorageActivity;
import it.ixnenex.tdownloader.playlists.PlayListTracksViewControllerDismissable;
import it.ixnenex.tdownloader.referral.ReferralAcquiredUpdateController;
import it.ixnenex.tdownloader.referral.ReferralAskController;
import it.ixnenex.tdownloader.services.BackgroundAudioService;
import it.ixnenex.tdownloader.transferfiles.TransferFilesViewController;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.media2.DismissRunnable;
import app.media2.MediaItem2;
import app.media2.Dispatcher2;

import app.dispatch3.DispatchRunnable;

import app.billing.AnalyticsTracker;
import app.billing.BillingManager;
import app.billing.CastManager;
import app.billing.CastSessionListener;
import app.billing.ConsentManager2;
import app.billing.ConsentStateMapper;
import app.billing.TaskLoader;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.CompletableSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.ReplaySubject;

import app.callbacks.CallbackDispatcher;

/**
 * Callbacks from controllers (ControllerHost) and from the ad manager (BannerAdManager.Callback)
 * are implemented here and mostly forward to the routers, the delegate or the ad-lock subject.
 */
public class MainRouterActivity extends AppCompatActivity implements ArchiveHostActivity, BaseController.ControllerHost, BannerAdManager.Callback {
    public static final int NONE_VALUE = 0;
    /**
     * Attached in onCreate to flRootContainer with the saved bundle, so its backstack survives
     * recreation; holds the browser root tagged "browser_tag".
     */
    public Router mainRouter;
    /**
     * Attached without a saved bundle, so the player overlay is never restored from state; its
     * single root is tagged "PlayListViewController".
     */
    public Router playListRouter;
    public Router referralRouter;
    @BindView(R.id.clPlayListRootContainer)
    FrameLayout clPlayListRootContainer;
    /**
     * Created in onCreate and set to null in onDestroy; some callbacks check it for null before
     * use, others use it directly.
     */
    public BannerAdManager delegate;
    /**
     * Receives every configuration passed to onConfigurationChanged; created in onCreate.
     */
    public PublishSubject<Configuration> configurationSubject;
    /**
     * Created in onCreate already holding TRUE, so any subscriber gets the whole lock history,
     * starting unlocked; onBack pushes FALSE and onRetry pushes TRUE.
     */
    public ReplaySubject<Boolean> advLockSubject;
    @BindView(R.id.flReferralRootContainer)
    FrameLayout flReferralRootContainer;
    @BindView(R.id.flRootContainer)
    FrameLayout flRootContainer;
    /**
     * Subscribed anew in each onResume and disposed in onStop.
     */
    public Disposable purchaseDisposable;
    /**
     * Set by loadConsentState and disposed in onStop.
     */
    public Disposable consentObserver;
    /**
     * Set when the consent screen returns "buy"; the next onResume clears it and starts the
     * purchase flow, so billing only launches once the activity is in front again.
     */
    public boolean purchaseRequested;
    /**
     * Set when the tutorial is started from onCreate; the next onResume clears it instead of
     * enabling ads, so ads are first enabled on a later resume.
     */
    public boolean introPending;
    public AudioServiceConnection audioServiceConnection;
    public BackgroundAudioService backgroundAudioService;
    @BindView(R.id.llLoadingInitStatus)
    LinearLayout llLoadingInitStatus;
    /**
     * When true, onCreate skips binding BackgroundAudioService and onDestroy has nothing to
     * unbind.
     */
    public boolean audioBindingDisabled;
    /**
     * Registered in onCreate and unregistered in both finish and onDestroy; the second unregister
     * throws and is swallowed.
     */
    public ReferralAppReceiver shareLinkReceiver;
    public ConsentManager2 consentManager;
    /**
     * Written by showError; refresh only reinitialises the banner while this equals "browser",
     * ignoring case.
     */
    public String lastSelection;
    public ConfigAppManager configManager;
    /**
     * Becomes true only after a Realm configuration load succeeds, so a failing check is retried
     * on every resume.
     */
    public boolean realmChecked;
    @BindView(R.id.rlAdvBanner)
    RelativeLayout rlAdvBanner;
    @BindView(R.id.statusView)
    View statusView;
    public Disposable consentSubscription;
    /**
     * Mirrors the last value pushed to advLockSubject, inverted: true after onBack, false after
     * onRetry; returned by isReady.
     */
    public boolean advLocked = false;

    /**
     * Back is offered to the routers in order: playlist, then referral, then main, and finally to
     * the default handler, which closes the activity.
     */
    @Override
    public final void onBackPressed() {
        boolean passBackToMainRouter;
        if (this.playListRouter.hasRootController()) {
            PlayListTracksViewControllerDismissable playListTracksViewController = (PlayListTracksViewControllerDismissable) this.playListRouter.getControllerWithTag("PlayListViewController");
            // With a playlist root but no controller under the expected tag, the press is consumed
            // and nothing else happens.
            if (playListTracksViewController == null) {
                return;
            }
            // A full-screen player only leaves full screen and schedules its dismissal; the press
            // stops here and the other routers never see it.
            if (playListTracksViewController.fullScreen) {
                playListTracksViewController.exitFullScreen();
                View rootView = playListTracksViewController.rootView;
                if (rootView != null) {
                    // The dismissal runs 100 ms later on the player's view queue; with no root
                    // view only full screen is exited.
                    rootView.postDelayed(new DismissRunnable(playListTracksViewController, 0), 100L);
                }
                return;
            }
            synchronized (playListTracksViewController.lock) {}
            // A minimized player lets the press fall through to the referral and main routers; an
            // expanded one is dismissed and blocks the main router.
            if (playListTracksViewController.isMinimized()) {
                passBackToMainRouter = true;
            } else {
                if (playListTracksViewController.fullScreen) {
                    playListTracksViewController.exitFullScreen();
                }
                View rootView = playListTracksViewController.rootView;
                if (rootView != null) {
                    rootView.postDelayed(new DismissRunnable(playListTracksViewController, 0), 100L);
                }
                passBackToMainRouter = false;
            }
        } else {
            passBackToMainRouter = false;
        }
        // Runs even when an expanded player has just been scheduled for dismissal, so one press
        // can both close the player and pop a referral dialog.
        if (this.referralRouter.handleBack()) {
            return;
        }
        // Example: no player and an empty referral router, with the browser as the main router's
        // only controller. handleBack returns false there, so super.onBackPressed finishes the
        // activity.
        if ((passBackToMainRouter || !this.playListRouter.hasRootController()) && !this.mainRouter.handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // Each new intent re-runs the startup action before looking at the action.
        runStartupAction();
        // The transfer action clears the badge and notified counters under the TransferManager
        // lock, then brings up the transfer section.
        if (intent != null && intent.getAction() != null && intent.getAction().equalsIgnoreCase("id.ixnenex.show_transfer_tasks")) {
            TransferManager transferManager = TDownloadedApplication.getInstance().transferManager;
            synchronized (TransferManager.LOCK) {
                transferManager.badgeCount = 0;
                transferManager.notifiedCount = 0;
            }
            // With an empty main router, the browser becomes root first and the transfer section
            // is then opened inside it. Otherwise the section is only opened if the top of the
            // backstack isn't already a TransferFilesViewController. The root at index 0 is cast
            // to BaseMasterSectionMenuViewController.
            if (!this.mainRouter.hasRootController()) {
                this.mainRouter.setRoot(RouterTransaction.with(new BrowserViewController()).tag("browser_tag"));
                Controller findController = this.mainRouter.getControllerWithTag("browser_tag");
                if (findController != null) {
                    ((BaseMasterSectionMenuViewController) findController).showSection("trasnfer_tag", new TransferFilesViewController());
                }
            } else if (!(this.mainRouter.getBackstack().get(this.mainRouter.getBackstackSize() - 1).controller() instanceof TransferFilesViewController)) {
                ((BaseMasterSectionMenuViewController) this.mainRouter.getBackstack().get(0).controller()).showSection("trasnfer_tag", new TransferFilesViewController());
            }
        } else if (intent != null && intent.getAction() != null && intent.getAction().equalsIgnoreCase("id.ixnenex.show_playlist")) {
            // An existing player gets the new source tag and is maximized only while attached; any
            // exception is reported rather than thrown.
            if (this.playListRouter.hasRootController()) {
                PlayListTracksViewControllerDismissable playListTracksViewController = (PlayListTracksViewControllerDismissable) this.playListRouter.getControllerWithTag("PlayListViewController");
                if (playListTracksViewController != null && playListTracksViewController.isAttached()) {
                    try {
                        playListTracksViewController.sourceTag = intent.getStringExtra("extra_source_playlist");
                        playListTracksViewController.setSourceTag(intent.getStringExtra("extra_source_playlist"));
                        playListTracksViewController.maximize();
                    } catch (Exception e) {
                        ErrorLogger.report(e);
                    }
                }
            } else {
                // With no player yet, a new one is pushed as the playlist root with a vertical
                // transition, carrying the intent's source tag.
                PlayListTracksViewControllerDismissable playListTracksViewController2 = new PlayListTracksViewControllerDismissable();
                playListTracksViewController2.sourceTag = intent.getStringExtra("extra_source_playlist");
                this.playListRouter.setRoot(RouterTransaction.with(playListTracksViewController2).pushChangeHandler(new VerticalChangeHandler()).tag("PlayListViewController"));
            }
        }
        // The superclass call comes after routing, so the routers are updated before the framework
        // handles the intent.
        super.onNewIntent(intent);
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
    }

    @Override
    @SuppressLint("CheckResult")
    public final void onResume() {
        super.onResume();
        // Loading the Realm configuration here runs its migration check; the empty catch leaves
        // realmChecked false so the next resume tries again.
        if (!this.realmChecked) {
            try {
                Timber.d("REALM check migration in main router activity");
                TDownloadedApplication.getInstance().getRealmConfig(Boolean.FALSE);
                this.realmChecked = true;
            } catch (Exception ignored) {
            }
        }
        Timber.d("onResume mainactivity" + this.introPending);
        // The first resume after the tutorial is launched only clears the flag. Every other resume
        // enables ads and, when no ad-free purchase is recorded, runs the Play Services check.
        if (this.introPending) {
            this.introPending = false;
        } else {
            BannerAdManager mainAdManager = this.delegate;
            Timber.d("initapp onresume delegate: " + new Date().getTime());
            mainAdManager.adsEnabled = true;
            if (!mainAdManager.adFreePurchased) {
                mainAdManager.checkPlayServices();
            }
        }
        // Consent state 2 is saved before the purchase flow starts. The flow is launched with the
        // delegate's context cast to Activity and reports errors through PurchaseErrorListener.
        if (this.purchaseRequested) {
            this.purchaseRequested = false;
            BannerAdManager mainAdManager = this.delegate;
            Context context = mainAdManager.context;
            ConsentPreferences.saveConsentState(context, 2);
            BillingManager.getInstance().launchPurchase((Activity) context, new PurchaseErrorListener(mainAdManager));
        }
        // A fresh subscription on each resume; onStop disposes it, so purchase events are only
        // handled between resume and stop.
        this.purchaseDisposable = BillingManager.getInstance().purchaseSubject.subscribe(new AppLovinInitHandler(this));
        Timber.d("FLAGS: " + getWindow().getAttributes().flags);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Paired with onResume, which sets the flag back to true.
        this.delegate.adsEnabled = false;
    }

    @Override
    public final void onStop() {
        super.onStop();
        BannerAdManager mainAdManager = this.delegate;
        // The delegate's consent subscription is disposed, its ad-free flag reset to false and
        // consent state 0 saved on every stop. Until a later result sets them again, those values
        // stand.
        Disposable billingDisposable = mainAdManager.consentSubscription;
        if (billingDisposable != null) {
            billingDisposable.dispose();
        }
        mainAdManager.adFreePurchased = false;
        ConsentPreferences.saveConsentState(mainAdManager.context, 0);
        Disposable purchaseDisposable = this.purchaseDisposable;
        if (purchaseDisposable != null) {
            purchaseDisposable.dispose();
        }
        Disposable consentObserver = this.consentObserver;
        if (consentObserver != null) {
            consentObserver.dispose();
        }
    }

    @Override
    public final void showReferralDialog() {
        try {
            ReferralAskController referralAskController = new ReferralAskController();
            if (!this.referralRouter.hasRootController()) {
                // Lets back pop the last controller and leave the referral router empty, which is
                // what the empty check above relies on.
                this.referralRouter.setPopsLastView(true);
                this.referralRouter.setRoot(RouterTransaction.with(referralAskController).pushChangeHandler(new VerticalChangeHandler(false)).popChangeHandler(new FadeChangeHandler()).tag("referral"));
            }
        } catch (Exception e) {
            ErrorLogger.report(e);
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public final void onResume2() {
        // The catch also takes NoClassDefFoundError and UnsatisfiedLinkError, so class or native
        // library load failures in the consent path are reported instead of crashing the activity.
        try {
            Timber.d("must show consent dialog");
            loadConsentState();
        } catch (NoClassDefFoundError | UnsatisfiedLinkError | Exception e) {
            ErrorLogger.report(e);
        }
    }

    @Override
    public final void refresh() {
        String selection = this.lastSelection;
        // A null selection or any other selection leaves the banner as it is.
        if (selection != null && selection.equalsIgnoreCase("browser")) {
            BannerAdManager mainAdManager = this.delegate;
            if (mainAdManager != null) {
                mainAdManager.bannerSuspended = false;
                mainAdManager.initBanner();
            }
        }
    }

    /**
     * Builds two single sources, both subscribed once the consent manager is set up. One is the stored
     * consent state, mapped by ConsentStateMapper; the other is the consent source. Success goes
     * to ConsentAndReferralHandler, errors to ConsentEventConsumer.
     */
    public final void loadConsentState() {
        ConsentManager2 manager = (ConsentManager2) this.consentManager;
        TaskLoader taskLoader = new TaskLoader(manager, 0);
        Single loadSingle = Single.defer(taskLoader);
        CompletableSubject setupComplete = manager.setupComplete;
        // The deferred TaskLoader is not subscribed until setupComplete completes; if it never
        // completes, the zip below never emits.
        Single loadAfterSetup = loadSingle.delaySubscription(setupComplete);
        ConsentStateMapper consentStateMapper = new ConsentStateMapper(manager, 0);
        Single mappedState = loadAfterSetup.flatMap(consentStateMapper);
        ConsentManager2 manager2 = (ConsentManager2) this.consentManager;
        // Single.just reads consentSource now, when this method runs, not when setup completes, so
        // the zip gets the source as it was at call time.
        Single sourceSingle = Single.just(manager2.consentSource);
        CompletableSubject setupComplete2 = manager2.setupComplete;
        Single sourceAfterSetup = sourceSingle.delaySubscription(setupComplete2);
        // waits for both the stored consent state and the consent source before handling the result
        Single zipped = Single.zip(mappedState, sourceAfterSetup, new ConsentResultCombiner(19));
        ConsentAndReferralHandler onSuccess = new ConsentAndReferralHandler(this);
        ConsentEventConsumer onError = new ConsentEventConsumer(this, 0);
        Disposable observer = zipped.subscribe(onSuccess, onError);
        // Kept so onStop can dispose it; the handlers are then never called after a stop.
        this.consentObserver = observer;
    }

    public final void runStartupAction() {
        // StartupAction runs on an io thread and completion is observed on the main thread. The
        // empty subscribe gives no callbacks, so errors go to RxJava's global handler.
        StartupAction startupAction = new StartupAction(this, 0);
        Completable completable = Completable.fromAction(startupAction);
        SchedulerProvider.getInstance();
        Completable subscribed = completable.subscribeOn(Schedulers.io());
        SchedulerProvider.getInstance();
        subscribed.observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    public final void initBrowser() {
        Timber.d("INIT BROWSER");
        // The loading indicator is hidden even when the early return below is taken.
        this.llLoadingInitStatus.setVisibility(View.GONE);
        // Because of this guard the browser root is set at most once, though initBrowser runs from
        // both onRelease and the consent activity result. A transfer root set in onCreate also
        // blocks it.
        if (this.mainRouter.hasRootController() || this.mainRouter.getActivity() == null) {
            return;
        }
        BrowserViewController browserViewController = new BrowserViewController();
        this.mainRouter.setRoot(RouterTransaction.with(browserViewController).tag("browser_tag"));
        // The remote configuration request gets the new browser controller to deliver its result
        // to.
        this.configManager.fetchConfig(browserViewController);
        PreferenceStore preferences = PreferenceStore.getInstance(this, "tdownloader_preference");
        int intValue = ((Integer) preferences.getOrDefault("tdownloader_start_app_count", Integer.class, 0)).intValue();
        long longValue = ((Long) preferences.get(Long.class, "tdownloader_last_show_rating_timestamp")).longValue();
        long longValue2 = ((Long) preferences.get(Long.class, "tdownloader_first_open_app")).longValue();
        boolean booleanValue = ((Boolean) preferences.get(Boolean.class, "tdownloader_user_voted_app")).booleanValue();
        boolean booleanValue2 = ((Boolean) preferences.getOrDefault("tdownloader_dont_show_anymore", Boolean.class, Boolean.FALSE)).booleanValue();
        // Once the user has voted or opted out, nothing is read or written further: no start
        // count, no timestamps.
        if (!booleanValue && !booleanValue2) {
            long currentTimeMillis = CallbackDispatcher.currentTimeMillis();
            // A zero first-open time marks the first run, and the current time is stored as the
            // reference for the day thresholds.
            if (longValue2 == 0) {
                preferences.put(currentTimeMillis, "tdownloader_first_open_app");
                longValue2 = currentTimeMillis;
            }
            // Starts are only counted while the prompt has never been shown. After the first
            // prompt the count stays frozen.
            if (longValue == 0) {
                intValue++;
                preferences.put(intValue, "tdownloader_start_app_count");
            }
            // rating prompt: after 6 starts and 3 days, or after 7 days, then again every 7 days
            if (intValue >= 6 && currentTimeMillis - longValue2 >= 259200000L && longValue == 0) {
                preferences.put(currentTimeMillis, "tdownloader_last_show_rating_timestamp");
                // Each branch stores the prompt time before posting DispatchRunnable to the root
                // container with a 500 ms delay. The stored time moves later checks to the third
                // branch.
                this.flRootContainer.postDelayed(new DispatchRunnable(this, 4), 500L);
            } else if (currentTimeMillis - longValue2 >= 604800000L && longValue == 0) {
                preferences.put(currentTimeMillis, "tdownloader_last_show_rating_timestamp");
                this.flRootContainer.postDelayed(new DispatchRunnable(this, 4), 500L);
            } else if (currentTimeMillis - longValue >= 604800000L && longValue > 0) {
                preferences.put(currentTimeMillis, "tdownloader_last_show_rating_timestamp");
                this.flRootContainer.postDelayed(new DispatchRunnable(this, 4), 500L);
            }
        }
    }

    @Override
    public final void onConfirm() {
        BannerAdManager mainAdManager = this.delegate;
        if (mainAdManager != null) {
            mainAdManager.preloadAdSdk();
        }
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void clear() {
    }

    @Override
    public final void setLoading(boolean visible) {
        // Shows or hides the status view; other views are untouched.
        if (!visible) {
            this.statusView.setVisibility(View.GONE);
        } else {
            this.statusView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onCancel() {
        // Asks the delegate to open an ad under the "default_adv" tag, with no null check on the
        // delegate.
        this.delegate.openAdIfAllowed("default_adv");
    }

    @Override
    public final void onRetry() {
        Timber.d("UNLOCK ADV");
        this.advLocked = false;
        // TRUE on the subject means unlocked, matching the seed value from onCreate.
        this.advLockSubject.onNext(Boolean.TRUE);
    }

    @Override
    public final void onError() {
        BannerAdManager mainAdManager = this.delegate;
        if (mainAdManager != null) {
            // Product details load on an io thread and the result comes back on the main thread to
            // PurchaseCallback with mode 2. setListener uses the same chain with mode 0.
            Single purchaseState = mainAdManager.repository.loadProductDetails();
            SchedulerProvider.getInstance();
            CallbackDispatcher.observeOnMainThread(purchaseState.subscribeOn(Schedulers.io())).subscribe(new PurchaseCallback(mainAdManager, 2));
        }
    }

    @Override
    public final ReplaySubject getPresenter() {
        // Handing out the ReplaySubject itself means each subscriber first replays every earlier
        // lock change, starting with the TRUE from onCreate.
        return this.advLockSubject;
    }

    @Override
    public final void finish() {
        // Both interstitials held by the shared InterstitialManager are destroyed before
        // finishing; onDestroy later destroys only the default one.
        InterstitialManager instance = InterstitialManager.getInstance(this);
        MaxInterstitialAd maxInterstitialAd = instance.defaultInterstitialAd;
        if (maxInterstitialAd != null) {
            maxInterstitialAd.destroy();
        }
        MaxInterstitialAd maxInterstitialAd2 = instance.downloadInterstitialAd;
        if (maxInterstitialAd2 != null) {
            maxInterstitialAd2.destroy();
        }
        try {
            // Unregistering here means the receiver stops before the activity finishes; the catch
            // covers a receiver that is already gone.
            unregisterReceiver(this.shareLinkReceiver);
        } catch (Exception ignored) {
        }
        super.finish();
    }

    @Override
    public final void showMessage(String tag) {
        BannerAdManager mainAdManager = this.delegate;
        if (mainAdManager != null) {
            // The tag selects which ad the delegate may open; nothing happens once onDestroy has
            // cleared the delegate.
            mainAdManager.openAdIfAllowed(tag);
        }
    }

    @Override
    public final ActionBar getSupportActionBar() {
        return super.getSupportActionBar();
    }

    @Override
    public final void setSupportActionBar(Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
    }

    @Override
    public final void onLoadError(Integer acquiredCount) {
        try {
            // Unlike showReferralDialog, this always replaces the referral root, showing the
            // acquired count even if another referral controller is on screen.
            ReferralAcquiredUpdateController referralAcquiredUpdateController = new ReferralAcquiredUpdateController(0);
            referralAcquiredUpdateController.acquiredCount = acquiredCount;
            this.referralRouter.setPopsLastView(true);
            this.referralRouter.setRoot(RouterTransaction.with(referralAcquiredUpdateController).pushChangeHandler(new VerticalChangeHandler(false)).popChangeHandler(new FadeChangeHandler()).tag("referral"));
        } catch (Exception e) {
            ErrorLogger.report(e);
        }
    }

    @Override
    public final void setListener(BaseController.ViewListener listener) {
        BannerAdManager mainAdManager = this.delegate;
        if (mainAdManager != null) {
            // The listener is stored before the product details load starts, so PurchaseCallback
            // can reach it when the result arrives.
            mainAdManager.rewardCallback = listener;
            Single purchaseState = mainAdManager.repository.loadProductDetails();
            SchedulerProvider.getInstance();
            CallbackDispatcher.observeOnMainThread(purchaseState.subscribeOn(Schedulers.io())).subscribe(new PurchaseCallback(mainAdManager, 0));
        }
    }

    @Override
    public final void onStartup() {
        // Startup goes through the same consent loading path as onResume2.
        onResume2();
    }

    @Override
    public final void onBack() {
        Timber.d("LOCK ADV");
        this.advLocked = true;
        // FALSE on the subject means locked; isReady returns true from here until onRetry.
        this.advLockSubject.onNext(Boolean.FALSE);
    }

    @Override
    public final void onRelease() {
        Timber.d("initapp browsercontroller: " + new Date().getTime());
        // Called when the consent flow releases the app. Repeated calls are harmless because of
        // the root check in initBrowser.
        initBrowser();
    }

    @Override
    public final void hideProgress() {
        BannerAdManager mainAdManager = this.delegate;
        if (mainAdManager != null) {
            // Same banner restart as refresh, but without checking the last selection.
            mainAdManager.bannerSuspended = false;
            mainAdManager.initBanner();
        }
    }

    @Override
    public final boolean isReady() {
        // Reports the lock flag directly, so ready means the ads are locked.
        return this.advLocked;
    }

    @Override
    public final void showError(String selection) {
        Timber.d("LAST SELECTION: " + selection);
        // The selection is stored both here, for refresh, and on the delegate as its last ad tag.
        this.lastSelection = selection;
        this.delegate.lastAdTag = selection;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Timber.d(requestCode + " , " + resultCode);
        // Request 11000 is the consent screen. All three outcomes (buy, accept, error or cancel)
        // end in initBrowser, so the browser opens whatever the user picked.
        if (requestCode == 11000) {
            if (resultCode == RESULT_OK) {
                // "buy" marks the delegate ad-free and sets purchaseRequested, so billing starts
                // on the next resume. Any other OK result saves consent state 3 and clears the
                // ad-free flag.
                if (intent.getStringExtra("result").equalsIgnoreCase("buy")) {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance(this);
                    Bundle bundle = new Bundle();
                    tracker.firebase.logEvent("consent_gdpr_buy", bundle);
                    this.purchaseRequested = true;
                    BannerAdManager mainAdManager = this.delegate;
                    mainAdManager.adFreePurchased = true;
                    mainAdManager.refreshPrivacyState();
                } else {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance(this);
                    Bundle bundle = new Bundle();
                    tracker.firebase.logEvent("consent_gdpr_accepted", bundle);
                    ConsentPreferences.saveConsentState(this, 3);
                    this.delegate.adFreePurchased = false;
                }
            } else {
                AnalyticsTracker tracker = AnalyticsTracker.getInstance(this);
                Bundle bundle = new Bundle();
                tracker.firebase.logEvent("consent_gdpr_error", bundle);
                // A non-OK result saves consent state 0 and makes the delegate refresh its privacy
                // state.
                ConsentPreferences.saveConsentState(this, 0);
                this.delegate.refreshPrivacyState();
            }
            initBrowser();
        } else if (requestCode == 5009) {
            // Request 5009 only touches the BillingManager singleton; no result data is read.
            BillingManager.getInstance();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        Timber.d("CHANGED");
        // Controllers subscribed to configurationSubject get the new configuration after the
        // superclass has applied it.
        this.configurationSubject.onNext(configuration);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Start time for the init-duration log written after the receiver is registered.
        long currentTimeMillis = System.currentTimeMillis();
        setContentView(R.layout.main_router_activity);
        // Lazily creates the shared consent manager with this activity; later activities reuse the
        // existing instance.
        if (ConsentManager2.instance == null) {
            ConsentManager2.instance = new ConsentManager2(this);
        }
        ConsentManager2 consentManagerInstance = ConsentManager2.instance;
        this.consentManager = consentManagerInstance;
        // Consent changes are handled on the main thread; this subscription lives until onDestroy,
        // unlike the ones disposed in onStop.
        this.consentSubscription = consentManagerInstance.consentChanges.observeOn(AndroidSchedulers.mainThread()).subscribe(new ConsentEventConsumer(this, 1));
        this.delegate = new BannerAdManager(this);
        // Fills the @BindView containers; the banner and playlist containers are handed to the
        // delegate just below, so binding must come first.
        ButterKnife.bind(this);
        BannerAdManager mainAdManager = this.delegate;
        TimeUnit unit = TimeUnit.SECONDS;
        SchedulerProvider.getInstance();
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        // starts the delegate after a 3 second delay
        Completable timer = Completable.timer(3L, unit, mainScheduler);
        AdsStartupHandler timerAction = new AdsStartupHandler(mainAdManager);
        Disposable timerObserver = timer.subscribe(timerAction);
        // The timer's disposable is kept on the delegate, which owns the delayed start.
        mainAdManager.pendingDisposable = timerObserver;
        BannerAdManager mainAdManager2 = this.delegate;
        RelativeLayout rlAdvBanner = this.rlAdvBanner;
        FrameLayout clPlayListRootContainer = this.clPlayListRootContainer;
        mainAdManager2.bannerContainer = rlAdvBanner;
        mainAdManager2.adContainer = clPlayListRootContainer;
        ConsentAndReferralHandler consentAndReferralHandler = new ConsentAndReferralHandler(this);
        Completable consentCompletable = Completable.fromAction(consentAndReferralHandler);
        SchedulerProvider.getInstance();
        // ConsentAndReferralHandler runs once on the main thread during creation, separate from
        // its use as the consent success handler.
        consentCompletable.subscribeOn(AndroidSchedulers.mainThread()).subscribe();
        // A launch intent's "url" extra (the link of a push message) is opened once the activity is up.
        Completable.fromAction(new DeepLinkHandler(this, 0)).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
        CastManager castManager = PlaybackController.getInstance(TDownloadedApplication.appContext).castManager;
        // A new session listener for the shared cast manager is installed on every activity
        // creation.
        castManager.castSessionHolder = new CastSessionListener(castManager);
        if (!this.audioBindingDisabled) {
            this.audioServiceConnection = new AudioServiceConnection(this);
            // BIND_AUTO_CREATE starts the audio service if it isn't running; onDestroy unbinds
            // through the same connection.
            bindService(new Intent(this, BackgroundAudioService.class), this.audioServiceConnection, BIND_AUTO_CREATE);
        }
        try {
            // From Android P the layout extends under the system bars with stable insets; older
            // versions hide the status bar. Failures are ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        } catch (Exception ignored) {
        }
        AppContextHolder.application = getApplication();
        this.configurationSubject = PublishSubject.create();
        (this.advLockSubject = ReplaySubject.create()).onNext(Boolean.TRUE);
        // On a fresh launch the main router stays empty for initBrowser. The browser root is only
        // set here when recreating from a saved bundle that restored no root.
        if (!(this.mainRouter = Conductor.attachRouter(this, this.flRootContainer, bundle)).hasRootController() && bundle != null) {
            this.mainRouter.setRoot(RouterTransaction.with(new BrowserViewController()).tag("browser_tag"));
        }
        this.playListRouter = Conductor.attachRouter(this, this.clPlayListRootContainer, null);
        // The referral router restores from the bundle, so an open referral dialog survives
        // recreation.
        this.referralRouter = Conductor.attachRouter(this, this.flReferralRootContainer, bundle);
        // The referral check may show the ask at once (showReferralDialog), so it runs once the
        // referral router is attached.
        mainAdManager.checkReferral();
        // Same counter reset as onNewIntent, but with null checks on the application and its
        // transfer manager.
        if (getIntent().getAction() != null && getIntent().getAction().equalsIgnoreCase("id.ixnenex.show_transfer_tasks")) {
            if (TDownloadedApplication.getInstance() != null && TDownloadedApplication.getInstance().transferManager != null) {
                TransferManager transferManager = TDownloadedApplication.getInstance().transferManager;
                synchronized (TransferManager.LOCK) {
                    transferManager.badgeCount = 0;
                    transferManager.notifiedCount = 0;
                }
            }
            // With an empty main router the transfer list itself becomes the root. initBrowser
            // then returns early and no browser is created.
            if (this.mainRouter.getBackstack().size() > 0) {
                ((BaseMasterSectionMenuViewController) this.mainRouter.getBackstack().get(0).controller()).showSection("trasnfer_tag", new TransferFilesViewController());
            } else {
                this.mainRouter.setRoot(RouterTransaction.with(new TransferFilesViewController()).tag("trasnfer_tag"));
            }
        } else if (getIntent().getAction() != null && getIntent().getAction().equalsIgnoreCase("id.ixnenex.show_playlist")) {
            // The playlist router was attached without a saved bundle, so the else branch builds a
            // fresh player with the intent's source tag.
            if (this.playListRouter.hasRootController()) {
                try {
                    PlayListTracksViewControllerDismissable playListTracksViewController = (PlayListTracksViewControllerDismissable) this.playListRouter.getControllerWithTag("PlayListViewController");
                    if (playListTracksViewController != null) {
                        playListTracksViewController.sourceTag = getIntent().getStringExtra("extra_source_playlist");
                        playListTracksViewController.setSourceTag(getIntent().getStringExtra("extra_source_playlist"));
                        playListTracksViewController.maximize();
                    }
                } catch (Exception e) {
                    ErrorLogger.report(e);
                }
            } else {
                PlayListTracksViewControllerDismissable playListTracksViewController = new PlayListTracksViewControllerDismissable();
                playListTracksViewController.sourceTag = getIntent().getStringExtra("extra_source_playlist");
                RouterTransaction transaction = Dispatcher2.withVerticalTransition(RouterTransaction.with(playListTracksViewController)).popChangeHandler(new VerticalChangeHandler());
                transaction.tag("PlayListViewController");
                this.playListRouter.setRoot(transaction);
            }
        }
        // A source playlist pending in PlaybackController recreates the player. Its setRoot
        // replaces any player the playlist intent set just above.
        if (PlaybackController.getInstance(TDownloadedApplication.appContext).pendingSourcePlaylist != null) {
            PlayListTracksViewControllerDismissable playListTracksViewController = new PlayListTracksViewControllerDismissable();
            playListTracksViewController.sourceTag = PlaybackController.getInstance(TDownloadedApplication.appContext).pendingSourcePlaylist;
            this.playListRouter.setRoot(RouterTransaction.with(playListTracksViewController).pushChangeHandler(new VerticalChangeHandler()).tag("PlayListViewController"));
        }
        // Runs the startup action during creation as well; onNewIntent repeats it later.
        runStartupAction();
        POBApplicationInfo applicationInfo = new POBApplicationInfo();
        try {
            // A malformed store URL only prints the stack trace, and the application info is still
            // passed to OpenWrap without it.
            applicationInfo.setStoreURL(new URL(getString(R.string.store_url)));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        OpenWrapSDK.setApplicationInfo(applicationInfo);
        // The mediation provider is set before initializeSdk, which reports completion to
        // AppLovinInitHandler.
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new AppLovinInitHandler(this));
        // RECEIVER_NOT_EXPORTED limits the "total_choose_app_share_link" broadcast to this app.
        registerReceiver(this.shareLinkReceiver = new ReferralAppReceiver(this), new IntentFilter("total_choose_app_share_link"), Context.RECEIVER_NOT_EXPORTED);
        Timber.d("diff init time: " + (System.currentTimeMillis() - currentTimeMillis));
        ConfigAppManager configAppManager = ConfigAppManager.getInstance();
        this.configManager = configAppManager;
        Context context = configAppManager.appContext;
        // An empty stored GUID means none exists yet: a random UUID is stored and the server must
        // be called.
        String guid = (String) PreferenceStore.getInstance(context, "tdownloader_preference").getOrDefault("tdownloader_guid_created_local", String.class, "");
        boolean needsServerCheck = true;
        if (guid.equalsIgnoreCase("")) {
            guid = UUID.randomUUID().toString();
            PreferenceStore.getInstance(context, "tdownloader_preference").put(guid, "tdownloader_guid_created_local");
        } else {
            String serverCheck = (String) PreferenceStore.getInstance(context, "tdownloader_preference").getOrDefault("tdownloader_guid_created_server_check", String.class, "");
            // With a stored server check, the service is only enabled when the hash of the GUID
            // plus the fixed suffix matches it, ignoring case. Either way no server call is made.
            if (!serverCheck.equalsIgnoreCase("")) {
                Timber.d("SERVICE not need call server");
                String expectedCheck = DeviceUtils.hash(guid.concat("SALT_PLACEHOLDER"));
                if (expectedCheck != null && expectedCheck.equalsIgnoreCase(serverCheck)) {
                    Timber.d("SERVICE enable service");
                    configAppManager.ready = true;
                }
                needsServerCheck = false;
            }
        }
        // Example: a stored GUID with no server check. The request goes to the register URL with
        // guid, the fixed bundle id, v=154 and the lowercased device language. ServerCheckCallback
        // receives the GUID.
        if (needsServerCheck) {
            Timber.d("SERVICE need to call service check");
            String version = String.valueOf(154);
            String language = DeviceUtils.getLanguage(TDownloadedApplication.getInstance().getApplicationContext()).toLowerCase();
            String url = new StringBuilder(ConfigEndpoints.registerDeviceUrl(context)).append("?guid=")
                    .append(guid)
                    .append("&bundleId=android.it.appideas.totaldownloader&v=")
                    .append(version)
                    .append("&lang=")
                    .append(language)
                    .toString();
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            Request request = builder.build();
            configAppManager.httpClient.newCall(request).enqueue(new ServerCheckCallback(configAppManager, guid));
        }
        PreferenceStore preferences = PreferenceStore.getInstance(this, "tdownloader_preference");
        // A user who hasn't seen the tutorial is sent there and introPending holds back ad start
        // on the next resume. Otherwise the migration check may open the storage migration screen.
        if (!(Boolean) preferences.getOrDefault("tdownloader_preference_shown_tutorial", Boolean.class, Boolean.FALSE)) {
            this.introPending = true;
            startActivity(new Intent(this, IntroAppActivity.class));
        } else {
            MigrationChecker migrationChecker = MigrationChecker.getInstance();
            boolean needsMigration;
            synchronized (migrationChecker.lock) {
                boolean migrationCompleted = (Boolean) migrationChecker.preferences.getOrDefault("tdownloader_migration_completed", Boolean.class, Boolean.FALSE);
                // The first check caches the stored completion flag; only a completed migration
                // marks the checker as checked. Until then each check re-scans for legacy data.
                if (!migrationChecker.checked) {
                    migrationChecker.migrationCompleted = migrationCompleted;
                    if (migrationCompleted) {
                        migrationChecker.checked = true;
                        needsMigration = false;
                    } else {
                        needsMigration = migrationChecker.hasLegacyData();
                    }
                } else {
                    // In this code checked only becomes true along with migrationCompleted, so
                    // this branch yields false.
                    needsMigration = !migrationChecker.migrationCompleted;
                }
            }
            if (needsMigration) {
                startActivity(new Intent(this, MigrationDataStorageActivity.class));
            }
        }
    }

    @Override
    public final void onDestroy() {
        // The consent subscription from onCreate is disposed; the onStop disposables were already
        // released.
        this.consentSubscription.dispose();
        BannerAdManager mainAdManager = this.delegate;
        MaxAdView bannerView = mainAdManager.adView;
        if (bannerView != null) {
            bannerView.destroy();
        }
        MaxInterstitialAd interstitialAd = InterstitialManager.getInstance((Activity) mainAdManager.context).defaultInterstitialAd;
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // From here on, delegate callbacks without a null check would fail if they were still
        // invoked.
        this.delegate = null;
        super.onDestroy();
        try {
            TDownloadedApplication application = TDownloadedApplication.getInstance();
            // After the superclass teardown, the Realm instance is closed and the shared Realm
            // compacted at the live version. Any Realm error or exception is reported.
            Realm.getInstance(application.getRealmConfig(Boolean.FALSE)).close();
            OsSharedRealm sharedRealm = OsSharedRealm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(Boolean.FALSE), OsSharedRealm.VersionID.LIVE);
            sharedRealm.compact();
            sharedRealm.close();
        } catch (RealmError | Exception e) {
            ErrorLogger.report(e);
        }
        try {
            // finish may already have unregistered the receiver; the resulting exception is
            // swallowed.
            unregisterReceiver(this.shareLinkReceiver);
        } catch (Exception ignored) {
        }
        AudioServiceConnection connection = this.audioServiceConnection;
        if (connection != null) {
            // Only unbinds when onCreate bound the service, that is when audio binding was not
            // disabled.
            unbindService(connection);
        }
    }

    public final void startPlayList(ArrayList<MediaItem2> tracks, int startIndex, String playlistId, @Nullable OkHttpClient okHttpClient, String playTitle, String sourcePlaylist, String subtitle) {
        // Each call logs a "start_playlist" analytics event before touching the player.
        AnalyticsTracker tracker = AnalyticsTracker.getInstance(this);
        Bundle bundle = new Bundle();
        tracker.firebase.logEvent("start_playlist", bundle);
        // With no player, a new controller is built from the tracks and pushed with a 300 ms
        // vertical transition, then told which track to select.
        if (!this.playListRouter.hasRootController()) {
            PlayListTracksViewControllerDismissable playListTracksViewController = new PlayListTracksViewControllerDismissable(playlistId, tracks, sourcePlaylist, startIndex);
            this.playListRouter.setRoot(RouterTransaction.with(playListTracksViewController).pushChangeHandler(new VerticalChangeHandler(300L)).tag("PlayListViewController"));
            playListTracksViewController.setSourceTag(sourcePlaylist);
            // The subtitle argument is stored in the controller's playlistId field; the playlist
            // id itself goes to the constructor.
            playListTracksViewController.playlistId = subtitle;
            playListTracksViewController.selectTrack(startIndex, playTitle);
        } else {
            PlayListTracksViewControllerDismissable playListTracksViewController2 = (PlayListTracksViewControllerDismissable) this.playListRouter.getControllerWithTag("PlayListViewController");
            // An unmatched tag leaves the call with no effect beyond the analytics event.
            if (playListTracksViewController2 != null) {
                playListTracksViewController2.playlistKey = playlistId;
                PlaybackController playbackController = playListTracksViewController2.playbackManager;
                // The queue is only replaced when the playback controller is on a different
                // playlist id, ignoring case. For the same playlist the existing tracks stay and
                // only the selected track changes.
                if (playbackController != null && !playbackController.currentPlaylistId.equalsIgnoreCase(playlistId)) {
                    playListTracksViewController2.playingPosition = startIndex;
                    // Clearing and refilling the controller's list, then notifying the adapter,
                    // keeps the list on screen in step with the new playback queue.
                    playListTracksViewController2.tracks.clear();
                    playListTracksViewController2.tracks.addAll(tracks);
                    playbackController.setQueue(tracks);
                    playbackController.currentIndex = startIndex;
                    RecyclerView.Adapter adapter = playListTracksViewController2.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                playListTracksViewController2.sourceTag = sourcePlaylist;
                playListTracksViewController2.setSourceTag(sourcePlaylist);
                playListTracksViewController2.playlistId = subtitle;
                playListTracksViewController2.selectTrack(startIndex, playTitle);
            }
        }
    }

    public final void dismissPlayList() {
        Timber.d("popup and clean");
        // Popping the only controller leaves the playlist router without a root, which
        // onBackPressed and startPlayList treat as no player. The container's views are then
        // removed.
        this.playListRouter.popCurrentController();
        this.clPlayListRootContainer.removeAllViews();
    }
}
