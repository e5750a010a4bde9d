/*
 * Reports whether initialization finished or failed with an error.
 */
package app.ads5;

import errors.AdError;

public interface InitListener {
    void onInit();

    void onInitError(AdError adError);
}
