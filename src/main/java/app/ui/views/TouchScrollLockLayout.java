/*
 * FrameLayout that holds the focused child of its first child at its scroll origin and flattens
 * touch movement to the horizontal axis. Each move event has its y replaced with the down y before
 * dispatch. A touch that never leaves the touch slop counts as a tap, and on release it resets the
 * child's scroll to 0,0. The child is found when the layout attaches to the window, gets a scroll
 * listener that pulls positive offsets back to 0, and is released with that listener on detach.
 */
package app.ui.views;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public final class TouchScrollLockLayout extends FrameLayout {

	/**
	 * Stored squared so move checks compare squared distance without a square root; e.g. a slop of
	 * 8 px gives 64.
	 */
	public final float touchSlopSquared;

	public float downX;
	public float downY;
	/**
	 * True from ACTION_DOWN until a move goes past the slop.
	 */
	public boolean isTap;

	public View scrollableChild;
	public ViewTreeObserver.OnScrollChangedListener scrollListener;

	public TouchScrollLockLayout(Activity context) {
		super(context);
		setBackgroundColor(context.getResources().getColor(android.R.color.black));
		ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
		float touchSlop = viewConfiguration.getScaledTouchSlop();
		touchSlopSquared = touchSlop * touchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consuming every event that reaches here makes this layout the touch target when no child
		// takes the down, so later moves and the up still arrive.
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				isTap = true;
				break;
			case MotionEvent.ACTION_MOVE:
				// Offsets are truncated to int before squaring; e.g. moves of 6.9 and 5.9 px give
				// 6 and 5, so 36+25=61, under a slop squared of 64, and the touch stays a tap.
				int x = (int) (event.getX() - downX);
				int y = (int) (event.getY() - downY);
				int distSquared = x * x + y * y;
				if (distSquared > touchSlopSquared) {
					isTap = false;
				}
				// Children see only horizontal movement, because y always equals the down
				// position.
				event.setLocation(event.getX(), downY);
				break;
			case MotionEvent.ACTION_UP:
				// Only a tap resets both axes; a drag leaves the scroll to the listener.
				if (isTap && scrollableChild != null) {
					scrollableChild.setScrollY(0);
					scrollableChild.setScrollX(0);
				}
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		if (getChildCount() > 0) {
			View first = getChildAt(0);
			if (first instanceof ViewGroup) {
				// Stays null when the first child has no focused child at attach time, and then no
				// listener is added.
				scrollableChild = ((ViewGroup) first).getFocusedChild();
			}
		}

		if (scrollableChild != null) {
			scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
				@Override
				public void onScrollChanged() {
					if (scrollableChild != null) {
						// Keep the child pinned to its origin
						if (scrollableChild.getScrollY() > 0) {
							// Only positive offsets are reset; negative scroll values are left as
							// they are.
							scrollableChild.setScrollY(0);
						}
						if (scrollableChild.getScrollX() > 0) {
							scrollableChild.setScrollX(0);
						}
					}
				}
			};
			// The listener fires for any scroll reported through this observer and then rechecks
			// the child.
			scrollableChild.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		if (scrollableChild != null) {
			scrollableChild.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
			scrollListener = null;
			// Both are cleared so the next attach looks up the focused child again.
			scrollableChild = null;
		}
	}

}
