/**
 * Stand-in for com.iab.omid.library.displayio.adsession.AdSession (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.iab.omid.library.displayio.adsession;

public class AdSession {

    public <T> T addFriendlyObstruction(Object a0, Object a1, Object a2) {
        return null;
    }

    public static <T> T createAdSession(Object a0, Object a1) {
        return null;
    }

    public <T> T finish() {
        return null;
    }

    public <T> T start() {
        return null;
    }
}
