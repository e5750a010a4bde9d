package com.google.android.gms.cast.framework;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteButton;

/**
 * Stand-in for Google Cast CastButtonFactory (not served on Maven Central): ties a
 * MediaRouteButton to the app's CastContext. The button itself shows the device chooser, which
 * here never lists a device.
 */
public final class CastButtonFactory {
    private CastButtonFactory() {
    }

    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
        if (button == null) {
            throw new NullPointerException("button can't be null");
        }
        CastContext.getSharedInstance(context);
    }
}
