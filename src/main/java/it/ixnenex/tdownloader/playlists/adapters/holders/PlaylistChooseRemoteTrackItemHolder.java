package it.ixnenex.tdownloader.playlists.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

/**
 * Row holder for a remote track or file in the picker. Fields stay null until
 * PlaylistChooseRemoteTrackItemHolder_ViewBinding assigns them.
 */
public class PlaylistChooseRemoteTrackItemHolder extends RecyclerView.ViewHolder {
	/**
	 * Single view type, value 0.
	 */
	public static final int DEFAULT_VIEW_TYPE = 0;

	@BindView
	public AppCompatCheckBox cbSelectElement;
	@BindView
	public ImageView ivPlayIcon, ivThumbAlbumMusic, ivThumbMultimedia, ivTypeFile, ivTypeFolderOrMusic;
	@BindView
	public RelativeLayout rlDetails, rlDocumentFile, rlRoot;
	@BindView
	public TextView tvSubTitle, tvTitle, tvTypeFileExtension;
	@BindView
	public View vMiddle;

	public PlaylistChooseRemoteTrackItemHolder(final View itemView) {
		super(itemView);
	}
}
