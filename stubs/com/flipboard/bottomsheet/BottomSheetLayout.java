package com.flipboard.bottomsheet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * Stand-in for Flipboard BottomSheet BottomSheetLayout (not served on Maven Central): a
 * FrameLayout that wraps the screen's content (its first child, from XML) and slides a sheet view
 * up over it from the bottom.
 *
 * <p>While a sheet shows, the content is dimmed and does not get touches. A tap outside the sheet
 * dismisses it. The sheet can be dragged: down to dismiss it, and, when it is taller than two
 * thirds of this layout, up from its peeked half-height to its full height.
 */
public class BottomSheetLayout extends FrameLayout {

    /** No sheet. */
    private static final int STATE_HIDDEN = 0;
    /** A sheet was added and waits for its first layout to know its height. */
    private static final int STATE_PREPARING = 1;
    /** The sheet shows its top part only. */
    private static final int STATE_PEEKED = 2;
    /** The sheet shows whole. */
    private static final int STATE_EXPANDED = 3;

    private static final long ANIMATION_MS = 250;
    /** Dim alpha over the content once the sheet is peeked or more, without a ViewTransformer. */
    private static final float DEFAULT_DIM_ALPHA = 0.6f;

    private final int touchSlop;
    private final int minFlingVelocity;

    private View sheetView;
    private View dimView;
    private ViewTransformer viewTransformer;
    private int state = STATE_HIDDEN;
    private boolean dismissing;
    /** How many pixels of the sheet show, counted from the bottom of this layout. */
    private float sheetTranslation;
    private ValueAnimator animator;

    private boolean dragging;
    private boolean downOutsideSheet;
    private float downY;
    private float downTranslation;
    private VelocityTracker velocityTracker;

    public BottomSheetLayout(Context context) {
        this(context, null);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    /** Shows the given view as the sheet, with the default dimming. */
    public void showWithSheetView(View sheetView) {
        showWithSheetView(sheetView, null);
    }

    /**
     * Shows the given view as the sheet. A sheet already showing is replaced at once. The view
     * keeps its own layout width and height if it has layout params (height is capped by this
     * layout); otherwise it takes the full width and wraps its height.
     *
     * @param viewTransformer changes the content view and dim level as the sheet moves; may be null
     */
    public void showWithSheetView(View sheetView, ViewTransformer viewTransformer) {
        if (state != STATE_HIDDEN) {
            removeSheetNow();
        }
        if (sheetView.getParent() instanceof ViewGroup) {
            ((ViewGroup) sheetView.getParent()).removeView(sheetView);
        }
        this.sheetView = sheetView;
        this.viewTransformer = viewTransformer;

        dimView = new View(getContext());
        dimView.setBackgroundColor(Color.BLACK);
        dimView.setAlpha(0f);
        addView(dimView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        ViewGroup.LayoutParams own = sheetView.getLayoutParams();
        int width = own != null ? own.width : LayoutParams.MATCH_PARENT;
        int height = own != null ? own.height : LayoutParams.WRAP_CONTENT;
        LayoutParams params = new LayoutParams(width, height, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        if (sheetView.getBackground() == null) {
            sheetView.setBackgroundColor(Color.WHITE);
        }
        // Kept off screen until the first layout gives its height (see onLayout).
        sheetView.setVisibility(INVISIBLE);
        addView(sheetView, params);

        sheetTranslation = 0f;
        dismissing = false;
        state = STATE_PREPARING;
        requestLayout();
    }

    /** Slides the sheet down and removes it; does nothing when no sheet shows. */
    public void dismissSheet() {
        if (state == STATE_HIDDEN || dismissing) {
            return;
        }
        if (state == STATE_PREPARING) {
            removeSheetNow();
            return;
        }
        dismissing = true;
        animateTo(0f, new Runnable() {
            @Override
            public void run() {
                removeSheetNow();
            }
        });
    }

    /** True from showWithSheetView until the sheet has been dismissed and removed. */
    /** Moves a shown sheet back to its peeked height, measured against the current size. */
    public void peekSheet() {
        if (state == STATE_PEEKED || state == STATE_EXPANDED) {
            float peek = peekTranslation();
            snapTo(peek >= maxTranslation() ? STATE_EXPANDED : STATE_PEEKED, peek);
        }
    }

    public boolean isSheetShowing() {
        return state != STATE_HIDDEN;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (sheetView == null || sheetView.getHeight() <= 0) {
            return;
        }
        if (state == STATE_PREPARING) {
            applyTranslation(0f);
            sheetView.setVisibility(VISIBLE);
            float target = peekTranslation();
            state = target >= maxTranslation() ? STATE_EXPANDED : STATE_PEEKED;
            animateTo(target, null);
        } else if (!isAnimating()) {
            // Size changes (rotation, a sheet that grew) keep the sheet at its state's position.
            if (state == STATE_EXPANDED) {
                applyTranslation(maxTranslation());
            } else if (state == STATE_PEEKED) {
                applyTranslation(peekTranslation());
            }
        } else {
            applyTranslation(Math.min(sheetTranslation, maxTranslation()));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (sheetView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        if (state == STATE_PREPARING || dismissing) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                // Touches outside the sheet never reach the dimmed content.
                return downOutsideSheet;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) <= touchSlop) {
                    return false;
                }
                // Leave the gesture to the sheet when it can scroll that way itself.
                if (dy < 0 && (state == STATE_EXPANDED || sheetView.canScrollVertically(1))) {
                    return false;
                }
                if (dy > 0 && sheetView.canScrollVertically(-1)) {
                    return false;
                }
                dragging = true;
                trackVelocity(ev);
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (sheetView == null) {
            return super.onTouchEvent(ev);
        }
        if (state == STATE_PREPARING || dismissing) {
            return true;
        }
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    if (animator != null) {
                        animator.cancel();
                    }
                    float t = downTranslation - (ev.getY() - downY);
                    applyTranslation(Math.max(0f, Math.min(maxTranslation(), t)));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    settle(velocityTracker.getYVelocity());
                } else if (downOutsideSheet && !isInSheet(ev)) {
                    dismissSheet();
                }
                endGesture();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    settle(0f);
                }
                endGesture();
                break;
            default:
                break;
        }
        return true;
    }

