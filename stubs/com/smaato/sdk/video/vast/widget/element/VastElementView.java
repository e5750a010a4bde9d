/**
 * Stand-in for com.smaato.sdk.video.vast.widget.element.VastElementView (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.video.vast.widget.element;

public class VastElementView {

    public static <T> T d(Object a0, Object a1) {
        return null;
    }
}
