/*
 * ButterKnife binder for PlaylistChooseRemoteTrackItemHolder. Its constructor resolves thirteen
 * required child views of the row by id, checking each one's type before storing it in the holder.
 * unbind nulls all of them and throws if called again.
 */
package it.ixnenex.tdownloader.playlists.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.appideas.totaldownloader.R;

public class PlaylistChooseRemoteTrackItemHolder_ViewBinding implements Unbinder {

	/**
	 * Set by the constructor and cleared by unbind. Null here means the bindings are already
	 * cleared.
	 */
	public PlaylistChooseRemoteTrackItemHolder target;

	@UiThread
	public PlaylistChooseRemoteTrackItemHolder_ViewBinding(final PlaylistChooseRemoteTrackItemHolder target, final View source) {
		this.target = target;

		// Required lookups throw IllegalStateException naming the field when the id is missing
		// under source or the view cannot be cast. Binding therefore stops at the first such
		// field.
		target.ivTypeFile = Utils.findRequiredViewAsType(source, R.id.iv_type_file, "field 'ivTypeFile'", ImageView.class);
		target.tvTypeFileExtension = Utils.castView(Utils.findRequiredView(source, R.id.tv_type_file_extension, "field 'tvTypeFileExtension'"), R.id.tv_type_file_extension, "field 'tvTypeFileExtension'", TextView.class);
		target.ivTypeFolderOrMusic = Utils.castView(Utils.findRequiredView(source, R.id.iv_type_folder_or_music, "field 'ivTypeFolderOrMusic'"), R.id.iv_type_folder_or_music, "field 'ivTypeFolderOrMusic'", ImageView.class);
		target.ivThumbMultimedia = Utils.castView(Utils.findRequiredView(source, R.id.iv_thumb_multimedia, "field 'ivThumbMultimedia'"), R.id.iv_thumb_multimedia, "field 'ivThumbMultimedia'", ImageView.class);
		target.ivThumbAlbumMusic = Utils.castView(Utils.findRequiredView(source, R.id.iv_thumb_album_music, "field 'ivThumbAlbumMusic'"), R.id.iv_thumb_album_music, "field 'ivThumbAlbumMusic'", ImageView.class);
		target.ivPlayIcon = Utils.castView(Utils.findRequiredView(source, R.id.iv_play_icon, "field 'ivPlayIcon'"), R.id.iv_play_icon, "field 'ivPlayIcon'", ImageView.class);
		target.rlDocumentFile = Utils.castView(Utils.findRequiredView(source, R.id.rl_document_file, "field 'rlDocumentFile'"), R.id.rl_document_file, "field 'rlDocumentFile'", RelativeLayout.class);
		// vMiddle is a plain View, so it needs no cast. Only its presence is checked.
		target.vMiddle = Utils.findRequiredView(source, R.id.v_middle, "field 'vMiddle'");
		target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.tvSubTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_sub_title, "field 'tvSubTitle'"), R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
		// The checkbox must be an AppCompatCheckBox, or the cast check throws.
		target.cbSelectElement = Utils.castView(Utils.findRequiredView(source, R.id.cb_select_element, "field 'cbSelectElement'"), R.id.cb_select_element, "field 'cbSelectElement'", AppCompatCheckBox.class);
		target.rlDetails = Utils.castView(Utils.findRequiredView(source, R.id.rl_details, "field 'rlDetails'"), R.id.rl_details, "field 'rlDetails'", RelativeLayout.class);
		target.rlRoot = Utils.castView(Utils.findRequiredView(source, R.id.rl_root, "field 'rlRoot'"), R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
	}

	@CallSuper
	@Override
	public final void unbind() {
		final PlaylistChooseRemoteTrackItemHolder target = this.target;
		// A repeated unbind throws instead of clearing twice.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// The binder's reference is dropped first, so it holds no holder while the fields are
		// cleared.
		this.target = null;

		// These thirteen assignments match the constructor's, leaving the holder with no views
		// after unbind.
		target.ivTypeFile = null;
		target.tvTypeFileExtension = null;
		target.ivTypeFolderOrMusic = null;
		target.ivThumbMultimedia = null;
		target.ivThumbAlbumMusic = null;
		target.ivPlayIcon = null;
		target.rlDocumentFile = null;
		target.vMiddle = null;
		target.tvTitle = null;
		target.tvSubTitle = null;
		target.cbSelectElement = null;
		target.rlDetails = null;
		target.rlRoot = null;
	}
}
