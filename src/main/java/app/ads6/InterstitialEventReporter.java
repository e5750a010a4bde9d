/*
 * Extends the shared product reporter with interstitial callbacks for failure and readiness, each
 * with or without a reason string, and for rewards.
 */
package app.ads6;

public interface InterstitialEventReporter extends ProductEventReporter {
   void onInterstitialAdFailedWithReason(String interstitialName, String reason);

   void onInterstitialAdFailed(String interstitialName);

   void onInterstitialAdReadyWithReason(String interstitialName, String reason);

   void onInterstitialAdReady(String interstitialName);

   /**
    * The reward amount is passed as a plain int beside the interstitial's name.
    */
   void onInterstitialAdRewarded(String interstitialName, int rewardAmount);
}
