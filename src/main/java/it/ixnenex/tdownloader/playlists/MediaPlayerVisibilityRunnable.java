/*
 * Runs a deferred UI step on the player controller, chosen by the action code. Action 0 hides the
 * controls, but only when the media player container's top is at 0 and no drag is in progress. Any
 * other action shows the draggable view, maximizes it and hides the controls.
 */
package it.ixnenex.tdownloader.playlists;

import android.util.Log;
import android.view.View;

public final class MediaPlayerVisibilityRunnable implements Runnable {
    public final int action;
    public final PlayListTracksViewControllerDismissable controller;
    public MediaPlayerVisibilityRunnable(PlayListTracksViewControllerDismissable controller, int action) {
        super();
        this.action=action;
        this.controller=controller;
    }
    @Override
    public final void run() {
       switch(action){
           case 0:
               // Both views are checked for null, so the task does nothing once the controller's
               // views are gone.
               if (controller.rootView != null && controller.rlMediaPlayerContainer != null) {
                   Log.d("runnable", "show started " + controller.rlMediaPlayerContainer.getTop() + " top " + controller.dragging);
                   if (controller.rlMediaPlayerContainer.getTop() == 0 && !controller.dragging)
                       PlayListTracksViewControllerDismissable.hideControls(controller);
               }
               break;
               default:
                   // Any exception in the show-and-maximize steps is swallowed, so a failure
                   // leaves the player in whatever state it had reached.
                   try {
                       if (controller.rootView != null) {
                           controller.draggableView.setVisibility(View.VISIBLE);
                           controller.maximize();
                           PlayListTracksViewControllerDismissable.hideControls(controller);
                       }
                   } catch (Exception e) {
                   }
       }

    }
}
