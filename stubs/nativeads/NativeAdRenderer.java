/** Stand-in for the native-ad SDK's ad renderer (minified package, SDK not available); renders nothing. */
package nativeads;

public class NativeAdRenderer {
    /** Binds the ad's assets to this renderer; this stand-in does nothing. */
    public void bind(NativeAdHolder.Ad ad) { }
}
