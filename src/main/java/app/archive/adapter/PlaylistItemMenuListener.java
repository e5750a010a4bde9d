/*
 * Handles a tap on a playlist row's more-options button by opening a popup menu anchored to that
 * button with a single remove-from-playlist entry, whose handler receives the tracks controller,
 * the track and the row's position.
 */
package app.archive.adapter;

import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import app.media2.MediaItem2;
import app.media2.RemoveFromPlaylistListener;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.archive.adapters.holders.PLayListItemHolder;
import it.ixnenex.tdownloader.playlists.PlayListTracksViewControllerDismissable;
import it.ixnenex.tdownloader.view.widget.TintedImageButton;

public final class PlaylistItemMenuListener implements View.OnClickListener {
    public final PLayListItemHolder itemHolder;
    public final MediaItem2 playlistTrack;
    public final RecyclerView.ViewHolder holder;

    public final PlaylistAdapter owner;

    public PlaylistItemMenuListener(PlaylistAdapter owner, MediaItem2 playlistTrack, RecyclerView.ViewHolder holder, PLayListItemHolder itemHolder) {
        this.owner = owner;
        this.playlistTrack = playlistTrack;
        this.holder = holder;
        this.itemHolder = itemHolder;
    }
    @Override
    public final void onClick(View view) {
        PlaylistAdapter adapter = this.owner;
        adapter.getClass();
        // The position is read at click time and shifted down by one, so a row at adapter position
        // 3 passes 2; an unbound holder's NO_POSITION of -1 becomes -2.
        int position = this.holder.getAdapterPosition() - 1;
        TintedImageButton ibOptions = this.itemHolder.ibMoreOptions;
        // The adapter's listener is assumed to be the tracks controller; its theme context styles
        // the popup.
        PlayListTracksViewControllerDismissable rf = (PlayListTracksViewControllerDismissable) adapter.listener;
        PopupMenu pm = new PopupMenu(rf.themeContext, ibOptions, 3);
        Menu menu = pm.getMenu();
        menu.clear();
        menu.add(R.string.menu_remove_from_playlist);
        pm.setOnMenuItemClickListener(new RemoveFromPlaylistListener(rf, this.playlistTrack, position));
        pm.show();
    }
}
