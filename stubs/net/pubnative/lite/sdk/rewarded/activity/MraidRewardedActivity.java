/**
 * Stand-in for net.pubnative.lite.sdk.rewarded.activity.MraidRewardedActivity (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package net.pubnative.lite.sdk.rewarded.activity;

public class MraidRewardedActivity {

    public void handleBackClickability() {
    }
}
