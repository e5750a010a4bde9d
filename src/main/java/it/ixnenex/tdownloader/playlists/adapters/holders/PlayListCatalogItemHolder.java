/*
 * View holder for one playlist row in the playlist catalog list, including an ad slot area.
 * PlayListCatalogItemHolder_ViewBinding fills its view fields by id and nulls them on unbind.
 */
package it.ixnenex.tdownloader.playlists.adapters.holders;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import it.appideas.totaldownloader.R;

public class PlayListCatalogItemHolder extends RecyclerView.ViewHolder {
	/**
	 * View type constant for this holder. 0 matches RecyclerView's default item view type.
	 */
	public static final int DEFAULT_VIEW_TYPE = 0;
	@BindView(R.id.btn_options)
	public ImageButton btnOptions;
	@BindView(R.id.iv_playlist_indicator)
	public AppCompatImageView ivPlaylistIndicator;
	@BindView(R.id.ll_adv_slot)
	public LinearLayout llAdvSlot;
	/**
	 * The binding class fills rlAdvMrect from rl_adv_mrect and rlRootPlaylistItem from
	 * rl_root_playlist_item.
	 */
	@BindView(R.id.rl_root_playlist_item)
	public RelativeLayout rlAdvMrect, rlRootPlaylistItem;
	/**
	 * The binding class fills tvTitlePlaylist from tv_title_playlist and tvNumberTracks from
	 * tv_number_tracks.
	 */
	@BindView(R.id.tv_number_tracks)
	public TextView tvTitlePlaylist, tvNumberTracks;

	public PlayListCatalogItemHolder(View itemView) {
		super(itemView);
	}
}
