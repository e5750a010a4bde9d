/**
 * Stand-in for com.applovin.impl.adview.activity.b.l (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.applovin.impl.adview.activity.b;

public class l {

    public l(Object a0, Object a1, Object a2, Object a3) {
    }
}
