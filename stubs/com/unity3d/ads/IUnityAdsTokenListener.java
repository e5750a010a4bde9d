/**
 * Stand-in for Unity Ads IUnityAdsTokenListener (not served on Maven Central): handed the bidding
 * token once it is ready.
 */
package com.unity3d.ads;

public interface IUnityAdsTokenListener {

    void onUnityAdsTokenReady(String token);
}
