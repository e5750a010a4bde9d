/** Stand-in for net.pubnative.lite.sdk.DeviceInfo (Verve HyBid SDK device info); does nothing. */
package net.pubnative.lite.sdk;

public class DeviceInfo {

    /** Stores the advertising id; this stand-in keeps nothing. */
    public static void a(DeviceInfo info, String advertisingId, boolean limitTracking) { }

    /** Told when the device info has loaded. */
    public interface Listener {
        void onInfoLoaded();
    }
}
