/*
 * Countdown that ticks every 20 ms for the given duration and feeds progress to an
 * AdProgressTimer's listeners. Each tick sends the position to every position listener. The first
 * time a whole second is reached, that second goes to the second listeners. On finish, both lists
 * get onComplete, second listeners first.
 */
package ads.player;

import android.os.CountDownTimer;

public final class ProgressTimer extends CountDownTimer {
  public final VideoAdPlayer.AdProgressTimer state;

  public ProgressTimer(VideoAdPlayer.AdProgressTimer progressTimer, long duration) {
    super(duration, 20);
    this.state = progressTimer;
  }

  @Override
  public final void onFinish() {
    VideoAdPlayer.AdProgressTimer progress = this.state;
    for (VideoAdPlayer.AdProgressListener secondListener : progress.secondListeners) {
      secondListener.onComplete();
    }
    for (VideoAdPlayer.AdProgressListener positionListener : progress.positionListeners) {
      positionListener.onComplete();
    }
  }

  @Override
  public final void onTick(long millisUntilFinished) {
    int position;
    long remaining;
    VideoAdPlayer.AdProgressTimer progress = this.state;
    // A player that is not playing cancels further ticks, but this tick still reports progress.
    if (!progress.player.isPlaying()) {
      this.state.countDownTimer.cancel();
    }
    // The position comes from the video view. If the view throws IllegalStateException, the
    // position is estimated from the timer instead: duration 10000 with 7000 ms left gives
    // position 3000.
    try {
      int currentPosition = progress.player.videoView.getCurrentPosition();
      remaining = progress.duration - ((long) currentPosition);
      position = currentPosition;
    } catch (IllegalStateException unused) {
      position = (int) (progress.duration - millisUntilFinished);
      remaining = millisUntilFinished;
    }
    progress.remaining = remaining;
    // Elapsed whole seconds: duration 10000 and remaining 7500 give 2500 / 1000 = 2 by long
    // division.
    int seconds = (int) Math.floor((double) ((progress.duration - remaining) / 1000));
    for (VideoAdPlayer.AdProgressListener positionListener : progress.positionListeners) {
      positionListener.onProgress(position);
    }
    // firedSeconds lets each second reach the second listeners at most once, across many 20 ms
    // ticks and even after playback moves back.
    if (!progress.firedSeconds.contains(seconds)) {
      progress.firedSeconds.add(seconds);
      for (VideoAdPlayer.AdProgressListener secondListener : progress.secondListeners) {
        secondListener.onProgress(seconds);
      }
    }
  }
}
