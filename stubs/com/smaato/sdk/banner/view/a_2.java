/**
 * Stand-in for com.smaato.sdk.banner.view.a_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.banner.view;

public class a_2 {

    public a_2(Object a0, Object a1, Object a2) {
    }
}
