/**
 * Stand-in for com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.video.vast.widget;

public class VastVideoAdPlayerView {

    public <T> T showProgressIndicator(Object a0) {
        return null;
    }
}
