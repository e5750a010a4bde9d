/*
 * Draws a stroked shape that morphs between line-segment shapes held in PathData, whose unit
 * coordinates are scaled into the inset bounds. jumpTo and setProgress choose fromIndex, toIndex
 * and progress, and each change rebuilds the shared Path through updatePath. updatePath either
 * draws one shape whole with appendShape or blends the two shapes segment by segment. draw rotates
 * that path half a turn per transition. start drives progress from 0 to 1 through frameRunnable,
 * which reschedules itself about every 16 ms until duration has elapsed.
 */
package app.ui2;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.animation.Interpolator;

public final class ArcSpinnerDrawable extends Drawable implements Animatable {
    /**
     * Indexed by fromIndex and toIndex; when null, updatePath leaves the path empty.
     */
    public final PathData[] shapes;
    public final int insetLeft;
    public final int insetRight;
    public final int insetTop;
    public final int insetBottom;
    /**
     * Animation length in milliseconds, compared with SystemClock.uptimeMillis in frameRunnable.
     */
    public final int duration;
    public final Interpolator interpolator;
    public final boolean clockwise;
    public final boolean mirrored;

    public final Paint paint;
    public final RectF bounds;
    public final Path path;
    /**
     * Both indices start at 0, so a constructor jumpTo of any other index leaves fromIndex at 0.
     */
    public int fromIndex;
    public int toIndex;
    public float progress;
    public long startTime;
    /**
     * Set by scheduleSelf; cleared by stop or by frameRunnable once progress reaches 1.
     */
    public boolean running = false;

    public ArcSpinnerDrawable(PathData[] shapes, int jumpTo, int insetLeft, int insetTop, int insetRight,
                              int insetBottom, int duration, Interpolator interpolator, int strokeWidth,
                              int color, Paint.Cap linecap, Paint.Join linejoin, boolean clockwise,
                              boolean mirrored) {
        this.shapes = shapes;
        this.insetLeft = insetLeft;
        this.insetTop = insetTop;
        this.insetRight = insetRight;
        this.insetBottom = insetBottom;
        this.duration = duration;
        this.interpolator = interpolator;
        this.clockwise = clockwise;
        this.mirrored = mirrored;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(linecap);
        paint.setStrokeJoin(linejoin);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);

        bounds = new RectF();
        path = new Path();

