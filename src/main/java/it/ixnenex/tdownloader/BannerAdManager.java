/*
 * Manages the banner ad's load state and visibility, and links it with the interstitial, the
 * shared rewarded ad and a timed referral dialog for a hosting activity that also implements
 * Callback. The constructor registers this object as the interstitial listener, creates or reuses
 * the RewardedAdManager singleton and becomes its listener. initBanner, refreshPrivacyState,
 * checkStartupAd and openAdIfAllowed each load product details on a new thread, map the result and
 * handle it on the main thread through handler objects built with this manager. Flags such as
 * bannerLoaded, rewardedReady and skipNextAd are shared state written by SDK callbacks here and in
 * RewardedAdManager.
 */
package it.ixnenex.tdownloader;

import app.search.InterstitialAdAction;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.billing.BillingManager;
import app.billing.ConsentManager;
import app.billing.ReferralLinkBuilder;

import app.ads4.AdsStartupHandler;
import app.ads4.AdsEventHandler;

import app.archive.adapter.DispatchingCallback;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.android.gms.common.GoogleApiAvailability;

import app.dispatch2.CallbackDispatcher2;

import functions.ResultMapper;
import app.media2.ControllerCallback;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import mappers.ConfigMapper;

import app.prefs.AppExecutor;
import app.prefs.AppUtils;
import app.prefs.PreferenceStore;

import app.consent.ErrorLogger;

import app.callbacks.CallbackDispatcher;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;

/**
 * Owns the full lifecycle of the AppLovin MAX banner.
 */
public final class BannerAdManager implements MaxAdViewAdListener, InterstitialManager.InterstitialListener, RewardedAdManager.Callback
{
	/**
	 * The constructor casts this to both Activity and Callback, so it must be an Activity that
	 * implements Callback, or construction throws ClassCastException.
	 */
	public final Context context;
	public final Callback callback;

	/**
	 * Disposed in releaseResources only if it is set and still active.
	 */
	public Disposable pendingDisposable;
	/**
	 * Holds the subscription to the billing connection subject made in checkPlayServices.
	 */
	public Disposable consentSubscription;
	/**
	 * Replaced on each checkStartupAd call, which first disposes the previous subscription, so
	 * only one startup check is active at a time.
	 */
	public Disposable startupDisposable;
	public boolean forceAdCheck;
	public boolean adsEnabled;
	public boolean adFreePurchased;
	/**
	 * Set true by RewardedAdManager when a rewarded ad loads, and false after a rewarded video
	 * completes.
	 */
	public boolean rewardedReady;
	/**
	 * onAdLoaded and onAdLoadFailed both clear bannerLoading; only onAdLoaded sets bannerLoaded.
	 */
	public boolean bannerLoaded = false;
	public boolean bannerLoading = false;
	//to avoid two ads popup at the same time
	public boolean skipNextAd;

	public MaxAdView adView;
	public RelativeLayout bannerContainer;
	public FrameLayout adContainer;

	/**
	 * RewardedAdManager calls onDismiss on this when a rewarded ad fails to load, and onDecline
	 * when the video completes; it checks for null first.
	 */
	public BaseController.ViewListener rewardCallback;
	public final BillingManager repository;
	public boolean bannerVisible;
	public final RewardedAdManager rewardedAdManager;

	public boolean referralChecking;
	public String lastAdTag;
	public boolean consentApplied;
	/**
	 * Cleared by MainRouterActivity right before it asks for the banner again (initBanner).
	 */
	public boolean bannerSuspended;

