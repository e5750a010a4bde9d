/*
 * Click handler that mutes the given video ad player by calling setSound(false) each time the
 * attached view is tapped.
 */
package ads.player;

import android.view.View;

public final class AudioOffClickListener implements View.OnClickListener {
    public final VideoAdPlayer player;

    public AudioOffClickListener(VideoAdPlayer videoAdPlayer) {
        this.player = videoAdPlayer;
    }

    @Override
    public final void onClick(View view) {
        this.player.setSound(false);
    }
}
