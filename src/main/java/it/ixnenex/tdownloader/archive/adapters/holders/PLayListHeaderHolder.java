/*
 * Holds the tvSongPlayng and tvNamePlaylistAndElementsInPlaylist text views of a playlist header
 * row; the constructor only stores the item view, and PLayListHeaderHolder_ViewBinding fills the
 * two fields.
 */
package it.ixnenex.tdownloader.archive.adapters.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import it.appideas.totaldownloader.R;

public class PLayListHeaderHolder extends RecyclerView.ViewHolder {
    public static final int headerType = 0;

    @BindView(R.id.tv_song_playng) public TextView tvSongPlayng;
    @BindView(R.id.tv_name_playlist_and_elements_in_playlist) public TextView tvNamePlaylistAndElementsInPlaylist;

    public PLayListHeaderHolder(View itemView) {
        super(itemView);
    }
}
