/*
 * ButterKnife binder for PLayListDetailTrackItemHolder. The constructor looks up each required
 * child view of the row by id, checks its type, and stores it in the matching holder field. unbind
 * nulls the same fields and may be called only once per binder.
 */
package it.ixnenex.tdownloader.playlists.adapters.holders;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.view.widget.TintableImageView;

public class PLayListDetailTrackItemHolder_ViewBinding implements Unbinder {
	/**
	 * Holds the bound holder until unbind. Null afterwards marks the bindings as cleared.
	 */
	public PLayListDetailTrackItemHolder target;

	/**
	 * Must run on the UI thread. source is the row view whose children are searched by id.
	 */
	@UiThread
	public PLayListDetailTrackItemHolder_ViewBinding(PLayListDetailTrackItemHolder target, View source) {
		this.target = target;

		// ButterKnife's required lookups throw IllegalStateException, naming the field from the
		// description string, if the id is not found under source or the view has another type. So
		// a layout missing any of these ids fails while the binding is being built.
		target.ibMoreOptions = Utils.findRequiredViewAsType(source, R.id.ib_more_options, "field 'ibMoreOptions'", ImageButton.class);
		// The two-step form finds the view and then casts it. It has the same missing-view and
		// wrong-type checks as the single call above.
		target.ivThumbVideo = Utils.castView(Utils.findRequiredView(source, R.id.iv_thumb_video, "field 'ivThumbVideo'"), R.id.iv_thumb_video, "field 'ivThumbVideo'", ImageView.class);
		target.ivThumbAlbumMusic = Utils.castView(Utils.findRequiredView(source, R.id.iv_thumb_album_music, "field 'ivThumbAlbumMusic'"), R.id.iv_thumb_album_music, "field 'ivThumbAlbumMusic'", ImageView.class);
		target.rlThumbTrack = Utils.castView(Utils.findRequiredView(source, R.id.rl_thumb_track, "field 'rlThumbTrack'"), R.id.rl_thumb_track, "field 'rlThumbTrack'", RelativeLayout.class);
		target.tvTitleTack = Utils.castView(Utils.findRequiredView(source, R.id.tv_title_tack, "field 'tvTitleTack'"), R.id.tv_title_tack, "field 'tvTitleTack'", TextView.class);
		target.tvSubTitleTack = Utils.castView(Utils.findRequiredView(source, R.id.tv_sub_title_tack, "field 'tvSubTitleTack'"), R.id.tv_sub_title_tack, "field 'tvSubTitleTack'", TextView.class);
		target.llTrackDetails = Utils.castView(Utils.findRequiredView(source, R.id.ll_track_details, "field 'llTrackDetails'"), R.id.ll_track_details, "field 'llTrackDetails'", LinearLayout.class);
		target.rlRootPlaylitElement = Utils.castView(Utils.findRequiredView(source, R.id.rl_root_playlit_element, "field 'rlRootPlaylitElement'"), R.id.rl_root_playlit_element, "field 'rlRootPlaylitElement'", RelativeLayout.class);
		target.ivMultiselection = Utils.castView(Utils.findRequiredView(source, R.id.iv_multiselection, "field 'ivMultiselection'"), R.id.iv_multiselection, "field 'ivMultiselection'", ImageView.class);
		target.ivSourceTrack = Utils.castView(Utils.findRequiredView(source, R.id.iv_source_track, "field 'ivSourceTrack'"), R.id.iv_source_track, "field 'ivSourceTrack'", TintableImageView.class);
		// ivDrag is the last field bound, and a missing iv_drag view still fails the whole binding
		// after the other fields have been set.
		target.ivDrag = Utils.castView(Utils.findRequiredView(source, R.id.iv_drag, "field 'ivDrag'"), R.id.iv_drag, "field 'ivDrag'", AppCompatImageView.class);
	}

	@Override
	@CallSuper
	public final void unbind() {
		final PLayListDetailTrackItemHolder target = this.target;
		// A second unbind throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// target is cleared before the fields, so the binder no longer references the holder even
		// while the fields are being nulled.
		this.target = null;

		// Each field nulled here matches one assignment in the constructor, so the holder keeps no
		// reference to the row's views after unbind.
		target.ibMoreOptions = null;
		target.ivThumbVideo = null;
		target.ivThumbAlbumMusic = null;
		target.rlThumbTrack = null;
		target.tvTitleTack = null;
		target.tvSubTitleTack = null;
		target.llTrackDetails = null;
		target.rlRootPlaylitElement = null;
		target.ivMultiselection = null;
		target.ivSourceTrack = null;
		target.ivDrag = null;
	}
}
