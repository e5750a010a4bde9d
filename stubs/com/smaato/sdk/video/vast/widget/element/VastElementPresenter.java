/**
 * Stand-in for com.smaato.sdk.video.vast.widget.element.VastElementPresenter (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.video.vast.widget.element;

public class VastElementPresenter {

    public <T> T onConfigurationChanged() {
        return null;
    }

    public <T> T onContentLoaded() {
        return null;
    }

    public <T> T onRenderProcessGone() {
        return null;
    }

    public static class Listener {
    }
}
