package app.ads4;

import android.animation.TimeAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.view.widget.AppMenu;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public final class AutoScroller {

    public final AppMenu menu;

    public final Activity activity;

    /**
     * Time animator used to drive the automatic scrolling.
     */
    public final TimeAnimator timeAnimator = new TimeAnimator();

    /**
     * Screen coordinates to which a touch is dispatched at each animation frame.
     */
    public volatile float targetX;
    public volatile float targetY;

    /**
     * Current position set only in the time listener
     */
    public float scrollPosition;

    /**
     * Distance scrolled so far, updated by the animation listener.
     */
    public int scrolledDistance;

    /**
     * Scroll speed in pixels per second, from R.dimen.auto_scroll_full_velocity.
     */
    public final int fullVelocity;

    /**
     * Reused rect for hit testing the menu item views.
     */
    public final Rect visibleRect = new Rect();

    public final int[] locationOnScreen = new int[2];

    public AutoScroller(Activity activity, AppMenu menu) {
        this.activity = activity;
        this.menu = menu;
        this.fullVelocity = activity.getResources().getDimensionPixelSize(R.dimen.auto_scroll_full_velocity);

        this.timeAnimator.setTimeListener(new AutoScrollTimeListener(this));

        final int tapTimeout = ViewConfiguration.getTapTimeout();
        final int longPressTimeout = ViewConfiguration.getLongPressTimeout();
        final int touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    /**
     * Applies the touch action to the menu item views under the given screen point and returns
     * whether a click was performed.
     */
    public final boolean dispatchTouch(final int x, final int y, int action) {
        final ListView scrollContainer = this.menu.getPopup().getListView();

        final List<View> foundViews = new ArrayList<>();
        for (int i = 0; i < scrollContainer.getChildCount(); i++) {
            if (scrollContainer.getChildAt(i) instanceof LinearLayout) {
                boolean skip = false;
                LinearLayout group = (LinearLayout) scrollContainer.getChildAt(i);
                for (int j = 0; j < group.getChildCount(); j++) {
                    foundViews.add(group.getChildAt(j));

                    if (group.getChildAt(j) instanceof ImageButton) {
                        skip = true;
                    }
                }

                if (skip)
                    continue;
            }

            foundViews.add(scrollContainer.getChildAt(i));
        }

        boolean wasOnItem = false;
        for (int i = 0; i < foundViews.size(); i++) {
            final View view = foundViews.get(i);
            final boolean onItem;

            if (!view.isEnabled() || !view.isShown()) {
                onItem = false;
            } else {
                view.getLocalVisibleRect(this.visibleRect);
                view.getLocationOnScreen(this.locationOnScreen);
                this.visibleRect.offset(this.locationOnScreen[0], this.locationOnScreen[1]);
                onItem = this.visibleRect.contains(x, y);
            }

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    view.setPressed(onItem);
                    break;
                case MotionEvent.ACTION_MOVE:
                    view.setPressed(false);
                    break;
                case MotionEvent.ACTION_UP:
                    if (onItem) {
                        view.performClick();
                        wasOnItem = true;
                    }
                    break;
            }
        }

        return wasOnItem;
    }
}
