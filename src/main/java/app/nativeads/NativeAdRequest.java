package app.nativeads;

/**
 * Source of native ads: each {@link #makeRequest()} asks for one more ad, handed back through the
 * {@link Listener}.
 */
public interface NativeAdRequest {
    /** Starts loading one ad. */
    void makeRequest();

    /** Receives the ads the request loaded. */
    interface Listener {
        void enqueueAd(NativeAd nativeAd);
    }
}
