/**
 * Stand-in for Unity Ads IUnityAdsInitializationListener (not served on Maven Central): told
 * when the SDK has finished initializing.
 */
package com.unity3d.ads;

public interface IUnityAdsInitializationListener {

    void onInitializationComplete();
}
