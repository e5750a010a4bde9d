/**
 * Stand-in for AppLovin MAX MaxAdFormat (not served on Maven Central): an ad format; here only
 * the banner and the medium rectangle, with the height an adaptive banner takes across the activity's width.
 */
package com.applovin.mediation;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.applovin.sdk.AppLovinSdkUtils;

public final class MaxAdFormat {

    /** The 320x50 dp banner. */
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER", 320, 50, 90);

    /** The 300x250 dp medium rectangle. */
    public static final MaxAdFormat MREC = new MaxAdFormat("MREC", 300, 250, 250);

    private final String label;
    private final int width;
    private final int height;
    private final int maxAdaptiveHeight;

    private MaxAdFormat(String label, int width, int height, int maxAdaptiveHeight) {
        this.label = label;
        this.width = width;
        this.height = height;
        this.maxAdaptiveHeight = maxAdaptiveHeight;
    }

    /**
     * The size in dp of an adaptive ad spanning the activity's width: the format's aspect ratio
     * kept, the height held between the format's own height and its adaptive maximum.
     */
    public AppLovinSdkUtils.Size getAdaptiveSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int widthDp = Math.round(metrics.widthPixels / metrics.density);
        int heightDp = Math.round(widthDp * (float) height / width);
        heightDp = Math.max(height, Math.min(maxAdaptiveHeight, heightDp));
        return new AppLovinSdkUtils.Size(widthDp, heightDp);
    }

    @Override
    public String toString() {
        return "MaxAdFormat{label=" + label + "}";
    }
}
