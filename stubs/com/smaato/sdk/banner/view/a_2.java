/**
 * Stand-in for com.smaato.sdk.banner.view.a_2 (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.banner.view;

public class a_2 implements com.smaato.sdk.core.util.fi.Consumer<Object> {

    public a_2(Object a0, Object a1, Object a2) {
    }

    /** Does nothing here. */
    @Override
    public void accept(Object value) {
    }
}
