package ads.player;

import android.view.View;

/**
 * Runnable that makes the view held by a player view holder visible by setting it to VISIBLE.
 */
public final class ShowViewRunnable implements Runnable {
    public final VideoAdPlayer.ViewHolder holder;

    public ShowViewRunnable(VideoAdPlayer.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public final void run() {
        this.holder.view.setVisibility(View.VISIBLE);
    }
}
