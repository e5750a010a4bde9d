/*
 * ButterKnife binder for PlayListChooseItemHolder. It resolves five required views, including the
 * selection checkbox, into the holder during construction. unbind nulls them and may run only
 * once.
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

public class PlayListChooseItemHolder_ViewBinding implements Unbinder {

	public PlayListChooseItemHolder target;

	@UiThread
	public PlayListChooseItemHolder_ViewBinding(final PlayListChooseItemHolder target, final View source) {
		this.target = target;

		// A missing id or a view of another type makes the required lookup throw
		// IllegalStateException that names the field.
		target.ivPlaylistIndicator = Utils.findRequiredViewAsType(source, R.id.iv_playlist_indicator, "field 'ivPlaylistIndicator'", ImageView.class);
		target.tvTitleTrack = Utils.castView(Utils.findRequiredView(source, R.id.tv_title_track, "field 'tvTitleTrack'"), R.id.tv_title_track, "field 'tvTitleTrack'", TextView.class);
		target.tvSubtitleTrack = Utils.castView(Utils.findRequiredView(source, R.id.tv_subtitle_track, "field 'tvSubtitleTrack'"), R.id.tv_subtitle_track, "field 'tvSubtitleTrack'", TextView.class);
		target.rlRootPlaylistItem = Utils.castView(Utils.findRequiredView(source, R.id.rl_root_playlist_item, "field 'rlRootPlaylistItem'"), R.id.rl_root_playlist_item, "field 'rlRootPlaylistItem'", RelativeLayout.class);
		target.cbSelect = Utils.castView(Utils.findRequiredView(source, R.id.cb_select, "field 'cbSelect'"), R.id.cb_select, "field 'cbSelect'", AppCompatCheckBox.class);
	}

	@CallSuper
	@Override
	public final void unbind() {
		final PlayListChooseItemHolder target = this.target;
		// Calling unbind after the bindings are already cleared throws rather than returning
		// quietly.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// The binder drops its reference before clearing the holder's fields.
		this.target = null;

		// Every field set in the constructor is nulled here.
		target.ivPlaylistIndicator = null;
		target.tvTitleTrack = null;
		target.tvSubtitleTrack = null;
		target.rlRootPlaylistItem = null;
		target.cbSelect = null;
	}
}
