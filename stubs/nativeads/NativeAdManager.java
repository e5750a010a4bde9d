/** Stand-in for the native-ad SDK's ad manager (minified package, SDK not available); loads no ads. */
package nativeads;

import android.content.Context;

public class NativeAdManager {
    public NativeAdHolder.Ad currentAd;
    public final NativeAdRendererPool rendererPool = new NativeAdRendererPool();
    public NativeAdView adView;
    public Listener listener;

    /** Context the ad views are built with; this stand-in has none. */
    public Context getContext() {
        return null;
    }

    /** Told when an ad view is ready to be shown. */
    public interface Listener {
        void onAdViewReady(NativeAdView view);
    }
}
