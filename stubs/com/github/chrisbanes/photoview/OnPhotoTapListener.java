package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/**
 * Stand-in for PhotoView OnPhotoTapListener (not served on Maven Central): told of single taps
 * that land on the shown photo.
 */
public interface OnPhotoTapListener {

    /**
     * A single tap on the photo.
     *
     * @param view the PhotoView tapped
     * @param x where along the photo's width the tap landed, from 0 (left edge) to 1 (right edge)
     * @param y where along the photo's height the tap landed, from 0 (top edge) to 1 (bottom edge)
     */
    void onPhotoTap(ImageView view, float x, float y);
}
