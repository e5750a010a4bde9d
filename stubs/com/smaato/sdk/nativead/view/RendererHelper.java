/**
 * Stand-in for com.smaato.sdk.nativead.view.RendererHelper (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.nativead.view;

public class RendererHelper {

    public static void b(Object a0, Object a1) {
    }
}
