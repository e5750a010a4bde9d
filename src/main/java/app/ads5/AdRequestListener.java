/*
 * Receives an ad request's outcome: a response, or an error when no ads come.
 */
package app.ads5;

import errors.AdError;
import responses.AdResponse2;

public interface AdRequestListener {
    void onAdReceived(AdResponse2 adResponse2);

    void onNoAds(AdError adError);
}
