/*
 * Holds the views of one playlist entry row: a source icon, a more-options button, video and album
 * thumbnails, title and subtitle texts, a selection view, the thumbnail and details containers,
 * two root containers, and the rlAdvMrect and llAdvSlot containers. The two custom widgets come
 * from the app's own view.widget package. The constructor only passes the item view to
 * RecyclerView.ViewHolder, so the @BindView fields stay null until a binding is applied to this
 * holder.
 */
package it.ixnenex.tdownloader.archive.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import it.appideas.totaldownloader.R;

import it.ixnenex.tdownloader.view.widget.TintableImageView;
import it.ixnenex.tdownloader.view.widget.TintedImageButton;

public class PLayListItemHolder extends RecyclerView.ViewHolder {
    public static final int itemType = 0;

    @BindView(R.id.iv_source_track) public TintableImageView ivSourceTrack;
    @BindView(R.id.ib_more_options) public TintedImageButton ibMoreOptions;
    @BindView(R.id.iv_thumb_video) public ImageView ivThumbVideo;
    @BindView(R.id.tv_title_tack) public TextView tvTitleTack;
    @BindView(R.id.tv_sub_title_tack) public TextView tvSubTitleTack;
    @BindView(R.id.iv_thumb_album_music) public ImageView ivThumbAlbumMusic;

    @BindView(R.id.rl_adv_mrect) public RelativeLayout rlAdvMrect;
    @BindView(R.id.rl_thumb_track) public RelativeLayout rlThumbTrack;
    @BindView(R.id.ll_track_details) public LinearLayout llTrackDetails;
    @BindView(R.id.rl_root_playlit_element) public RelativeLayout rlRootPlaylitElement;
    @BindView(R.id.rl_root_playlist_item) public LinearLayout rlRootPlaylistItem;
    @BindView(R.id.v_select_item) public View vSelectItem;
    @BindView(R.id.ll_adv_slot) public LinearLayout llAdvSlot;

    public PLayListItemHolder(View itemView) {
        super(itemView);
    }
}
