package it.ixnenex.tdownloader.playlists.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

/**
 * Row holder for choosing a playlist, with a selection checkbox. Fields are set only by
 * PlayListChooseItemHolder_ViewBinding.
 */
public class PlayListChooseItemHolder extends RecyclerView.ViewHolder {

    /**
     * Single view type, value 0.
     */
    public static final int DEFAULT_VIEW_TYPE = 0;
    @BindView
    public AppCompatCheckBox cbSelect;
    @BindView
    public ImageView ivPlaylistIndicator;
    @BindView
    public RelativeLayout rlRootPlaylistItem;
    @BindView
    public TextView tvSubtitleTrack, tvTitleTrack;

    public PlayListChooseItemHolder(final View v) {
        super(v);
    }
}
