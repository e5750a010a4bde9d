/*
 * Progress listener that shows the seconds left in the player's countdown text and clears that
 * text on completion.
 */
package ads.player;

public final class EndCountdownTracker extends VideoAdPlayer.AdProgressListener {
    public final VideoAdPlayer player;

    public EndCountdownTracker(VideoAdPlayer videoAdPlayer) {
        this.player = videoAdPlayer;
    }

    @Override
    public final void onComplete() {
        this.player.countdownText.setText("");
    }

    @Override
    public final void onProgress(int seconds) {
        String str = "Video will end in ";
        // The time left is the player's duration minus the elapsed seconds; for example, 30 - 12
        // shows "Video will end in 18 seconds".
        String num = Integer.toString((int) (this.player.durationSeconds - seconds));
        StringBuilder sb = new StringBuilder(str);
        sb.append(num);
        sb.append(" seconds");
        this.player.countdownText.setText(sb.toString());
    }
}
