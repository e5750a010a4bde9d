/**
 * Stand-in for com.iab.omid.library.displayio.adsession.AdEvents (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.iab.omid.library.displayio.adsession;

public class AdEvents {

    /** Events for the session; the stand-in's events report nothing. */
    public static AdEvents createAdEvents(AdSession adSession) {
        return new AdEvents();
    }

    /** Reports the impression; the stand-in does nothing. */
    public void impressionOccurred() {
    }
}
