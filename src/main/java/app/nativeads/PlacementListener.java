package app.nativeads;

/**
 * Told by an {@link AdPlacer} whenever an ad row appears or disappears, with its adjusted position.
 */
public interface PlacementListener {
    void onAdLoaded(int position);

    void onAdRemoved(int position);
}
