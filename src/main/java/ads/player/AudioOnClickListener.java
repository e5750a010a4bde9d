/*
 * Click handler that turns the given video ad player's sound back on by calling setSound(true) on
 * each tap.
 */
package ads.player;

import android.view.View;

public final class AudioOnClickListener implements View.OnClickListener {
    public final VideoAdPlayer player;

    public AudioOnClickListener(VideoAdPlayer videoAdPlayer) {
        this.player = videoAdPlayer;
    }

    @Override
    public final void onClick(View view) {
        this.player.setSound(true);
    }
}
