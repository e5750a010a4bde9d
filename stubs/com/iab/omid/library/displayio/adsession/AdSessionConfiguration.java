/**
 * Stand-in for com.iab.omid.library.displayio.adsession.AdSessionConfiguration (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.iab.omid.library.displayio.adsession;

public class AdSessionConfiguration {

    public static <T> T createAdSessionConfiguration(Object a0, Object a1, Object a2, Object a3, Object a4) {
        return null;
    }
}
