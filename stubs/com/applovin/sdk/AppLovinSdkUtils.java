/**
 * Stand-in for AppLovin MAX AppLovinSdkUtils (not served on Maven Central): unit conversion and
 * the size value handed out for adaptive banners.
 */
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdkUtils {

    private AppLovinSdkUtils() {
    }

    /** Density-independent pixels to whole screen pixels, rounded. */
    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /** A width and height, in dp where it stands for an ad size. */
    public static final class Size {
        private final int width;
        private final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        @Override
        public String toString() {
            return "Size{width=" + width + ", height=" + height + "}";
        }
    }
}
