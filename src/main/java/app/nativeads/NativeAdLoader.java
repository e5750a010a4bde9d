package app.nativeads;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a small cache of loaded native ads and refills it one request at a time. The request is
 * null once the loader has been cleared; ads that arrive after that are dropped by the request
 * listener.
 */
public final class NativeAdLoader {
    /** At most this many ads wait in the cache. */
    public static final int CACHE_LIMIT = 1;

    /** Notified through {@link PlacerSourceListener} when ads become available. */
    public interface Listener {
    }

    public final List<AdEntry<NativeAd>> cache = new ArrayList<>(CACHE_LIMIT);

    public NativeAdRequest request;

    public boolean requestInFlight;

    public Listener listener;

    /** Ad unit the requests are made for; null until the screen sets one. */
    public String adUnitId;

    /**
     * Switches to another ad unit: ads cached for the previous unit are dropped and loading goes on
     * for the new one.
     */
    public final void setAdUnitId(String adUnitId) {
        if (adUnitId != null && adUnitId.equals(this.adUnitId)) {
            return;
        }
        this.adUnitId = adUnitId;
        cache.clear();
        requestInFlight = false;
        refill();
    }

    /** Asks for one more ad, unless one is already loading or the cache is full. */
    public final void refill() {
        if (!requestInFlight && request != null && cache.size() < CACHE_LIMIT) {
            requestInFlight = true;
            request.makeRequest();
        }
    }

    /** Takes the oldest cached ad, or null when none is waiting, and asks for a replacement. */
    public final NativeAd dequeueAd() {
        NativeAd ad = null;
        if (!cache.isEmpty()) {
            ad = cache.remove(0).instance;
        }
        refill();
        return ad;
    }

    /** Drops the request and every cached ad. */
    public final void clear() {
        request = null;
        requestInFlight = false;
        cache.clear();
    }
}
