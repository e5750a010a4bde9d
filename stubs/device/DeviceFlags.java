/**
 * Stand-in for a Facebook SDK device check (invented package device) whose answer goes into the
 * app indexing extinfo as "1"/"0"; the stand-in reports the flag as not set.
 */
package device;

public final class DeviceFlags {

    public static boolean isSet() {
        return false;
    }
}
