/** Stand-in for net.pubnative.lite.sdk.vpaid.CloseButtonListener (Verve HyBid SDK video player). */
package net.pubnative.lite.sdk.vpaid;

public interface CloseButtonListener {
    void onCloseButtonVisible();
}
