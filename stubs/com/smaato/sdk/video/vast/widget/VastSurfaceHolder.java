/**
 * Stand-in for com.smaato.sdk.video.vast.widget.VastSurfaceHolder (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.video.vast.widget;

public class VastSurfaceHolder {

    public static class OnSurfaceAvailableListener {
    }
}
