/**
 * Stand-in for com.unity3d.services.ads.operation.show.ShowOperationState (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing.
 */
package com.unity3d.services.ads.operation.show;

public class ShowOperationState {

    public static void a(ShowOperationState a0) {
    }

    public static void d(ShowOperationState a0, com.unity3d.ads.UnityAds.UnityAdsShowCompletionState a1) {
    }
}
