package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Stand-in for PhotoView PhotoView (not served on Maven Central): an ImageView that shows its
 * picture fitted and centred, zooms with a pinch (1x to 4x) or a double tap (toggles 2.5x at the
 * tapped point), pans while zoomed, and reports single taps on the picture to an
 * {@link OnPhotoTapListener}.
 *
 * <p>It draws through an image matrix, so its scale type stays {@link ScaleType#MATRIX}; requests
 * for other scale types are ignored.
 */
public class PhotoView extends ImageView {

    private static final float MIN_SCALE = 1f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;
    private static final float MAX_SCALE = 4f;

    /** Fits the drawable into the view, centred. */
    private final Matrix baseMatrix = new Matrix();
    /** The user's zoom and pan, applied after the base matrix. */
    private final Matrix userMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();

    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private OnPhotoTapListener photoTapListener;
    /** False while ImageView's constructor runs and calls the overridden setters. */
    private boolean ready;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new TapAndPanListener());
        scaleDetector = new ScaleGestureDetector(context, new PinchListener());
        ready = true;
        updateBaseMatrix();
    }

    /** Sets the listener told of single taps on the picture; null removes it. */
    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (!ready) {
            super.setScaleType(scaleType);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetZoom();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetZoom();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (ready) {
            updateBaseMatrix();
            fixBounds();
            applyMatrix();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!ready || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // While zoomed the pan belongs to this view, not to a scrolling parent.
            requestParentIntercept(currentScale() <= MIN_SCALE);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            requestParentIntercept(true);
        }
        return true;
    }

    private void requestParentIntercept(boolean allow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(!allow);
        }
    }

    private void resetZoom() {
        if (!ready) {
            return;
        }
        userMatrix.reset();
        updateBaseMatrix();
    }

    private void updateBaseMatrix() {
        baseMatrix.reset();
        Drawable drawable = getDrawable();
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF target = new RectF(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + viewWidth, getPaddingTop() + viewHeight);
            baseMatrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(userMatrix);
        setImageMatrix(drawMatrix);
    }

    /** The drawable's bounds on screen under the current matrices, or null without a drawable. */
    private RectF currentDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(userMatrix);
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(displayRect);
        return displayRect;
    }

    private float currentScale() {
        float[] values = new float[9];
        userMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Scales by {@code factor} around a point, keeping the total zoom within bounds. */
    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = currentScale();
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
        float applied = target / scale;
        userMatrix.postScale(applied, applied, focusX, focusY);
        fixBounds();
        applyMatrix();
    }

    /** Centres a picture smaller than the view and keeps a larger one from leaving gaps. */
    private void fixBounds() {
        RectF rect = currentDisplayRect();
        if (rect == null) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float dx = 0f;
        float dy = 0f;
        if (rect.width() <= right - left) {
            dx = left + (right - left - rect.width()) / 2f - rect.left;
        } else if (rect.left > left) {
            dx = left - rect.left;
        } else if (rect.right < right) {
            dx = right - rect.right;
        }
        if (rect.height() <= bottom - top) {
            dy = top + (bottom - top - rect.height()) / 2f - rect.top;
        } else if (rect.top > top) {
            dy = top - rect.top;
        } else if (rect.bottom < bottom) {
            dy = bottom - rect.bottom;
        }
        userMatrix.postTranslate(dx, dy);
    }

    /** Single taps, double taps and one-finger pans. */
    private final class TapAndPanListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (hasOnClickListeners()) {
                performClick();
            }
            RectF rect = currentDisplayRect();
            if (photoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                float x = (e.getX() - rect.left) / rect.width();
                float y = (e.getY() - rect.top) / rect.height();
                photoTapListener.onPhotoTap(PhotoView.this, x, y);
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            float scale = currentScale();
            if (scale < DOUBLE_TAP_SCALE - 0.01f) {
                zoomBy(DOUBLE_TAP_SCALE / scale, e.getX(), e.getY());
            } else {
                userMatrix.reset();
                applyMatrix();
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (isLongClickable()) {
                performLongClick();
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (scaleDetector.isInProgress() || currentScale() <= MIN_SCALE) {
                return false;
            }
            userMatrix.postTranslate(-distanceX, -distanceY);
            fixBounds();
            applyMatrix();
            // At a horizontal edge a further swipe goes to the parent (for example a pager).
            RectF rect = currentDisplayRect();
            if (rect != null) {
                boolean atLeft = rect.left >= getPaddingLeft() - 0.5f;
                boolean atRight = rect.right <= getWidth() - getPaddingRight() + 0.5f;
                if ((distanceX < 0 && atLeft) || (distanceX > 0 && atRight)) {
                    requestParentIntercept(true);
                }
            }
            return true;
        }
    }

    /** Two-finger pinch zoom around the fingers' focus point. */
    private final class PinchListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            requestParentIntercept(false);
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float factor = detector.getScaleFactor();
            if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                return false;
            }
            zoomBy(factor, detector.getFocusX(), detector.getFocusY());
            return true;
        }
    }
}
