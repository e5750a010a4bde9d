/**
 * Stand-in for com.iab.omid.library.displayio.Omid (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.iab.omid.library.displayio;

public class Omid {

    public static <T> T isActive() {
        return null;
    }
}
