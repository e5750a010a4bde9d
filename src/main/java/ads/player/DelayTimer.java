/*
 * Countdown whose ticks do nothing. Once the full delay has run out, it calls onDismiss on every
 * dismiss listener registered on the player.
 */
package ads.player;

import android.os.CountDownTimer;

public final class DelayTimer extends CountDownTimer {
    public final VideoAdPlayer player;

    public DelayTimer(VideoAdPlayer videoAdPlayer, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.player = videoAdPlayer;
    }

    @Override
    public final void onFinish() {
        for (VideoAdPlayer.AdDismissListener dismissListener : this.player.dismissListeners) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }
}
