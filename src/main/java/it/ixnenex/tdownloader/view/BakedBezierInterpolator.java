package it.ixnenex.tdownloader.view;

import android.view.animation.Interpolator;

/**
 * A cubic Bezier timing curve whose values are sampled once into a table, so getInterpolation is
 * a lookup with linear interpolation between samples.
 */
public class BakedBezierInterpolator implements Interpolator {

    /**
     * Starts fast and settles slowly, for fading content in: cubic-bezier(0, 0, 0.2, 1).
     */
    public static final BakedBezierInterpolator FADE_IN_CURVE = new BakedBezierInterpolator(0.0F, 0.0F, 0.2F, 1.0F);

    /**
     * Starts slowly and leaves at full speed, for fading content out: cubic-bezier(0.4, 0, 1, 1).
     */
    public static final BakedBezierInterpolator FADE_OUT_CURVE = new BakedBezierInterpolator(0.4F, 0.0F, 1.0F, 1.0F);

    /**
     * Eases in and out, for moving content: cubic-bezier(0.4, 0, 0.2, 1).
     */
    public static final BakedBezierInterpolator TRANSFORM_CURVE = new BakedBezierInterpolator(0.4F, 0.0F, 0.2F, 1.0F);

    private static final int SAMPLES = 101;

    private final float[] values = new float[SAMPLES];

    private BakedBezierInterpolator(float x1, float y1, float x2, float y2) {
        for (int i = 0; i < SAMPLES; i++) {
            float x = i / (float) (SAMPLES - 1);
            values[i] = bezier(solveT(x, x1, x2), y1, y2);
        }
    }

    /**
     * One coordinate of a Bezier running from 0 to 1 through control values p1 and p2.
     */
    private static float bezier(float t, float p1, float p2) {
        float u = 1.0F - t;
        return 3.0F * u * u * t * p1 + 3.0F * u * t * t * p2 + t * t * t;
    }

    /**
     * The curve parameter whose x is the given x, found by bisection; x grows with t for
     * control x values inside [0, 1].
     */
    private static float solveT(float x, float x1, float x2) {
        float low = 0.0F;
        float high = 1.0F;
        float t = x;
        for (int i = 0; i < 30; i++) {
            t = (low + high) / 2.0F;
            float value = bezier(t, x1, x2);
            if (Math.abs(value - x) < 1.0E-6F) {
                break;
            }
            if (value < x) {
                low = t;
            } else {
                high = t;
            }
        }
        return t;
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1.0F) {
            return 1.0F;
        }
        if (input <= 0.0F) {
            return 0.0F;
        }
        float position = input * (SAMPLES - 1);
        int index = (int) position;
        float fraction = position - index;
        return values[index] + (values[index + 1] - values[index]) * fraction;
    }
}
