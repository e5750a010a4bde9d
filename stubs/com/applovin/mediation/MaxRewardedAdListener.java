/**
 * Stand-in for AppLovin MAX MaxRewardedAdListener (not served on Maven Central): a rewarded ad
 * listener, also told when the video starts and completes and when the user earns the reward.
 */
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {

    void onRewardedVideoStarted(MaxAd ad);

    void onRewardedVideoCompleted(MaxAd ad);

    void onUserRewarded(MaxAd ad, MaxReward reward);
}
