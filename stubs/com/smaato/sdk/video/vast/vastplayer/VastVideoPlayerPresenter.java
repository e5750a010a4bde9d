/**
 * Stand-in for com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.video.vast.vastplayer;

public class VastVideoPlayerPresenter {
    public java.lang.ref.WeakReference<Object> vastVideoPlayerViewReference = new java.lang.ref.WeakReference<>(null);

    public void onClickSuccess() {
    }

    public static <T> T c(Object a0, Object a1) {
        return null;
    }

    public static class b {
        public VastVideoPlayerPresenter this$0;
    }

    public static class c {
        public VastVideoPlayerPresenter this$0;
    }
}
