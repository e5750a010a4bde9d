/*
 * View holder for one remote track or folder row with a selection checkbox, file type icons and
 * thumbnails. PlaylistChooseRemoteTrackItemHolder_ViewBinding fills its fields by id and clears
 * them on unbind.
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

public class PlaylistChooseRemoteTrackItemHolder extends RecyclerView.ViewHolder {
	/**
	 * View type constant for this holder. 0 matches RecyclerView's default item view type.
	 */
	public static final int DEFAULT_VIEW_TYPE = 0;

	@BindView(R.id.cb_select_element)
	public AppCompatCheckBox cbSelectElement;
	/**
	 * The binding class fills each of these five image fields from its own id: iv_play_icon,
	 * iv_thumb_album_music, iv_thumb_multimedia, iv_type_file and iv_type_folder_or_music.
	 */
	@BindView(R.id.iv_type_folder_or_music)
	public ImageView ivPlayIcon, ivThumbAlbumMusic, ivThumbMultimedia, ivTypeFile, ivTypeFolderOrMusic;
	/**
	 * The binding class fills rlDetails from rl_details, rlDocumentFile from rl_document_file and
	 * rlRoot from rl_root.
	 */
	@BindView(R.id.rl_root)
	public RelativeLayout rlDetails, rlDocumentFile, rlRoot;
	/**
	 * The binding class fills tvSubTitle from tv_sub_title, tvTitle from tv_title and
	 * tvTypeFileExtension from tv_type_file_extension.
	 */
	@BindView(R.id.tv_type_file_extension)
	public TextView tvSubTitle, tvTitle, tvTypeFileExtension;
	@BindView(R.id.v_middle)
	public View vMiddle;

	public PlaylistChooseRemoteTrackItemHolder(final View itemView) {
		super(itemView);
	}
}
