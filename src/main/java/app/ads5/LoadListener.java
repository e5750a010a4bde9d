package app.ads5;

import ads.display.AdUnit2;
import errors.AdError;

/**
 * Load outcome: either the loaded ad unit or the error.
 */
public interface LoadListener {
    void onLoaded(AdUnit2 adUnit2);

    void onFailedToLoad(AdError adError);
}
