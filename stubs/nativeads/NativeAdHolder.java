/** Stand-in for the native-ad SDK's loaded-ad holder (minified package, SDK not available); holds nothing. */
package nativeads;

public class NativeAdHolder {
    /** One loaded native ad. */
    public static class Ad { }
}
