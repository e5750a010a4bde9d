/** Stand-in for net.pubnative.lite.sdk.mraid.MRAIDInterstitial (Verve HyBid SDK MRAID interstitial); does nothing. */
package net.pubnative.lite.sdk.mraid;

public class MRAIDInterstitial extends MRAIDView {

    public static void i(MRAIDInterstitial interstitial) { }
}
