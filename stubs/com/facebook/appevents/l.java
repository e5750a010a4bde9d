/**
 * Stand-in for com.facebook.appevents.l (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.facebook.appevents;

public class l {

    public l() {
    }

    public l(Object a0, Object a1, Object a2, Object a3) {
    }
}
