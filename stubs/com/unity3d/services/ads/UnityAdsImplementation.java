/* Stand-in for Unity Ads' UnityAdsImplementation (com.unity3d.services.ads). */
package com.unity3d.services.ads;

import com.unity3d.ads.IUnityAdsTokenListener;

public class UnityAdsImplementation {
    /** Hands the listener the bidding token; the stand-in has none to give. */
    public static void a(IUnityAdsTokenListener listener) {
        listener.onUnityAdsTokenReady(null);
    }
}
