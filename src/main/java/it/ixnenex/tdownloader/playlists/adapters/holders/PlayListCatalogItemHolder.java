package it.ixnenex.tdownloader.playlists.adapters.holders;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

/**
 * Row holder for a playlist catalog entry. Fields are null until
 * PlayListCatalogItemHolder_ViewBinding assigns them and after unbind.
 */
public class PlayListCatalogItemHolder extends RecyclerView.ViewHolder {
	public static final int DEFAULT_VIEW_TYPE = 0;
	@BindView
	public ImageButton btnOptions;
	@BindView
	public AppCompatImageView ivPlaylistIndicator;
	@BindView
	public LinearLayout llAdvSlot;
	@BindView
	public RelativeLayout rlAdvMrect, rlRootPlaylistItem;
	@BindView
	public TextView tvTitlePlaylist, tvNumberTracks;

	public PlayListCatalogItemHolder(View itemView) {
		super(itemView);
	}
}
