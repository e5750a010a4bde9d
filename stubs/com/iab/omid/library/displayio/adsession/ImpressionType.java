/**
 * Stand-in for com.iab.omid.library.displayio.adsession.ImpressionType (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.iab.omid.library.displayio.adsession;

public class ImpressionType {

    public static Object VIEWABLE;
}
