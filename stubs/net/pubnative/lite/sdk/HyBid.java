/** Stand-in for net.pubnative.lite.sdk.HyBid (Verve HyBid SDK entry point); does nothing. */
package net.pubnative.lite.sdk;

public class HyBid {

    /** Finishes SDK start-up; this stand-in starts nothing and never calls back. */
    public static void a(String appToken, InitialisationListener listener) { }

    /** Told when start-up has finished. */
    public interface InitialisationListener {
        void onInitialisationFinished(boolean success);
    }
}
