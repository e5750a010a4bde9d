/*
 * ButterKnife binder for PlayListCatalogItemHolder. It resolves the seven required child views of
 * the row by id and type into the holder's fields when constructed. unbind releases them once.
 */
package it.ixnenex.tdownloader.playlists.adapters.holders;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.appideas.totaldownloader.R;

public class PlayListCatalogItemHolder_ViewBinding implements Unbinder {
	/**
	 * Non-null between construction and unbind. It is set to null by unbind to mark the bindings
	 * cleared.
	 */
	public PlayListCatalogItemHolder target;

	@UiThread
	public PlayListCatalogItemHolder_ViewBinding(PlayListCatalogItemHolder target, View source) {
		this.target = target;

		// Each required lookup throws IllegalStateException naming the field if the id is absent
		// under source or the view cannot be cast to the requested type.
		target.ivPlaylistIndicator = Utils.findRequiredViewAsType(source, R.id.iv_playlist_indicator, "field 'ivPlaylistIndicator'", AppCompatImageView.class);
		target.tvTitlePlaylist = Utils.castView(Utils.findRequiredView(source, R.id.tv_title_playlist, "field 'tvTitlePlaylist'"), R.id.tv_title_playlist, "field 'tvTitlePlaylist'", TextView.class);
		target.tvNumberTracks = Utils.castView(Utils.findRequiredView(source, R.id.tv_number_tracks, "field 'tvNumberTracks'"), R.id.tv_number_tracks, "field 'tvNumberTracks'", TextView.class);
		target.btnOptions = Utils.castView(Utils.findRequiredView(source, R.id.btn_options, "field 'btnOptions'"), R.id.btn_options, "field 'btnOptions'", ImageButton.class);
		target.rlRootPlaylistItem = Utils.castView(Utils.findRequiredView(source, R.id.rl_root_playlist_item, "field 'rlRootPlaylistItem'"), R.id.rl_root_playlist_item, "field 'rlRootPlaylistItem'", RelativeLayout.class);
		target.llAdvSlot = Utils.castView(Utils.findRequiredView(source, R.id.ll_adv_slot, "field 'llAdvSlot'"), R.id.ll_adv_slot, "field 'llAdvSlot'", LinearLayout.class);
		// The ad rectangle container is also required, so a catalog row layout without
		// rl_adv_mrect cannot be bound.
		target.rlAdvMrect = Utils.castView(Utils.findRequiredView(source, R.id.rl_adv_mrect, "field 'rlAdvMrect'"), R.id.rl_adv_mrect, "field 'rlAdvMrect'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public final void unbind() {
		final PlayListCatalogItemHolder target = this.target;
		// Guards against a second unbind on the same binder.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// These assignments mirror the constructor field for field, so no row view stays
		// referenced by the holder after unbind.
		target.ivPlaylistIndicator = null;
		target.tvTitlePlaylist = null;
		target.tvNumberTracks = null;
		target.btnOptions = null;
		target.rlRootPlaylistItem = null;
		target.llAdvSlot = null;
		target.rlAdvMrect = null;
	}
}
