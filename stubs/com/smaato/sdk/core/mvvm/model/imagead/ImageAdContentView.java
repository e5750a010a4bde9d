/**
 * Stand-in for com.smaato.sdk.core.mvvm.model.imagead.ImageAdContentView (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.core.mvvm.model.imagead;

public class ImageAdContentView {

    public static <T> T a(Object a0, Object a1) {
        return null;
    }
}
