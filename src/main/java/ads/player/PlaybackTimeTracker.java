/*
 * Progress listener that stores each reported position in the player's lastPosition, but only
 * while the player is playing, so the value from before a pause is kept.
 */
package ads.player;

public final class PlaybackTimeTracker extends VideoAdPlayer.AdProgressListener {
    public final VideoAdPlayer player;

    public PlaybackTimeTracker(VideoAdPlayer videoAdPlayer) {
        this.player = videoAdPlayer;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onProgress(int position) {
        VideoAdPlayer videoAdPlayer = this.player;
        if (videoAdPlayer.isPlaying()) {
            videoAdPlayer.lastPosition = position;
        }
    }
}
