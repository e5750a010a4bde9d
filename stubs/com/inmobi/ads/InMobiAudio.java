/**
 * Stand-in for com.inmobi.ads.InMobiAudio (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.inmobi.ads;

public class InMobiAudio {

    public static void a(Object a0) {
    }
}
