/*
 * Makes a tap anywhere on a remote-track row act like a tap on its checkbox by flipping the
 * checked state.
 */
package playlist.adapters;

import android.view.View;
import android.widget.CompoundButton;

import it.ixnenex.tdownloader.playlists.adapters.holders.PlaylistChooseRemoteTrackItemHolder;

public final class HolderClickListener implements View.OnClickListener {
    public final PlaylistChooseRemoteTrackItemHolder holder;
    
    public HolderClickListener(PlaylistChooseRemoteTrackItemHolder holder) {
        this.holder = holder;
    }
    
    @Override
    public final void onClick(View v) {
        // RemoteTrackAdapter disables the box for paths already in its selectedPaths, so on those
        // rows the tap does nothing.
        if (this.holder.cbSelectElement.isEnabled()) {
            CompoundButton cbSelectElement = holder.cbSelectElement;
            cbSelectElement.setChecked(!cbSelectElement.isChecked());
        }
    }
}
