/*
 * Runnable that hides the view held by a player view holder by setting it to GONE, which also
 * frees its layout space.
 */
package ads.player;

import android.view.View;

public final class HideViewRunnable implements Runnable {
    public final VideoAdPlayer.ViewHolder holder;

    public HideViewRunnable(VideoAdPlayer.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public final void run() {
        this.holder.view.setVisibility(View.GONE);
    }
}
