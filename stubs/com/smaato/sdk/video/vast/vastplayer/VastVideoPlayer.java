/**
 * Stand-in for com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer (ad SDK internal, not served on Maven Central): only the members the
 * app names, each doing nothing and returning null.
 */
package com.smaato.sdk.video.vast.vastplayer;

public class VastVideoPlayer {

    public static class EventListener {

        public <T> T onAdClick() {
            return null;
        }

        public <T> T onComplete() {
            return null;
        }

        public <T> T onMute() {
            return null;
        }
    }
}
