/*
 * Applies each incoming Float aspect ratio to one of the controller's two aspect-ratio frames,
 * chosen by its fullScreen flag.
 */
package it.ixnenex.tdownloader.playlists;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import io.reactivex.functions.Consumer;

public final class AspectRatioConsumer implements Consumer {
    public final PlayListTracksViewControllerDismissable controller;

    public AspectRatioConsumer(PlayListTracksViewControllerDismissable controller) {
        this.controller = controller;
    }

    @Override
    public final void accept(Object o){
        Float value = (Float) o;
        // Only the frame for the current mode is updated, and if that frame is null the value is
        // dropped rather than kept.
        if(!this.controller.fullScreen) {
            if (controller.flAspectRatio != null) {
                // The resize mode is set to fit before the ratio, so the picture stays inside the
                // frame.
                this.controller.flAspectRatio.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                this.controller.flAspectRatio.setAspectRatio(value);
            }
        } else {
            if (controller.flAspectRatioFull != null) {
                this.controller.flAspectRatioFull.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                this.controller.flAspectRatioFull.setAspectRatio(value );
            }
        }

    }
}
