/*
 * Second listener that fires the player's tracking events. Midpoint, first quartile and third
 * quartile fire when the elapsed second equals their preset times, and complete fires on finish.
 */
package ads.player;

import android.view.View;

public final class QuartileTracker extends VideoAdPlayer.AdProgressListener {
    public final int firstQuartileTime;
    public final int midpointTime;
    public final VideoAdPlayer player;
    public final int thirdQuartileTime;

    public QuartileTracker(VideoAdPlayer videoAdPlayer, int midpoint, int firstQuartile, int thirdQuartile) {
        this.player = videoAdPlayer;
        this.midpointTime = midpoint;
        this.firstQuartileTime = firstQuartile;
        this.thirdQuartileTime = thirdQuartile;
    }

    @Override
    public final void onComplete() {
        // complete is tracked only when the player has ended up in the Stopped state.
        if (this.player.state == VideoAdPlayer.State.Stopped) {
            this.player.trackEvent("complete");
        }
    }

    @Override
    public final void onProgress(int seconds) {
        VideoAdPlayer videoAdPlayer = this.player;
        // At second one, the video view's background drawable is removed.
        if (seconds == 1) {
            View view = videoAdPlayer.videoView;
            if (view != null) {
                view.setBackgroundDrawable(null);
            }
        }
        // Matches are exact, so a second that never arrives fires nothing. If several preset times
        // are equal, each matching event fires in the order midpoint, first quartile, third
        // quartile.
        if (seconds == this.midpointTime) {
            videoAdPlayer.trackEvent("midpoint");
        }
        if (seconds == this.firstQuartileTime) {
            videoAdPlayer.trackEvent("firstQuartile");
        }
        if (seconds == this.thirdQuartileTime) {
            videoAdPlayer.trackEvent("thirdQuartile");
        }
    }
}
