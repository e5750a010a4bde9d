/** Stand-in for the native-ad SDK's ad loader (minified package, SDK not available); loads nothing. */
package nativeads;

public class NativeAdLoader {
    /** Told when an ad has loaded. */
    public interface Listener {
        void onNativeAdLoaded(NativeAdHolder.Ad ad);
    }
}
