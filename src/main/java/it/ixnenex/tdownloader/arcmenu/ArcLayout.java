package it.ixnenex.tdownloader.arcmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import app.ui2.ArcMenuAnimationListener;

/**
 * Lays its children on an arc around its centre, from fromDegrees to toDegrees (0 is to the right,
 * angles grow clockwise). While closed the children sit stacked in the centre. Opening and closing
 * slide them along the radius; during the slide expanded is false and the layout keeps the
 * positions it had before. When open, each child with a content description can show it as a tool
 * tip beside it.
 */
public class ArcLayout extends ViewGroup {

    /**
     * Gap between neighbouring children on the arc, in dp.
     */
    private static final int CHILD_GAP_DP = 8;
    private static final long ANIMATION_DURATION = 300L;

    public float fromDegrees = 270.0F;
    public float toDegrees = 360.0F;
    /**
     * True while the children are spread on the arc.
     */
    public boolean open;
    /**
     * False while the children are sliding; the layout then keeps their previous positions.
     */
    public boolean expanded = true;
    public boolean toolTipsEnabled = true;

    /**
     * Smallest radius, in pixels.
     */
    public int minRadius;
    public int toolTipBackColor = 0xCC000000;
    public float toolTipCorner;
    public float toolTipPadding;
    public int toolTipTextSize;
    public int toolTipTextColor = 0xFFFFFFFF;
    /**
     * Gravity flags; RIGHT puts the tips on the right of the children, anything else on the left.
     */
    public int toolTipSide = Gravity.LEFT;

    private boolean layoutOpen;
    private int radius;
    private final Paint toolTipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint toolTipTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF toolTipRect = new RectF();
    private final Rect textBounds = new Rect();

    public ArcLayout(Context context) {
        super(context);
        init();
    }

    public ArcLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        minRadius = (int) (80 * density);
        toolTipCorner = 4 * density;
        toolTipPadding = 4 * density;
        toolTipTextSize = (int) (12 * getResources().getDisplayMetrics().scaledDensity);
        setWillNotDraw(false);
        setClipChildren(false);
    }

    private int childSize() {
        int size = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            size = Math.max(size, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
        }
        return size;
    }

    /**
     * The radius at which the children, spaced by the gap, fit on the arc; never below minRadius.
     */
    private int computeRadius(int childSize) {
        int count = getChildCount();
        if (count < 2) {
            return minRadius;
        }
        float gap = CHILD_GAP_DP * getResources().getDisplayMetrics().density;
        double arc = Math.toRadians(Math.abs(toDegrees - fromDegrees));
        double perChild = arc / (count - 1);
        if (perChild <= 0) {
            return minRadius;
        }
        int needed = (int) ((childSize + gap) / perChild);
        return Math.max(needed, minRadius);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        int childSize = childSize();
        radius = computeRadius(childSize);
        int size = 2 * (radius + childSize) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (expanded) {
            layoutOpen = open;
        }
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int x = centerX;
            int y = centerY;
            if (layoutOpen) {
                double angle = Math.toRadians(angleOf(i, count));
                x = centerX + (int) (radius * Math.cos(angle));
                y = centerY + (int) (radius * Math.sin(angle));
            }
            int halfWidth = child.getMeasuredWidth() / 2;
            int halfHeight = child.getMeasuredHeight() / 2;
            child.layout(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
        }
    }

    private float angleOf(int index, int count) {
        if (count < 2) {
            return (fromDegrees + toDegrees) / 2.0F;
        }
        return fromDegrees + (toDegrees - fromDegrees) * index / (count - 1);
    }

    /**
     * Opens or closes the arc. With animate the children slide from their place to the other
     * state; the last child's animation settles the layout.
     */
    public void switchState(boolean animate) {
        if (animate && getChildCount() > 0) {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                double angle = Math.toRadians(angleOf(i, count));
                float dx = (float) (radius * Math.cos(angle));
                float dy = (float) (radius * Math.sin(angle));
                Animation animation;
                if (open) {
                    // closing: from the arc to the centre
                    animation = new TranslateAnimation(0.0F, -dx, 0.0F, -dy);
                    animation.setInterpolator(new AccelerateInterpolator());
                    animation.setStartOffset((long) (count - 1 - i) * 30L);
                } else {
                    // opening: from the centre to the arc
                    animation = new TranslateAnimation(0.0F, dx, 0.0F, dy);
                    animation.setInterpolator(new OvershootInterpolator(1.5F));
                    animation.setStartOffset((long) i * 30L);
                }
                animation.setDuration(ANIMATION_DURATION);
                animation.setFillAfter(true);
                animation.setAnimationListener(new ArcMenuAnimationListener(this, i == count - 1));
                child.startAnimation(animation);
            }
            open = !open;
        } else {
            open = !open;
            expanded = true;
            requestLayout();
        }
        invalidate();
    }

    /**
     * Closes the arc with the slide animation; nothing happens when it is closed already.
     */
    public void collapse() {
        if (open) {
            switchState(true);
        }
    }

    /**
     * Puts the arc open or closed at once, stopping any slide.
     */
    public void setExpandMenu(boolean expand) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
        open = expand;
        expanded = true;
        requestLayout();
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!toolTipsEnabled || !open || !expanded) {
            return;
        }
        toolTipPaint.setColor(toolTipBackColor);
        toolTipTextPaint.setColor(toolTipTextColor);
        toolTipTextPaint.setTextSize(toolTipTextSize);
        boolean right = (toolTipSide & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CharSequence description = child.getContentDescription();
            if (description == null || description.length() == 0 || child.getVisibility() != View.VISIBLE) {
                continue;
            }
            String text = description.toString();
            toolTipTextPaint.getTextBounds(text, 0, text.length(), textBounds);
            float width = textBounds.width() + 2 * toolTipPadding;
            float height = textBounds.height() + 2 * toolTipPadding;
            float top = child.getTop() + (child.getHeight() - height) / 2.0F;
            float left = right ? child.getRight() + toolTipPadding : child.getLeft() - toolTipPadding - width;
            toolTipRect.set(left, top, left + width, top + height);
            canvas.drawRoundRect(toolTipRect, toolTipCorner, toolTipCorner, toolTipPaint);
            canvas.drawText(text, left + toolTipPadding, top + toolTipPadding + textBounds.height() - textBounds.bottom, toolTipTextPaint);
        }
    }
}
