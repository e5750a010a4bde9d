/*
 * Holds one process-wide MaxRewardedAd, created lazily from the activity and the rewarded ad unit
 * string, and retries with doubling delays after failed loads, failed displays and hides.
 * BannerAdManager creates the instance, sets loading and activity, then registers itself as
 * listener. The SDK callbacks cast the listener back to BannerAdManager to update its
 * rewardedReady and skipNextAd flags and to notify its rewardCallback. retryCount drives the
 * backoff and is reset to zero when an ad loads.
 */
package it.ixnenex.tdownloader;

import android.app.Activity;
import android.os.Handler;

import app.ads4.ConfigSaver;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import app.consent.ErrorLogger;

/**
 * Wraps the AppLovin MAX rewarded ad lifecycle.
 */
public final class RewardedAdManager implements MaxRewardedAdListener
{
	/**
	 * volatile so a newly published instance is visible to other threads.
	 */
	public static volatile RewardedAdManager instance;
	public MaxRewardedAd rewardedAd;
	public Activity activity;
	public Callback listener;
	/**
	 * Boxed, so it must be non-null before showRewardedAd unboxes it with !loading; the load
	 * callbacks here set it to false.
	 */
	public Boolean loading;

	public interface Callback
	{
	}

	public RewardedAdManager()
	{
	}

	/**
	 * Number of retries scheduled since the last successful load; it is the exponent of the
	 * backoff.
	 */
	public int retryCount;

	public void initRewardedAd(boolean checkOnly)
	{
		Timber.d("LAST CALL INIT REWARDED , only Init" + checkOnly);
		if(rewardedAd == null)
		{
			// activity must already be set; it supplies the ad unit string and is passed to the
			// SDK.
			rewardedAd = MaxRewardedAd.getInstance(activity.getString(R.string.mopub_ad_unit_id_rewarded), activity);
			rewardedAd.setListener(this);
			if(!checkOnly)
			{
				// rewardedAd is non-null by now, so showRewardedAd takes the ready or retry branch
				// instead of initializing again.
				showRewardedAd();
			}
		}
	}

	/**
	 * Schedules the next attempt with an exponential backoff capped at 64 seconds.
	 */
	public void scheduleRetry()
	{
		retryCount++;
		// For example, retryCount 1 gives 2 s, 3 gives 8 s, and 6 or more gives 64 s because the
		// exponent is capped at 6.
		long delay = TimeUnit.SECONDS.toMillis((long)Math.pow(2, Math.min(6, retryCount)));
		// A Handler built with no arguments posts to the calling thread's Looper.
		new Handler().postDelayed(new ConfigSaver(this, 1), delay);
	}

	public void showRewardedAd()
	{
		try
		{
			Timber.d("LAST CALL showNewIntertistialIfCan");
			// Creates the ad if missing, shows it if ready, and otherwise schedules a retry when
			// no load is in progress.
			if(rewardedAd == null)
			{
				initRewardedAd(false);
			}
			else if(rewardedAd.isReady())
			{
				Timber.d("LAST CALL show");
				rewardedAd.showAd();
			}
			else if(!loading)
			{
				scheduleRetry();
			}
		} catch(Exception c)
		{
			ErrorLogger.logException(c);
		}
	}

	@Override
	public void onAdClicked(final MaxAd ad)
	{

	}

	@Override
	public void onAdDisplayFailed(MaxAd ad, final MaxError error)
	{
		scheduleRetry();
	}

	@Override
	public void onAdDisplayed(final MaxAd ad)
	{
	}

	@Override
	public void onAdHidden(final MaxAd ad)
	{
		scheduleRetry();
	}

	@Override
	public void onAdLoadFailed(String adUnitId, MaxError error)
	{
		loading = false;
		if(listener != null)
		{
			// The cast requires listener to be a BannerAdManager.
			BannerAdManager manager = (BannerAdManager)listener;
			Timber.d("ADVREWARDED FAILED");
			BaseController.ViewListener rewardCallback = manager.rewardCallback;
			if(rewardCallback != null)
			{
				// A load failure is reported to the waiting caller as onDismiss.
				rewardCallback.onDismiss();
			}
		}
		scheduleRetry();
	}

	@Override
	public void onAdLoaded(final MaxAd ad)
	{
		loading = false;
		// Resets the backoff so the next retry starts at 2 seconds.
		retryCount = 0;
		if(listener != null)
		{
			BannerAdManager manager = (BannerAdManager)listener;
			Timber.d("ADVREWARDED SUCCESS");
			manager.rewardedReady = true;
		}
	}

	@Override
	public void onRewardedVideoCompleted(final MaxAd ad)
	{
		if(listener != null)
		{
			BannerAdManager manager = (BannerAdManager)listener;
			Timber.d("ADVREWARDED COMPLETED");
			BaseController.ViewListener rewardCallback = manager.rewardCallback;
			if(rewardCallback != null)
			{
				// Completion is reported as onDecline, and the ad is marked as no longer ready.
				rewardCallback.onDecline();
			}
			manager.rewardedReady = false;
		}
	}

	@Override
	public void onUserRewarded(final MaxAd ad, final MaxReward reward)
	{
	}

	@Override
	public void onRewardedVideoStarted(final MaxAd ad)
	{
		if(listener != null)
		{
			BannerAdManager manager = (BannerAdManager)listener;
			Timber.d("ADVREWARDED STARTED");
			// Makes the next openAdIfAllowed call skip its interstitial.
			manager.skipNextAd = true;
		}
	}

}
