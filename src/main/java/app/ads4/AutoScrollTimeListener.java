/*
 * Runs on each frame of AutoScroller's time animator: it scrolls the popup menu list at the
 * configured velocity and re-presses whichever item lies under the stored target point.
 */
package app.ads4;

import android.animation.TimeAnimator;
import android.view.MotionEvent;
import android.widget.ListPopupWindow;

public final class AutoScrollTimeListener implements TimeAnimator.TimeListener {

    public final AutoScroller scroller;

    public AutoScrollTimeListener(AutoScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
        ListPopupWindow popup = this.scroller.menu.getPopup();
        if (popup == null || popup.getListView() == null) {
            return;
        }

        // deltaTime is in milliseconds and fullVelocity in pixels per second; for example, 16 ms
        // at 100 px/s adds 1.6 px.
        this.scroller.scrollPosition += deltaTime * 0.001f * this.scroller.fullVelocity;
        // Only whole pixels are scrolled, and the fractional rest stays in scrollPosition. For
        // example, 1.6 scrolls 2, then 3.2 minus 2 scrolls 1.
        int y = Math.round(this.scroller.scrollPosition - this.scroller.scrolledDistance);
        this.scroller.scrolledDistance += y;
        popup.getListView().smoothScrollBy(y, 0);

        // NaN in either coordinate means there is no target, so no touch is dispatched.
        if (!Float.isNaN(this.scroller.targetX) && !Float.isNaN(this.scroller.targetY)) {
            this.scroller.dispatchTouch(Math.round(this.scroller.targetX), Math.round(this.scroller.targetY), MotionEvent.ACTION_DOWN);
        }
    }
}
