package app.nativeads;

/**
 * Loader listener owned by an {@link AdPlacer}: it lets the loader wake the placer when the first
 * ad arrives.
 */
public final class PlacerSourceListener implements NativeAdLoader.Listener {
    public final AdPlacer placer;

    public PlacerSourceListener(AdPlacer placer) {
        this.placer = placer;
    }
}
