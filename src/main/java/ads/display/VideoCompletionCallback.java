/*
 * Runs when a video headline ad finishes. The ad's listener is told first. When the cover's d is
 * true, the cover slides up by its own height over 500 ms, RemoveHeadlineRunnable removes it at
 * the end, and tracking stops at once. Otherwise the headline progress bar is hidden and the same
 * player restarts and is marked Playing.
 */
package ads.display;

import android.annotation.SuppressLint;
import android.view.View;

import com.brandio.ads.containers.HeadlineCoverLayout;

import it.appideas.totaldownloader.R;

import ads.player.VideoAdPlayer;

public final class VideoCompletionCallback extends VideoAdPlayer.AdCompletedListener {
    public final HeadlineAds.VideoHeadlineAd ad;

    public VideoCompletionCallback(HeadlineAds.VideoHeadlineAd ad) {
        this.ad = ad;
    }

    @Override
    @SuppressLint("ResourceType")
    public final void onComplete() {
        if (ad.listener != null) {
            ad.listener.onAdCompleted(ad);
        }
        RemoveHeadlineRunnable removeRunnable = new RemoveHeadlineRunnable(this);
        HeadlineCoverLayout coverLayout = ad.coverLayout;

        if (coverLayout.d) {
            coverLayout.animate().withEndAction(removeRunnable).y(ad.coverLayout.getY() - ad.coverLayout.getHeight()).setDuration(500).start();
            ad.stopTracking();
        } else {
            coverLayout.findViewById(R.string.headlineProgressBar).setVisibility(View.GONE);

            ad.player.playerRef.get().start();
            ad.player.playbackState = VideoAdPlayer.PlaybackState.Playing;
        }
    }

}