	public BannerAdManager(Context context)
	{
		this.context = context;
		this.callback = (Callback)context;
		repository = BillingManager.getInstance();

		Activity activity = (Activity)context;
		// Wire up the full-screen ad listener
		InterstitialManager.getInstance(activity).interstitialListener = this;
		// Create the shared rewarded ad manager on first use
		if(RewardedAdManager.instance == null)
		{
			// loading is set to FALSE before publishing the instance because showRewardedAd
			// unboxes it with !loading, which would throw on null; activity is needed by
			// initRewardedAd for the ad unit string.
			synchronized(RewardedAdManager.class)
			{
				RewardedAdManager manager = new RewardedAdManager();
				manager.loading = Boolean.FALSE;
				manager.activity = activity;
				RewardedAdManager.instance = manager;
			}
		}
		rewardedAdManager = RewardedAdManager.instance;
		// Creates the rewarded ad without showing it, then posts a delayed retry; for a fresh
		// manager retryCount becomes 1, giving a 2 second delay.
		rewardedAdManager.initRewardedAd(true);
		rewardedAdManager.scheduleRetry();
		// RewardedAdManager casts listener back to BannerAdManager in its callbacks.
		rewardedAdManager.listener = this;
	}

	/*************************************************************************************************/

	@SuppressLint("CheckResult")
	public void preloadAdSdk()
	{
		ReferralLinkBuilder referralLinkBuilder = ReferralLinkBuilder.getInstance(context);
		// The returned Disposable is not kept, so this work cannot be cancelled from here.
		AppExecutor.observeOnMainThread(Single.create(new DispatchingCallback(referralLinkBuilder, 2)).subscribeOn(AppExecutor.getInstance().newThreadScheduler())).subscribe((io.reactivex.functions.BiConsumer) new CallbackDispatcher(17));
	}

	/**
	 * Hides the banner and collapses its height.
	 */
	public void hideBanner()
	{
		if(bannerContainer != null)
		{
			bannerContainer.setVisibility(View.GONE);
			RelativeLayout.LayoutParams laboa = (RelativeLayout.LayoutParams)bannerContainer.getLayoutParams();
			// Zero height together with GONE collapses the space; setLayoutParams applies the
			// change. The container's params must be RelativeLayout.LayoutParams.
			laboa.height = (int)AppUtils.dpToPx(0.0F, context);
			bannerContainer.setLayoutParams(laboa);
		}
	}


	@SuppressLint("CheckResult")
	public void initBanner()
	{
		String TAG = "INIT BANNER IF NEEDED";
		Timber.d(TAG);
		// Errors become false rather than reaching the handler, which runs on the main thread.
		repository.loadProductDetails()
									 .subscribeOn(AppExecutor.getInstance().newThreadScheduler()).map(new ResultMapper(14))
				.onErrorReturnItem(false)
				.observeOn(AppExecutor.getInstance().getMainThreadScheduler())
				.subscribe((BiConsumer) new AdsEventHandler(this, 2));
	}

	public void checkReferral()
	{
		Date now = new Date();

		// A stored 0 means the dialog has never been timed.
		Long lastReferral = (Long)PreferenceStore.getInstance(context, "tdownloader_preference").get("tdownloader_last_time_referral_shown", Long.class, 0L);

		// The first call only records the current time, so the dialog can first appear one full
		// interval later.
		if(lastReferral == 0)
		{
			PreferenceStore.getInstance(context, "tdownloader_preference").put(now.getTime(), "tdownloader_last_time_referral_shown");
		}
		else
		{
			// The interval is in minutes; an unset value of 0 falls back to 10080 minutes (7 days,
			// 604,800,000 ms).
			int nOfMinutes2Wait = (int)PreferenceStore.getInstance(context, "tdownloader_preference").get("tdownloader_time_min_beetwen_referral_dialog", Integer.class, 0);
			Timber.d("time To wait in minutes for referral: " + nOfMinutes2Wait);

			if(nOfMinutes2Wait == 0)
			{
				nOfMinutes2Wait = 10080; //weekly
			}

			// For example, with the default interval and the last showing 8 days ago, 8 days is at
			// least 7, so the timestamp is reset and the dialog is shown.
			if(now.getTime() - lastReferral >= TimeUnit.MINUTES.toMillis(nOfMinutes2Wait))
			{
				PreferenceStore.getInstance(context, "tdownloader_preference").put(now.getTime(), "tdownloader_last_time_referral_shown");
				ErrorLogger.getInstance();
				callback.showReferralDialog();
			}
			else if(!referralChecking)
			{
				Timber.d("CHECK REFERRAL");
				// Blocks a second lookup from starting while this one is in progress.
				referralChecking = true;
				Long referralWaitingTimestamp = (Long)PreferenceStore.getInstance(context, "tdownloader_preference").get("referral_complete_timestamp", Long.class, 0L);
				// The device's ANDROID_ID goes to the background lookup; its result and the stored
				// referral_complete_timestamp reach CallbackDispatcher2 on the main thread.
				String tmp = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
				//check if there is any referral
				ReferralLinkBuilder referralLinkBuilder = ReferralLinkBuilder.getInstance(context);
				AppExecutor.observeOnMainThread(Single.create(new androidx.privacysandbox.ads.adservices.java.internal.a_2(7, referralLinkBuilder, tmp))
													.subscribeOn(AppExecutor.getInstance().newThreadScheduler()))
					   .subscribe(new CallbackDispatcher2(24, this, referralWaitingTimestamp));
			}
		}
	}

