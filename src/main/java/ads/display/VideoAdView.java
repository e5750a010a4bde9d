/*
 * Plays an inline video ad whose playback follows on-screen visibility. init starts a viewability
 * timer on the player container and then the VAST or direct video; each tick sets the player's
 * viewable state, records the first impression and pauses or resumes playback. configureControls
 * sets the player flags and adds a completion listener that restarts the same player, so the video
 * loops. stopTracking collapses the view's height to zero by animation, stops the timer and
 * releases the player.
 */
package ads.display;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brandio.ads.exceptions.AdViewException;
import com.brandio.ads.exceptions.DioSdkException;
import com.brandio.ads.exceptions.DioSdkInternalException;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import ads.html.AdCallbacks;
import ads.html.BaseVideoAd;
import ads.player.VideoAdPlayer;
import ads.player.ViewabilityTimer;
import ads.sdk.AdSdk;
import ads.sdk.VideoAdData;

public final class VideoAdView extends BaseVideoAd implements AdCallbacks {
    public ViewabilityTimer timer;

    public VideoAdView(String placementId, JSONObject adData, JSONObject baseData) {
        super(placementId, adData, baseData);
    }

    @Override
    public final void stopTracking() {
        super.stopTracking();
        try {
            View view = this.getView();
            int initialHeight = view.getLayoutParams().height;

            if (initialHeight == 0) {
                return;
            }

            ValueAnimator valueAnimator = ValueAnimator.ofInt(initialHeight, 0);
            ViewGroup.LayoutParams layoutParams = this.getView().getLayoutParams();

            // The height is animated from its current value to 0 over 400 ms; the timer stop and
            // the player release run right after start, without waiting for the animation to end.
            valueAnimator.setDuration(400).addUpdateListener(new HeightAnimationListener(layoutParams, (RelativeLayout) view));
            valueAnimator.start();
            timer.stopped = true;
            player.release();

        } catch (AdViewException e) {
            Log.e("VastAd", "Player is not defined.");
        }
    }

    @Override
    public final void init(Context context) throws DioSdkInternalException {
        this.contextRef = new WeakReference<>(context);

        try {
            VideoAdData data = (VideoAdData) AdSdk.getInstance().getPlacement(placementId);
        } catch (DioSdkException e) {
            e.printStackTrace();
        }

        this.locked = true;
        this.timer = new ViewabilityTimer(50);
        this.timer.setListener(new ViewabilityTimer.ViewabilityListener() {
            @Override
            public void onViewability(int viewability, ViewabilityTimer.ViewabilityTask task) {

                // A viewable reading needs a value above 50 and ViewabilityTimer.isViewable on the
                // container; player here is the field, the same object as the local declared next.
                boolean current100Viewable = viewability > 50 && ViewabilityTimer.isViewable(player.container);
                VideoAdPlayer player = VideoAdView.this.player;

                if (player.getBooleanFlag("viewabilityChange")) {
                    player.viewable = current100Viewable;
                } else {
                    player.viewable = true;
                }

                if (current100Viewable) {

                    // The impression needs both conditions, so it is recorded only once the
                    // reading is above 50 and at least the SDK threshold, and only while shown is
                    // false.
                    if (!shown && viewability >= AdSdk.getInstance().viewabilityThreshold) {
                        trackImpression();
                        scheduleScreenshot(timer, 2000);
                    }

                    // A paused player resumes on a viewable tick once the timer's elapsed value
                    // passes 50, and pauses again on a tick of 50 or less.
                    if (!player.isPlaying() && timer.elapsed > 50) {
                        player.resume();
                    }

                } else if (player.isPlaying()) {
                    player.pause();
                }

            }
        });
        this.timer.start(player.container);

        if (isVast) {
            startVastVideo();
        } else {
            startDirectVideo();
        }
    }

    @Override
    public final void configureControls() {
        boolean showTimer;

        try {
            VideoAdData data = (VideoAdData) AdSdk.getInstance().getPlacement(this.placementId);
            // showTimer follows the placement and falls back to true when the lookup fails.
            showTimer = data.showTimer;
        } catch (DioSdkException e) {
            e.printStackTrace();
            showTimer = true;
        }

        this.player.setFlag("soundControl", Boolean.TRUE);
        this.player.setFlag("showTimer", showTimer);
        this.player.setFlag("continuous", Boolean.TRUE);
        this.player.setFlag("viewabilityChange", Boolean.TRUE);

        VideoAdPlayer.AdCompletedListener hAdCompletedListener = new VideoAdPlayer.AdCompletedListener() {
            @Override
            public void onComplete() {
                // On completion the same underlying player restarts, the timer view is removed,
                // and the state is set back to Playing, which keeps the ad looping.
                player.playerRef.get().start();
                player.container.removeView(player.timerView);
                player.playbackState = VideoAdPlayer.PlaybackState.Playing;
            }
        };

        player.completionListeners.add(hAdCompletedListener);
    }

}
