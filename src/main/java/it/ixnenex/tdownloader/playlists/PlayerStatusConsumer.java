/*
 * Maps player status events onto the controller's video surface, loading indicator and progress
 * bars, branching on the status code and the status value. Status 2 with value 1 shows the video
 * and hides the loader. Status 3 shows an error toast and stops playback. Status 4 zeroes both
 * progress bars and also hides the video when the value is 1. Status 5 switches between the loader
 * and the video depending on whether the value is below 3. Any other status changes nothing.
 */
package it.ixnenex.tdownloader.playlists;

import android.view.View;
import android.widget.Toast;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.model.EventPlayerExo;
import io.reactivex.functions.Consumer;

public final class PlayerStatusConsumer implements Consumer {
 public final PlayListTracksViewControllerDismissable controller;

    public PlayerStatusConsumer(PlayListTracksViewControllerDismissable controller) {
        this.controller = controller;
    }

    @Override
    public final void accept(Object o) {
        EventPlayerExo value = (EventPlayerExo) o;
        int status = value.getStatus();
        if (status != 2) {
            if(status != 3){
                if(status != 4){
                    if(status == 5){
                        if(value.getStatusValue()<3){
                            // When the value is below 3 and playback is still at position 0, the
                            // video surface is hidden, along with the controls if the player is
                            // maximized; the loader is shown either way.
                            if(controller.playbackManager.getStatistics().getPosition()==0) {
                                this.controller.textureViewVideo.setVisibility(View.GONE);
                                if(controller.isMaximized())
                                    PlayListTracksViewControllerDismissable.hideControls(controller);
                            }
                            this.controller.vProgressLoadingTrack.setVisibility(View.VISIBLE);
                        }else{
                            this.controller.textureViewVideo.setVisibility(View.VISIBLE);
                            this.controller.vProgressLoadingTrack.setVisibility(View.GONE);
                        }
                    }
                }else{
                    this.controller.progressbarPlayng.setProgress(0);
                    this.controller.progressbarPlayngFull.setProgress(0);
                    if(value.getStatusValue()==1) {
                        this.controller.textureViewVideo.setVisibility(View.GONE);
                    }
                }
            }else{
                Toast.makeText(this.controller.getActivity(),R.string.error_play_file,Toast.LENGTH_SHORT).show();
                this.controller.playbackManager.stop();
            }
        }else{
            if(value.getStatusValue()==1) {
                this.controller.textureViewVideo.setVisibility(View.VISIBLE);
                this.controller.vProgressLoadingTrack.setVisibility(View.GONE);
            }
        }

    }
}
