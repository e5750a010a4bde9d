/**
 * Stand-in for com.inmobi.media.cb_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.inmobi.media;

public class cb_2 {

    public static void f(Object a0) {
    }
}
