/*
 * Holds the drag view's position in two numbers, dragProgress and horizontalOffset.
 * setDragProgress and setHorizontalOffset either request a new layout (top view resize) or move
 * and scale the view directly (applyTransform). Both touch callbacks start a gesture on
 * ACTION_DOWN, and startDragIfMoved picks one direction for the rest of it. Each later move
 * changes one of the two numbers, and the release goes to finishDrag. finishDrag picks a target
 * that settleVertically or settleHorizontally animate through the single settleAnimator; the
 * listener hears of the result when an animation ends without being cancelled.
 */
package it.ixnenex.tdownloader.view.widget.draggablepanel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A panel of two children: the first is the drag view (the player), the second the view below
 * it (the track list). Dragging the drag view down shrinks it into the bottom right corner
 * (minimized) and fades the second view out; dragging it up brings it back (maximized). While
 * minimized it can be swiped off to the left or right, which closes it. A tap on the drag view
 * is reported as a click.
 *
 * With top view resize on, the drag view is laid out at its reduced size; otherwise it keeps its
 * size and is scaled.
 */
public class DraggableView extends ViewGroup {

    /**
     * A minimized drag view is half its width and half its height.
     */
    private static final float SCALE_FACTOR = 2f;
    private static final int MARGIN_DP = 8;
    private static final long SETTLE_DURATION_MS = 250L;
    /**
     * Share of the width a minimized view must be swiped to close.
     */
    private static final float CLOSE_THRESHOLD = 0.4f;
    /**
     * Fling speed in dp per second; the constructor turns it into pixels per second to compare
     * with the VelocityTracker.
     */
    private static final float FLING_VELOCITY_DP = 800f;

    private DraggableListener listener;
    private boolean topViewResize;
    private boolean horizontalAlphaEffectEnabled;

    /**
     * 0 when maximized, 1 when minimized.
     */
    private float dragProgress;
    /**
     * Horizontal shift of the minimized drag view, in pixels.
     */
    private float horizontalOffset;
    /**
     * Height of the drag view when maximized.
     */
    private int naturalDragHeight;

    private final int touchSlop;
    private final float flingVelocity;
    private final int margin;

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    /**
     * These three flags belong to the current gesture and are reset by startGesture on each
     * ACTION_DOWN.
     */
    private boolean touchOnDragView;
    private boolean draggingVertically;
    private boolean draggingHorizontally;
    private VelocityTracker velocityTracker;
    /**
     * At most one settle animation runs; starting one cancels the previous one through
     * cancelSettle.
     */
    private ValueAnimator settleAnimator;

    public DraggableView(Context context) {
        this(context, null);
    }

