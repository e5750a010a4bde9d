/**
 * Stand-in for com.smaato.sdk.interstitial.EventListener (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.interstitial;

public class EventListener {

    public <T> T onAdClick() {
        return null;
    }

    public <T> T onAdClicked(Object a0) {
        return null;
    }

    public <T> T onAdError(Object a0, Object a1) {
        return null;
    }

    public <T> T onAdFailedToLoad(Object a0) {
        return null;
    }

    public <T> T onAdLoaded(Object a0) {
        return null;
    }

    public <T> T onAdOpened(Object a0) {
        return null;
    }

    public <T> T onClose() {
        return null;
    }

    public <T> T onComplete() {
        return null;
    }

    public <T> T onMute() {
        return null;
    }
}
