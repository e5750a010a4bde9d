/**
 * Stand-in for com.facebook.appevents.i (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.facebook.appevents;

public class i {

    /** The anonymous app device id; none in the stand-in. */
    public static String a(Object a0) {
        return null;
    }
}