	/**
	 * consentApplied is set even when not initialized. When initialized, consent is the granted
	 * flag of the first AppLovin item; a null list or no AppLovin item sends false.
	 */
	public void applyAppLovinConsent(List<ConsentManager.ConsentItem> list, boolean initialized)
	{
		this.consentApplied = true;
		if(initialized)
		{
			boolean hasAppLovinConsent = false;
			if(list != null)
			{
				for(ConsentManager.ConsentItem consentItem : list)
				{
					if(consentItem.network == ConsentManager.ConsentNetwork.AppLovin)
					{
						hasAppLovinConsent = consentItem.granted;
						break;
					}
				}
			}
			AppLovinPrivacySettings.setHasUserConsent(hasAppLovinConsent, context);
		}
	}

	@SuppressLint("CheckResult")
	public void refreshPrivacyState()
	{
		// Errors are turned into false before ControllerCallback receives the result on the main
		// thread.
		AppExecutor.observeOnMainThread(repository.loadProductDetails().map(new ConfigMapper(20)).flatMap(new AdsStartupHandler(this))
											.subscribeOn(AppExecutor.getInstance().newThreadScheduler()))
			   .onErrorReturnItem(false)
			   .subscribe((BiConsumer) new ControllerCallback(this, 7));
	}

	public void releaseResources()
	{
		if(pendingDisposable != null && !pendingDisposable.isDisposed())
		{
			pendingDisposable.dispose();
		}
		// Runs whether or not there was a pending subscription.
		callback.onRelease();
	}

	public interface Callback
	{
		void onStartup();

		void showReferralDialog();

		void onResume2();

		void onRelease();

		void onLoadError(Integer errorCode);
	}

	public void showBanner()
	{
		if(bannerContainer != null)
		{
			bannerContainer.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams laboa = (RelativeLayout.LayoutParams)bannerContainer.getLayoutParams();
			// Restores the height from the height_banner_adv dimension, reversing hideBanner.
			laboa.height = context.getResources().getDimensionPixelSize(R.dimen.height_banner_adv);
			bannerContainer.setLayoutParams(laboa);
		}
	}

	/**
	 * Runs the interstitial ad action unless the next ad was marked to be skipped.
	 */
	@SuppressLint("CheckResult")
	public void openAdIfAllowed(final String tt)
	{
		// skipNextAd is set when a rewarded video starts; this call consumes the flag and shows
		// nothing, so two ads do not open together.
		if(skipNextAd)
		{
			skipNextAd = false;
			return;
		}
		// adsEnabled is read once here, so later changes do not affect this request.
		final boolean v = adsEnabled;
		AppExecutor.observeOnMainThread(repository.loadProductDetails().map(new ResultMapper(12))
											.onErrorReturnItem(false)
											.subscribeOn(AppExecutor.getInstance().newThreadScheduler()))
			   .subscribe(new InterstitialAdAction(context, v, tt));
	}