    public DraggableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraggableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        flingVelocity = FLING_VELOCITY_DP * density;
        margin = Math.round(MARGIN_DP * density);
    }

    public void setDraggableListener(DraggableListener listener) {
        this.listener = listener;
    }

    public void setTopViewResize(boolean topViewResize) {
        this.topViewResize = topViewResize;
        requestLayout();
    }

    /**
     * When on, a minimized view fades as it is swiped sideways.
     */
    public void setHorizontalAlphaEffectEnabled(boolean enabled) {
        this.horizontalAlphaEffectEnabled = enabled;
        applyTransform();
    }

    public boolean isMaximized() {
        // A minimized view that is being swiped sideways still counts as minimized, but not as
        // maximized.
        return dragProgress == 0f && horizontalOffset == 0f;
    }

    public boolean isMinimized() {
        return dragProgress == 1f;
    }

    public void maximize() {
        settleVertically(0f);
    }

    public void minimize() {
        settleVertically(1f);
    }

    public void closeToLeft() {
        // With a width of 0 the target is 0, which settleHorizontally treats as a return to place,
        // so no close is reported.
        settleHorizontally(-getWidth());
    }

    public void closeToRight() {
        settleHorizontally(getWidth());
    }

    private View getDragView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private View getSecondView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        View dragView = getDragView();
        // Reset on each pass so that without a drag view the second view gets the full height.
        naturalDragHeight = 0;
        if (dragView != null) {
            // The first measure at the given specs records the natural height, which layout and
            // verticalRange need even while the view is shrunk.
            measureChild(dragView, widthMeasureSpec, heightMeasureSpec);
            naturalDragHeight = dragView.getMeasuredHeight();
            if (topViewResize && dragProgress > 0f) {
                // Example: width 1080 at progress 0.5 gives lerp(1080, 540, 0.5) = 810 pixels.
                int w = Math.round(lerp(width, width / SCALE_FACTOR, dragProgress));
                int h = Math.round(lerp(naturalDragHeight, naturalDragHeight / SCALE_FACTOR, dragProgress));
                dragView.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            }
        }
        View secondView = getSecondView();
        if (secondView != null) {
            // The second view is sized below the natural drag height whatever the progress; its
            // translation, not its size, moves it.
            int remaining = Math.max(height - naturalDragHeight, 0);
            secondView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(remaining, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View dragView = getDragView();
        int width = r - l;
        int height = b - t;
        int dragHeight = 0;
        if (dragView != null) {
            int w = dragView.getMeasuredWidth();
            int h = dragView.getMeasuredHeight();
            if (topViewResize) {
                // Right edge moves in by the margin and the bottom moves down to the margin.
                int right = Math.round(width - margin * dragProgress + horizontalOffset);
                int top = Math.round((height - margin - h) * dragProgress);
                dragView.layout(right - w, top, right, top + h);
            } else {
                // Without resize the view stays at its natural place, and applyTransform moves it
                // on screen.
                dragView.layout(0, 0, w, h);
            }
            dragHeight = naturalDragHeight;
        }
        View secondView = getSecondView();
        if (secondView != null) {
            secondView.layout(0, dragHeight, width, dragHeight + secondView.getMeasuredHeight());
        }
        // Applied after layout because it reads the laid-out sizes and the panel height.
        applyTransform();
    }

    private void applyTransform() {
        View dragView = getDragView();
        if (dragView == null) {
            return;
        }
        if (!topViewResize) {
            float scale = lerp(1f, 1f / SCALE_FACTOR, dragProgress);
            // The pivot at the bottom right keeps that corner fixed while scaling, so the
            // translation alone moves the corner to the margin; at progress 1 the bottom lands at
            // getHeight() - margin.
            dragView.setPivotX(dragView.getWidth());
            dragView.setPivotY(dragView.getHeight());
            dragView.setScaleX(scale);
            dragView.setScaleY(scale);
            dragView.setTranslationX(-margin * dragProgress + horizontalOffset);
            dragView.setTranslationY((getHeight() - margin - dragView.getHeight()) * dragProgress);
        }
        float alpha = 1f;
        if (horizontalAlphaEffectEnabled && getWidth() > 0) {
            // Example: an offset of 432 in a 1080 pixel wide panel gives alpha 0.6; at a full
            // width or more it is 0.
            alpha = Math.max(0f, 1f - Math.abs(horizontalOffset) / getWidth());
        }
        dragView.setAlpha(alpha);
        View secondView = getSecondView();
        if (secondView != null) {
            secondView.setAlpha(1f - dragProgress);
            // The second view slides down while it fades, and its top reaches the panel's bottom
            // at progress 1.
            secondView.setTranslationY((getHeight() - secondView.getTop()) * dragProgress);
            secondView.setVisibility(dragProgress >= 1f ? INVISIBLE : VISIBLE);
        }
    }

    private void setDragProgress(float progress) {
        // Clamped to 0..1, so dragging past either end leaves the view at that end.
        dragProgress = Math.max(0f, Math.min(1f, progress));
        if (topViewResize) {
            // In resize mode the drag view's size depends on the progress, so it has to be
            // measured and laid out again; the scaled mode only sets view properties.
            requestLayout();
        } else {
            applyTransform();
        }
    }

    private void setHorizontalOffset(float offset) {
        horizontalOffset = offset;
        if (topViewResize) {
            requestLayout();
        } else {
            applyTransform();
        }
    }

    /**
     * Where the drag view shows on screen, after scaling and shifting.
     */
    private boolean isOnDragView(float x, float y) {
        View dragView = getDragView();
        if (dragView == null || dragView.getVisibility() != VISIBLE) {
            return false;
        }
        float left;
        float top;
        float right;
        float bottom;
        if (topViewResize) {
            left = dragView.getLeft();
            top = dragView.getTop();
            right = dragView.getRight();
            bottom = dragView.getBottom();
        } else {
            float scale = dragView.getScaleX();
            right = dragView.getRight() + dragView.getTranslationX();
            bottom = dragView.getBottom() + dragView.getTranslationY();
            // The scaled box is rebuilt from its bottom-right corner because the pivot is there.
            left = right - dragView.getWidth() * scale;
            top = bottom - dragView.getHeight() * scale;
        }
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    private float verticalRange() {
        // A finger moving this many pixels takes the progress from 0 to 1; e.g. height 1920,
        // margin 16, natural height 600 give 1604. The floor of 1 keeps the division finite before
        // layout.
        return Math.max(getHeight() - margin - naturalDragHeight / SCALE_FACTOR, 1f);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(event);
                // The down is never intercepted, so children still receive it; interception waits
                // until a drag starts on the drag view.
                return false;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(event, false);
                return touchOnDragView && startDragIfMoved(event);
            default:
                // Up and cancel are taken from the children only when a drag is under way.
                return draggingVertically || draggingHorizontally;
        }
    }

    /** Records where a touch went down and whether it landed on the draggable view. */
    private void startGesture(MotionEvent event) {
        downX = lastX = event.getX();
        downY = lastY = event.getY();
        touchOnDragView = isOnDragView(downX, downY);
        draggingVertically = false;
        draggingHorizontally = false;
        // The tracker is cleared so the fling speed reflects this gesture alone.
        trackVelocity(event, true);
    }

    /**
     * Starts a drag once the finger has moved past the touch slop: vertical from any state,
     * horizontal only while minimized.
     */
    private boolean startDragIfMoved(MotionEvent event) {
        if (draggingVertically || draggingHorizontally) {
            // Once a direction is chosen it holds until the gesture ends.
            return true;
        }
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        // Vertical wins when the move passes the slop and is larger than the sideways move; e.g.
        // slop 16, dx 5, dy 20 starts a vertical drag. Sideways drags start only while minimized.
        if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
            draggingVertically = true;
        } else if (isMinimized() && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            draggingHorizontally = true;
        } else {
            return false;
        }
        cancelSettle();
        // The reference point moves to here, so the distance used to pass the slop is not added as
        // movement.
        lastX = event.getX();
        lastY = event.getY();
        if (listener != null) {
            listener.onDragStarted();
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(event);
                // Returning false when the touch missed the drag view gives up the rest of the
                // gesture.
                return touchOnDragView;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(event, false);
                if (!touchOnDragView || !startDragIfMoved(event)) {
                    // Before a drag starts, events are still claimed when the touch began on the
                    // drag view, so a release there can count as a tap.
                    return touchOnDragView;
                }
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                if (draggingVertically) {
                    // Example: with a range of 1604 pixels, an 802 pixel move down adds 0.5 to the
                    // progress.
                    setDragProgress(dragProgress + dy / verticalRange());
                } else {
                    setHorizontalOffset(horizontalOffset + dx);
                }
                return true;
            case MotionEvent.ACTION_UP:
                trackVelocity(event, false);
                if (draggingVertically || draggingHorizontally) {
                    finishDrag();
                } else if (touchOnDragView && isOnDragView(event.getX(), event.getY())) {
                    performClick();
                    if (listener != null) {
                        listener.onClickView();
                    }
                }
                releaseVelocity();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (draggingVertically || draggingHorizontally) {
                    finishDrag();
                }
                releaseVelocity();
                return true;
            default:
                return touchOnDragView;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Settles where the drag points: a fling decides, otherwise the nearer end. A sideways swipe
     * past CLOSE_THRESHOLD closes the view.
     */
    private void finishDrag() {
        float xVelocity = 0f;
        float yVelocity = 0f;
        if (velocityTracker != null) {
            // 1000 gives pixels per second, the unit of flingVelocity.
            velocityTracker.computeCurrentVelocity(1000);
            xVelocity = velocityTracker.getXVelocity();
            yVelocity = velocityTracker.getYVelocity();
        }
        // Read before the flags are cleared, since both are reset below.
        boolean wasVertical = draggingVertically;
        draggingVertically = false;
        draggingHorizontally = false;
        if (listener != null) {
            listener.onDragStopped();
        }
        if (wasVertical) {
            // Positive y velocity is downward, so a fast downward fling minimizes.
            if (yVelocity > flingVelocity) {
                minimize();
            } else if (yVelocity < -flingVelocity) {
                maximize();
            } else {
                // Exactly 0.5 goes back to maximized.
                settleVertically(dragProgress > 0.5f ? 1f : 0f);
            }
        } else {
            // Example: a 1080 pixel wide panel needs a swipe beyond 432 pixels.
            float threshold = getWidth() * CLOSE_THRESHOLD;
            // The left case is tested first, so a view past the right threshold but flung left
            // quickly closes to the left.
            if (horizontalOffset < -threshold || xVelocity < -flingVelocity) {
                closeToLeft();
            } else if (horizontalOffset > threshold || xVelocity > flingVelocity) {
                closeToRight();
            } else {
                settleHorizontally(0f);
            }
        }
    }

    private void settleVertically(final float target) {
        cancelSettle();
        // A sideways offset is put back at once, without animation, before the vertical settle.
        if (horizontalOffset != 0f) {
            setHorizontalOffset(0f);
        }
        // Before layout, or when already at the target, the progress jumps there and the listener
        // is told straight away.
        if (getHeight() == 0 || dragProgress == target) {
            setDragProgress(target);
            notifySettled(target);
            return;
        }
        settleAnimator = ValueAnimator.ofFloat(dragProgress, target);
        settleAnimator.setDuration(SETTLE_DURATION_MS);
        settleAnimator.addUpdateListener(animation -> setDragProgress((Float) animation.getAnimatedValue()));
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            // onAnimationEnd also runs after cancel, and this flag keeps a cancelled settle from
            // reporting its target.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    notifySettled(target);
                }
            }
        });
        settleAnimator.start();
    }

    private void notifySettled(float target) {
        if (listener == null) {
            return;
        }
        // Any target other than 0 is reported as minimized.
        if (target == 0f) {
            listener.onMaximized();
        } else {
            listener.onMinimized();
        }
    }

    private void settleHorizontally(final float target) {
        cancelSettle();
        settleAnimator = ValueAnimator.ofFloat(horizontalOffset, target);
        settleAnimator.setDuration(SETTLE_DURATION_MS);
        settleAnimator.addUpdateListener(animation -> setHorizontalOffset((Float) animation.getAnimatedValue()));
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A return to the middle reports nothing; only a close reaches the code below.
                if (cancelled || target == 0f) {
                    return;
                }
                // Closed: the view is put back in place, hidden, for the next time it is shown.
                setVisibility(GONE);
                // The offset is set directly so that the single setDragProgress call below lays
                // out or transforms the view with both values reset.
                horizontalOffset = 0f;
                setDragProgress(0f);
                if (listener != null) {
                    if (target < 0f) {
                        listener.onClosedToLeft();
                    } else {
                        listener.onClosedToRight();
                    }
                }
            }
        });
        settleAnimator.start();
    }

    private void cancelSettle() {
        if (settleAnimator != null) {
            settleAnimator.cancel();
            // Nulling lets the next settle or cancel see that none is running.
            settleAnimator = null;
        }
    }

    private void trackVelocity(MotionEvent event, boolean reset) {
        if (velocityTracker == null) {
            // Created on first use, so a move that arrives without a down still has a tracker.
            velocityTracker = VelocityTracker.obtain();
        } else if (reset) {
            velocityTracker.clear();
        }
        velocityTracker.addMovement(event);
    }

    private void releaseVelocity() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            // A recycled tracker must not be used again, so the field is cleared for the next
            // gesture to obtain a new one.
            velocityTracker = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops any settle so no progress updates or listener calls happen after the view leaves
        // the window.
        cancelSettle();
        releaseVelocity();
        super.onDetachedFromWindow();
    }

    private static float lerp(float from, float to, float progress) {
        // Example: lerp(1, 0.5, 0.4) = 1 + (0.5 - 1) * 0.4 = 0.8.
        return from + (to - from) * progress;
    }
}
