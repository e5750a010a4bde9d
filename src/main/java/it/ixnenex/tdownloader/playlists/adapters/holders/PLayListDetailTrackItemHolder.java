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

import it.ixnenex.tdownloader.view.widget.TintableImageView;

/**
 * Row holder for a playlist track. Its fields stay null until
 * PLayListDetailTrackItemHolder_ViewBinding assigns them, and are nulled again on unbind.
 */
public class PLayListDetailTrackItemHolder extends RecyclerView.ViewHolder {
	/**
	 * Only this one view type is declared, value 0.
	 */
	public static final int DEFAULT_VIEW_TYPE = 0;
	@BindView
	public ImageButton ibMoreOptions;
	@BindView
	public AppCompatImageView ivDrag;
	@BindView
	public ImageView ivMultiselection, ivThumbAlbumMusic, ivThumbVideo;
	@BindView
	public TintableImageView ivSourceTrack;
	@BindView
	public RelativeLayout rlRootPlaylitElement, rlThumbTrack;
	@BindView
	public TextView tvTitleTack, tvSubTitleTack;
	@BindView
	public LinearLayout llTrackDetails;

	public PLayListDetailTrackItemHolder(View itemView) {
		super(itemView);
	}
}
