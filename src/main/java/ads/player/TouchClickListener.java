/*
 * Touch listener that treats a press released within 100 ms as a click on the player. It tracks
 * the click, then notifies every tap listener.
 */
package ads.player;

import android.view.MotionEvent;
import android.view.View;

public final class TouchClickListener implements View.OnTouchListener {
    public final VideoAdPlayer player;
    /**
     * Time of the last ACTION_DOWN in milliseconds, compared on release.
     */
    public long lastDownTime;

    public TouchClickListener(VideoAdPlayer videoAdPlayer) {
        this.player = videoAdPlayer;
        this.lastDownTime = 0;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // Returning true on down is what lets the view receive the matching up event.
            case MotionEvent.ACTION_DOWN:
                this.lastDownTime = System.currentTimeMillis();
                return true;
            case MotionEvent.ACTION_UP:
                // A release 100 ms or more after the press, such as a 250 ms hold, is still
                // consumed but counts as no click.
                if (System.currentTimeMillis() - this.lastDownTime < 100) {
                    VideoAdPlayer videoAdPlayer = this.player;
                    videoAdPlayer.trackClick("click");
                    for (VideoAdPlayer.TapListener onPlayerTap : videoAdPlayer.tapListeners) {
                        onPlayerTap.onTap();
                    }
                }
                return true;
            default:
                return false;
        }
    }
}
