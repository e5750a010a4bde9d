/*
 * Fills the two text fields of a PLayListHeaderHolder from the given view and clears them on
 * unbind. Both lookups are required, so a layout lacking either id, or holding a non-TextView
 * under it, makes the constructor throw. unbind forgets the holder before nulling the fields, so a
 * second call throws IllegalStateException.
 */
package it.ixnenex.tdownloader.archive.adapters.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import it.appideas.totaldownloader.R;

public class PLayListHeaderHolder_ViewBinding implements Unbinder {
    public PLayListHeaderHolder target;

    @UiThread
    public PLayListHeaderHolder_ViewBinding(PLayListHeaderHolder target, View source) {
        this.target = target;

        target.tvSongPlayng = Utils.findRequiredViewAsType(source, R.id.tv_song_playng, "field 'tvSongPlayng'", TextView.class);
        target.tvNamePlaylistAndElementsInPlaylist = Utils.castView(Utils.findRequiredView(source, R.id.tv_name_playlist_and_elements_in_playlist, "field 'tvNamePlaylistAndElementsInPlaylist'"), R.id.tv_name_playlist_and_elements_in_playlist, "field 'tvNamePlaylistAndElementsInPlaylist'", TextView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        PLayListHeaderHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSongPlayng = null;
        target.tvNamePlaylistAndElementsInPlaylist = null;
    }
}
