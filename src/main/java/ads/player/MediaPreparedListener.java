/*
 * Prepared callback for the media player. It lets the video ad player handle the prepared player
 * first, then tells the owning video ad that its video is ready.
 */
package ads.player;

import android.media.MediaPlayer;

import ads.html.VideoAd;

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoAdPlayer.PreparedListener listener;
    public final VideoAdPlayer player;

    public MediaPreparedListener(VideoAdPlayer videoAdPlayer, VideoAd.VideoListener preparedListener) {
        this.player = videoAdPlayer;
        this.listener = preparedListener;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // The player is updated before the owner is told. The later cast holds because the
        // constructor accepts only a VideoAd.VideoListener.
        this.player.onMediaPlayerPrepared(mediaPlayer);
        ((VideoAd.VideoListener) this.listener).outer.onVideoPrepared();
    }
}
