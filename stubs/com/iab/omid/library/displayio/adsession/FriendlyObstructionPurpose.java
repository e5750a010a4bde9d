/**
 * Stand-in for com.iab.omid.library.displayio.adsession.FriendlyObstructionPurpose (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.iab.omid.library.displayio.adsession;

public class FriendlyObstructionPurpose {

    public static Object NOT_VISIBLE;
}
