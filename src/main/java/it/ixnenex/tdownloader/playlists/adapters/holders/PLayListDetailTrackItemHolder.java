/*
 * View holder for one track row in a playlist detail list. Its public view fields stay null until
 * PLayListDetailTrackItemHolder_ViewBinding fills them from the row's layout, and they are nulled
 * again on unbind.
 */
package it.ixnenex.tdownloader.playlists.adapters.holders;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import it.appideas.totaldownloader.R;

import it.ixnenex.tdownloader.view.widget.TintableImageView;

public class PLayListDetailTrackItemHolder extends RecyclerView.ViewHolder {
	/**
	 * View type constant for this holder. A RecyclerView adapter that does not override
	 * getItemViewType reports 0 for every item.
	 */
	public static final int DEFAULT_VIEW_TYPE = 0;
	@BindView(R.id.ib_more_options)
	public ImageButton ibMoreOptions;
	@BindView(R.id.iv_drag)
	public AppCompatImageView ivDrag;
	/**
	 * The binding class gives each of these three fields its own id: iv_multiselection,
	 * iv_thumb_album_music and iv_thumb_video.
	 */
	@BindView(R.id.iv_thumb_video)
	public ImageView ivMultiselection, ivThumbAlbumMusic, ivThumbVideo;
	@BindView(R.id.iv_source_track)
	public TintableImageView ivSourceTrack;
	/**
	 * The binding class fills rlRootPlaylitElement from rl_root_playlit_element and rlThumbTrack
	 * from rl_thumb_track.
	 */
	@BindView(R.id.rl_thumb_track)
	public RelativeLayout rlRootPlaylitElement, rlThumbTrack;
	/**
	 * The binding class fills tvTitleTack from tv_title_tack and tvSubTitleTack from
	 * tv_sub_title_tack.
	 */
	@BindView(R.id.tv_sub_title_tack)
	public TextView tvTitleTack, tvSubTitleTack;
	@BindView(R.id.ll_track_details)
	public LinearLayout llTrackDetails;

	public PLayListDetailTrackItemHolder(View itemView) {
		super(itemView);
	}
}
