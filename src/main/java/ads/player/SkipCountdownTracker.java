/*
 * Second listener that counts down on the skip button until the skip offset, then turns the button
 * into a working Skip button.
 */
package ads.player;

public final class SkipCountdownTracker extends VideoAdPlayer.AdProgressListener {
    public final int skipOffset;
    public final VideoAdPlayer player;

    public SkipCountdownTracker(VideoAdPlayer videoAdPlayer, int skipOffset) {
        this.player = videoAdPlayer;
        this.skipOffset = skipOffset;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onProgress(int seconds) {
        VideoAdPlayer videoAdPlayer = this.player;
        int offset = this.skipOffset;
        // Before the offset, the label shows the seconds left: offset 5 at second 2 reads
        // "Skippable in 3 seconds". Nothing changes if skipping is already enabled.
        if (seconds < offset) {
            if (!videoAdPlayer.skipEnabled) {
                String str = "Skippable in ";
                String num = Integer.toString(offset - seconds);
                StringBuilder sb = new StringBuilder(str);
                sb.append(num);
                sb.append(" seconds");
                videoAdPlayer.skipButton.setText(sb.toString());
            } else {
                return;
            }
        } else if (!videoAdPlayer.skipEnabled) {
            videoAdPlayer.skipEnabled = true;
            videoAdPlayer.skipButton.setText("Skip");
            videoAdPlayer.skipButton.setOnClickListener(new SkipClickListener(videoAdPlayer));
        }
    }
}
