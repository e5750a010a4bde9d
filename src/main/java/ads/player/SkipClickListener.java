/*
 * Click handler for the enabled skip button. It tracks a skip event first, then calls onClose on
 * every close listener registered on the player.
 */
package ads.player;

import android.view.View;

public final class SkipClickListener implements View.OnClickListener {
    public final VideoAdPlayer player;

    public SkipClickListener(VideoAdPlayer videoAdPlayer) {
        this.player = videoAdPlayer;
    }

    @Override
    public final void onClick(View view) {
        VideoAdPlayer videoAdPlayer = this.player;
        videoAdPlayer.trackEvent("skip");
        for (VideoAdPlayer.AdCloseListener closeListener : videoAdPlayer.closeListeners) {
            closeListener.onClose();
        }
    }
}
