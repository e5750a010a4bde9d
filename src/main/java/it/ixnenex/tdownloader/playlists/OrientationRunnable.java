/*
 * Runs a deferred task on the player controller, chosen by the action code. Action 0 hands the
 * screen orientation back to unspecified and asks the root playlist layout to re-measure. Any
 * other action leaves full screen, maximizes the player, shows the draggable view and reattaches
 * the video surface to the playback manager.
 */
package it.ixnenex.tdownloader.playlists;

import android.content.pm.ActivityInfo;
import android.view.View;

public final class OrientationRunnable implements Runnable {
    public final PlayListTracksViewControllerDismissable controller;
    public final int action;
    public OrientationRunnable(PlayListTracksViewControllerDismissable controller, int action) {
        super();
        this.action=action;
        this.controller=controller;
    }

    @Override
    public final void run() {
       switch(action){
           case 0:
               if(controller.getActivity()!=null)
                   controller.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
               if (controller.clRootPlayList != null) {
                   controller.clRootPlayList.requestLayout();
               }
               break;
               default:
                   try {
                       // With no root view nothing happens, and any exception in the sequence is
                       // swallowed.
                       if (controller.rootView != null) {
                           controller.exitFullScreen();
                           controller.maximize();
                           controller.draggableView.setVisibility(View.VISIBLE);
                           controller.playbackManager.attachVideoView(controller.textureViewVideo);
                       }
                   } catch (Exception e) {
                   }
       }
    }
}