        // Bounds are still empty here, so this path is built again when onBoundsChange supplies
        // real bounds.
        jumpTo(jumpTo);
    }

    /**
     * Maps a unit x into the inset bounds; with left 10 and width 100, x 0.5 becomes 60.
     */
    public final float mapX(float x) {
        return bounds.left + x * bounds.width();
    }

    public final float mapY(float y) {
        return bounds.top + y * bounds.height();
    }

    /**
     * A new index moves the old target into fromIndex. The same index rebuilds only if progress
     * changed, so repeated equal frames skip the path work.
     */
    public final void setProgress(float progress, int index) {
        if (toIndex != index) {
            fromIndex = toIndex;
            toIndex = index;
            this.progress = progress;
            updatePath();
        } else if (this.progress != progress) {
            this.progress = progress;
            updatePath();
        }
    }

    /**
     * Shows shapes[index] completely at progress 1, rebuilding the path even when the index is
     * unchanged.
     */
    public final void jumpTo(int index) {
        if (toIndex != index) {
            fromIndex = toIndex;
            toIndex = index;
            progress = 1.0F;
            updatePath();
        } else {
            progress = 1.0F;
            updatePath();
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        final int restoreCount = canvas.save();

        float rotateFactor = (float) (clockwise ? 180 : -180);
        // Forward transitions (fromIndex below toIndex) turn through 0 to 180 degrees and all
        // others through 180 to 360, so going to index 1 and back makes one full turn. For
        // example, clockwise from 1 to 0 at progress 0.5 gives 1.5 × 180 = 270 degrees.
        float progress = this.progress + (fromIndex < toIndex ? 0 : 1);
        float rotation = progress * rotateFactor;

        // Scaling before rotating mirrors the rotated drawing, so a clockwise spin appears
        // counter-clockwise.
        if (mirrored) {
            canvas.scale(-1, 1, bounds.centerX(), bounds.centerY());
        }

        canvas.rotate(rotation, bounds.centerX(), bounds.centerY());
        canvas.drawPath(path, paint);

        canvas.restoreToCount(restoreCount);
    }

    /**
     * points holds four floats per segment (x0, y0, x1, y1) in unit coordinates. indices holds
     * pairs of segment numbers, each drawn as one polyline so the paint's join shapes the shared
     * corner.
     */
    public final void appendShape(Path path, PathData shape) {
        int p0;
        int p1;
        float sx0;
        float sy0;
        float sx1;
        float sy1;
        float tx0;
        float ty0;
        float tx1;
        float ty1;

        if (shape.indices != null) {
            for (int i = 0; i < shape.indices.length; i += 2) {
                p0 = shape.indices[i] * 4;
                p1 = shape.indices[i + 1] * 4;

                sx0 = mapX(shape.points[p0]);
                sy0 = mapY(shape.points[p0 + 1]);
                sx1 = mapX(shape.points[p0 + 2]);
                sy1 = mapY(shape.points[p0 + 3]);

                tx0 = mapX(shape.points[p1]);
                ty0 = mapY(shape.points[p1 + 1]);
                tx1 = mapX(shape.points[p1 + 2]);
                ty1 = mapY(shape.points[p1 + 3]);

                // Chooses the endpoints that meet so the corner is passed once; for example,
                // segments (0,0,1,0) and (0,0,0,1) give 1,0 → 0,0 → 0,1. Equality is exact on the
                // mapped floats, and a pair with no shared point is drawn start, end, other start.
                if (sx0 == tx0 && sy0 == ty0) {
                    path.moveTo(sx1, sy1);
                    path.lineTo(sx0, sy0);
                    path.lineTo(tx1, ty1);
                } else if (sx0 == tx1 && sy0 == ty1) {
                    path.moveTo(sx1, sy1);
                    path.lineTo(sx0, sy0);
                    path.lineTo(tx0, ty0);
                } else if (sx1 == tx0 && sy1 == ty0) {
                    path.moveTo(sx0, sy0);
                    path.lineTo(sx1, sy1);
                    path.lineTo(tx1, ty1);
                } else {
                    path.moveTo(sx0, sy0);
                    path.lineTo(sx1, sy1);
                    path.lineTo(tx0, ty0);
                }
            }

            // Segments named in no pair are drawn afterwards as standalone lines.
            for (int i = 0, s = shape.points.length / 4; i < s; i++) {
                boolean found = false;
                for (int j = 0; j < shape.indices.length; j++) {
                    if (shape.indices[j] == i) {
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    int p = i * 4;
                    path.moveTo(mapX(shape.points[p]), mapY(shape.points[p + 1]));
                    path.lineTo(mapX(shape.points[p + 2]), mapY(shape.points[p + 3]));
                }
            }
        } else {
            for (int i = 0, s = shape.points.length / 4; i < s; i++) {
                int p = i * 4;
                path.moveTo(mapX(shape.points[p]), mapY(shape.points[p + 1]));
                path.lineTo(mapX(shape.points[p + 2]), mapY(shape.points[p + 3]));
            }
        }
    }

    public final void updatePath() {
        path.reset();

        if (shapes == null) {
            // No shapes to draw
            return;
        } else if (progress == 0.0F) {
            appendShape(path, shapes[fromIndex]);
        } else if (shapes[fromIndex].indices != null && progress < 0.05F) {
            appendShape(path, shapes[fromIndex]);
        } else if (progress == 1.0F) {
            appendShape(path, shapes[toIndex]);
        } else if (shapes[toIndex].indices != null && progress > 0.95F) {
            appendShape(path, shapes[toIndex]);
        } else {
            final float t = progress;
            final PathData s0 = shapes[fromIndex];
            final PathData s1 = shapes[toIndex];

            // Blends each segment linearly, so at t 0.25 an x going from 0 to 1 is drawn at 0.25.
            // A segment missing from the shorter shape starts or ends collapsed at the centre
            // (0.5, 0.5).
            for (int i = 0, s = Math.max(s0.points.length, s1.points.length) / 4; i < s; i++) {
                float sx0, sy0, sx1, sy1;
                float delta0, delta1, delta2, delta3;

                final int i4 = i * 4;

                if (i4 >= s0.points.length) {
                    sx0 = sy0 = sx1 = sy1 = 0.5F;
                } else {
                    sx0 = s0.points[i4];
                    sy0 = s0.points[i4 + 1];
                    sx1 = s0.points[i4 + 2];
                    sy1 = s0.points[i4 + 3];
                }

                if (i4 >= s1.points.length) {
                    delta0 = delta1 = delta2 = delta3 = 0.5F;
                } else {
                    delta0 = s1.points[i4];
                    delta1 = s1.points[i4 + 1];
                    delta2 = s1.points[i4 + 2];
                    delta3 = s1.points[i4 + 3];
                }

                // The delta variables first hold the target coordinates and are then overwritten
                // with the blended ones.
                delta0 = sx0 + (delta0 - sx0) * t;
                delta1 = sy0 + (delta1 - sy0) * t;
                delta2 = sx1 + (delta2 - sx1) * t;
                delta3 = sy1 + (delta3 - sy1) * t;

                path.moveTo(mapX(delta0), mapY(delta1));
                path.lineTo(mapX(delta2), mapY(delta3));
            }
        }

        invalidateSelf();
    }

    @Override
    public final boolean isRunning() {
        return running;
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        // Insets shrink the drawn area; bounds 0 to 48 with insets of 4 give 4 to 44 on that axis.
        this.bounds.left = bounds.left + insetLeft;
        this.bounds.top = bounds.top + insetTop;
        this.bounds.right = bounds.right - insetRight;
        this.bounds.bottom = bounds.bottom - insetBottom;

        updatePath();
    }

    @Override
    public final void start() {
        // Replays the current fromIndex to toIndex transition from progress 0; the path itself is
        // rebuilt on the first frame, about 16 ms later.
        startTime = SystemClock.uptimeMillis();
        progress = 0;
        scheduleSelf(frameRunnable, SystemClock.uptimeMillis() + 16);
        invalidateSelf();
    }

    @Override
    public final void stop() {
        // Does nothing when idle; otherwise it cancels the pending frame so progress stops
        // advancing.
        if (!running) return;

        running = false;
        unscheduleSelf(frameRunnable);

        invalidateSelf();
    }

    @Override
    public final void scheduleSelf(Runnable what, long when) {
        // Each scheduled frame marks the drawable running, which is how start and frameRunnable
        // set the flag.
        running = true;
        super.scheduleSelf(what, when);
    }

    public static final class PathData {
        public float[] points;
        public int[] indices;
    }

    public final Runnable frameRunnable = new Runnable() {
        @Override
        public final void run() {
            final ArcSpinnerDrawable spinner = ArcSpinnerDrawable.this;
            // The elapsed fraction of duration, clamped to 1; 100 ms into 400 ms gives 0.25 before
            // the interpolator is applied.
            float factor = Math.min(1.0F, (float) (SystemClock.uptimeMillis() - spinner.startTime) / spinner.duration);

            // At the end, progress is set to exactly 1 without the interpolator, so toIndex's
            // shape is drawn unblended and no further frame is scheduled.
            if (factor == 1.0F) {
                spinner.setProgress(1.0F, spinner.toIndex);
                spinner.running = false;
            } else {
                spinner.setProgress(spinner.interpolator.getInterpolation(factor), spinner.toIndex);
            }

            if (spinner.running) {
                spinner.scheduleSelf(spinner.frameRunnable, SystemClock.uptimeMillis() + 16);
            }
        }
    };
}
