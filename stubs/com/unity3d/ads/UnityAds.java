/**
 * Stand-in for Unity Ads UnityAds (not served on Maven Central): here only the value telling how
 * a shown ad ended.
 */
package com.unity3d.ads;

public final class UnityAds {

    private UnityAds() {
    }

    /** How a shown ad ended: watched to the end or skipped. */
    public enum UnityAdsShowCompletionState {
        SKIPPED,
        COMPLETED
    }
}
