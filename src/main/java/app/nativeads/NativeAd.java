package app.nativeads;

/**
 * One native ad delivered by a {@link NativeAdRequest}; the loader caches it until the placer
 * puts it into the list.
 */
public class NativeAd {
}
