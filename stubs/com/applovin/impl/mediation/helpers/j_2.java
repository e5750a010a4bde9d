/**
 * Stand-in for com.applovin.impl.mediation.helpers.j_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.applovin.impl.mediation.helpers;

public class j_2 {

    public j_2(Object a0) {
    }

    public static <T> T l(Object a0, Object a1) {
        return null;
    }
}