    private void startGesture(MotionEvent ev) {
        downY = ev.getY();
        downTranslation = sheetTranslation;
        dragging = false;
        downOutsideSheet = !isInSheet(ev);
        if (velocityTracker != null) {
            velocityTracker.clear();
        }
        trackVelocity(ev);
    }

    private void endGesture() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    /** After a drag: flings go one state in their direction, slow releases to the nearest state. */
    private void settle(float velocityY) {
        float peek = peekTranslation();
        float max = maxTranslation();
        if (velocityY > minFlingVelocity) {
            if (sheetTranslation < peek || peek >= max || state == STATE_PEEKED) {
                dismissSheet();
            } else {
                snapTo(STATE_PEEKED, peek);
            }
        } else if (velocityY < -minFlingVelocity) {
            snapTo(STATE_EXPANDED, max);
        } else if (sheetTranslation < peek / 2f) {
            dismissSheet();
        } else if (peek < max && sheetTranslation < (peek + max) / 2f) {
            snapTo(STATE_PEEKED, peek);
        } else {
            snapTo(STATE_EXPANDED, max);
        }
    }

    private void snapTo(int newState, float translation) {
        state = newState;
        animateTo(translation, null);
    }

    private boolean isInSheet(MotionEvent ev) {
        if (sheetView == null) {
            return false;
        }
        return ev.getY() >= getHeight() - sheetTranslation
                && ev.getX() >= sheetView.getLeft() && ev.getX() <= sheetView.getRight();
    }

    /** The full height of the sheet. */
    private float maxTranslation() {
        return sheetView == null ? 0f : sheetView.getHeight();
    }

    /** A sheet up to two thirds of this layout shows whole; a taller one first shows half of it. */
    private float peekTranslation() {
        float max = maxTranslation();
        return max <= getHeight() * 2f / 3f ? max : getHeight() / 2f;
    }

    private boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    private void animateTo(float target, final Runnable onEnd) {
        if (animator != null) {
            animator.cancel();
        }
        final ValueAnimator next = ValueAnimator.ofFloat(sheetTranslation, target);
        next.setDuration(ANIMATION_MS);
        next.setInterpolator(new DecelerateInterpolator(1.6f));
        next.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyTranslation((Float) animation.getAnimatedValue());
            }
        });
        next.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == next) {
                    animator = null;
                }
                if (!cancelled && onEnd != null) {
                    onEnd.run();
                }
            }
        });
        animator = next;
        next.start();
    }

    /** Moves the sheet so that {@code translation} pixels of it show, and updates the dim layer. */
    private void applyTranslation(float translation) {
        sheetTranslation = translation;
        if (sheetView == null) {
            return;
        }
        float max = maxTranslation();
        float peek = peekTranslation();
        sheetView.setTranslationY(max - translation);
        View content = contentView();
        float dimAlpha;
        if (viewTransformer != null) {
            viewTransformer.transformView(translation, max, peek, this, content);
            dimAlpha = viewTransformer.getDimAlpha(translation, max, peek, this, content);
        } else {
            dimAlpha = peek <= 0f ? 0f : DEFAULT_DIM_ALPHA * Math.min(1f, translation / peek);
        }
        if (dimView != null) {
            dimView.setAlpha(Math.max(0f, Math.min(1f, dimAlpha)));
        }
    }

    /** The view under the sheet: the first child that is neither the sheet nor the dim layer. */
    private View contentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != sheetView && child != dimView) {
                return child;
            }
        }
        return null;
    }

    private void removeSheetNow() {
        ValueAnimator running = animator;
        animator = null;
        if (running != null) {
            running.cancel();
        }
        if (viewTransformer != null && sheetView != null) {
            // Lets the transformer put the content view back as it was with no sheet.
            viewTransformer.transformView(0f, maxTranslation(), peekTranslation(), this, contentView());
        }
        if (sheetView != null) {
            removeView(sheetView);
            sheetView.setTranslationY(0f);
            sheetView.setVisibility(VISIBLE);
        }
        if (dimView != null) {
            removeView(dimView);
        }
        sheetView = null;
        dimView = null;
        viewTransformer = null;
        sheetTranslation = 0f;
        dismissing = false;
        dragging = false;
        state = STATE_HIDDEN;
    }
}
