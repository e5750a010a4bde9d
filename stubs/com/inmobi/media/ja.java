/**
 * Stand-in for com.inmobi.media.ja (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.inmobi.media;

public class ja {

    public static void a(Object a0) {
    }
}