	public void checkPlayServices()
	{
		// Returns early only when ad-free is purchased and the network is up; otherwise the checks
		// below run only if forceAdCheck is set or the device is offline.
		if(adFreePurchased && AppExecutor.isNetworkAvailable(context))
		{
			return;
		}
		if(forceAdCheck || !AppExecutor.isNetworkAvailable(context))
		{
			ErrorLogger.getInstance();
			ErrorLogger.getInstance();
			GoogleApiAvailability adinstance = GoogleApiAvailability.getInstance();
			int returnn = adinstance.isGooglePlayServicesAvailable(TDownloadedApplication.appContext);
			// 0 is ConnectionResult.SUCCESS, meaning Play services are usable.
			if(returnn == 0)
			{
				consentSubscription = BillingManager.getInstance().connectionSubject.subscribe(new AdsEventHandler(this, 1));
			}
			else
			{
				ErrorLogger.getInstance();
				int returnn2 = adinstance.isGooglePlayServicesAvailable(TDownloadedApplication.appContext);
				// Shows Play services' own resolution dialog with request code 5001.
				Dialog returnn3 = adinstance.getErrorDialog((Activity)context, returnn2, 5001);
				returnn3.show();
			}
		}
	}

	@SuppressLint("CheckResult")
	public void checkStartupAd()
	{
		Timber.d("initapp startupadvcheck: " + (new Date()).getTime());
		if(!adsEnabled)
		{
			return;
		}
		if(startupDisposable != null && !startupDisposable.isDisposed())
		{
			startupDisposable.dispose();
			startupDisposable = null;
		}
		// The previous check was disposed above, so its result can no longer arrive after this
		// one.
		startupDisposable = AppExecutor.observeOnMainThread(repository.loadProductDetails().map(new ResultMapper(13))
																.subscribeOn(AppExecutor.getInstance().newThreadScheduler()))
								   .onErrorReturnItem(false)
								   .subscribe((BiConsumer) new AdsEventHandler(this, 0));
	}

	@Override
	public void onAdDisplayFailed(MaxAd ad, final MaxError error)
	{
		Timber.d("ADBANNER onAdDisplayFailed, error: " + error.toString());
	}

	@Override
	public void onAdDisplayed(final MaxAd ad)
	{
	}

	@Override
	public void onAdHidden(final MaxAd ad)
	{
	}

	@Override
	public void onAdClicked(final MaxAd ad)
	{
	}

	@Override
	@SuppressLint("CheckResult")
	public void onAdLoaded(final MaxAd ad)
	{
		Timber.d("ADBANNER LOADED");
		try
		{
			// Marks the banner loaded before the follow-up work; any exception is logged and not
			// rethrown into the SDK callback.
			bannerLoaded = true;
			bannerLoading = false;
			ReferralLinkBuilder referralLinkBuilder = ReferralLinkBuilder.getInstance(context);
			Single.create(new DispatchingCallback(referralLinkBuilder, 2)).map(new ConfigMapper(21))
					.subscribeOn(AppExecutor.getInstance().newThreadScheduler())
					.observeOn(AppExecutor.getInstance().getMainThreadScheduler())
					.subscribe(new AdsStartupHandler(this));

		} catch(Exception e)
		{
			ErrorLogger.logException(e);
		}
	}

	@Override
	public void onAdLoadFailed(String adUnitId, MaxError error)
	{
		bannerLoaded = false;
		// Clearing both flags lets a later load attempt start again.
		bannerLoading = false;
		Timber.d("ADBANNER NOT LOADED, error: " + error.toString());
		hideBanner();
		if(adContainer != null)
		{
			// The cast requires adContainer's params to be FrameLayout.LayoutParams; all four
			// margins are set to zero.
			ViewGroup.MarginLayoutParams paramsad = (FrameLayout.LayoutParams)adContainer.getLayoutParams();
			paramsad.setMargins(0, 0, 0, 0);
			adContainer.setLayoutParams(paramsad);
		}
	}

	/**
	 * Interstitial closed: the banner state does not depend on it, so this is only logged.
	 */
	@Override
	public void onInterstitialDismissed()
	{
		Timber.d("INTERSTITIAL DISMISSED");
	}

	@Override
	public void onAdExpanded(final MaxAd ad)
	{
	}

	@Override
	public void onAdCollapsed(final MaxAd ad)
	{
	}
}
