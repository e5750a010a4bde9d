/*
 * Listens to the ad's viewability timer and records each progress value in the owner's
 * scrollPosition. On the first progress above zero, it stops the current scroll, starts a vertical
 * fling with velocity 1000, and installs a RecyclerView fling listener. That listener caps
 * vertical fling speed while scrollPosition is positive and the ad view is viewable.
 */
package infeed;

import androidx.recyclerview.widget.RecyclerView;

import ads.player.ViewabilityTimer;

public final class FlingListener extends ViewabilityTimer.Listener {
  public final RecyclerView recyclerView;
  public final int flingThreshold;
  public boolean started;
  public final InfeedContainer owner;

  @Override
  public void onProgress(final int position, final ViewabilityTimer.Viewability viewability) {
    this.owner.scrollPosition = position;
    // The started flag makes the fling and the listener install happen once for each
    // FlingListener.
    if (position > 0 && !this.started) {
      this.recyclerView.stopScroll();
      final RecyclerView rv = this.recyclerView;
      final int flingDetectionThreshold = 1000;
      rv.fling(0, flingDetectionThreshold);
      this.started = true;
      this.recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
        @Override
        public boolean onFling(int velocityX, int velocityY) {
          // cap the vertical fling speed while the ad is visible
          if (owner.scrollPosition > 0 && ViewabilityTimer.isViewable(owner.adView) &&
              Math.abs(velocityY) > flingThreshold) {
            // Keeps the sign and clamps the magnitude: threshold 3000 with velocityY -5000 gives
            // -3000. The re-issued fling is then no longer above the threshold, so it is not
            // capped again.
            velocityY = Math.abs(flingThreshold) * (int) Math.signum((double) velocityY);
            recyclerView.fling(velocityX, velocityY);
            return true;
          }
          return false;
        }
      });
    }
  }

  FlingListener(final InfeedContainer owner, final RecyclerView recyclerView,
      final int flingThreshold) {
    this.owner = owner;
    this.recyclerView = recyclerView;
    this.flingThreshold = flingThreshold;
  }
}
