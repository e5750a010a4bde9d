/** Stand-in for com.smaato.sdk.video.ad.VideoAdViewFactory (Smaato SDK video ad view factory); does nothing. */
package com.smaato.sdk.video.ad;

public class VideoAdViewFactory {

    public static void a(VideoAdViewFactory factory, VideoPlayerListener listener, Object scenario, Object result) { }

    /** Hears the video player. */
    public interface VideoPlayerListener {
    }
}
