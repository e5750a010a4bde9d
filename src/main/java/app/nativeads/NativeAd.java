package app.nativeads;

import android.view.View;

/**
 * One native ad delivered by a {@link NativeAdRequest}; the loader caches it until the placer
 * puts it into the list, whose ad row then shows its view.
 */
public class NativeAd {
    public final View view;

    public NativeAd(View view) {
        this.view = view;
    }
}
