/*
 * View holder for one selectable playlist row with a checkbox.
 * PlayListChooseItemHolder_ViewBinding fills its fields by id and clears them on unbind.
 */
package it.ixnenex.tdownloader.playlists.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import it.appideas.totaldownloader.R;

public class PlayListChooseItemHolder extends RecyclerView.ViewHolder {

    /**
     * View type constant for this holder. 0 matches RecyclerView's default item view type.
     */
    public static final int DEFAULT_VIEW_TYPE = 0;
    @BindView(R.id.cb_select)
    public AppCompatCheckBox cbSelect;
    @BindView(R.id.iv_playlist_indicator)
    public ImageView ivPlaylistIndicator;
    @BindView(R.id.rl_root_playlist_item)
    public RelativeLayout rlRootPlaylistItem;
    /**
     * The binding class fills tvTitleTrack from tv_title_track and tvSubtitleTrack from
     * tv_subtitle_track.
     */
    @BindView(R.id.tv_title_track)
    public TextView tvSubtitleTrack, tvTitleTrack;

    public PlayListChooseItemHolder(final View v) {
        super(v);
    }
}
