/*
 * Copies four views from an item layout into fields of a SelectAccountPickTrackItemHolder and
 * later clears them. The constructor looks up each view by id inside source and casts it to the
 * field's type. unbind nulls the same fields and may run only once.
 */
package it.ixnenex.tdownloader.playlists.adapters.holders;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import it.appideas.totaldownloader.R;

public class SelectAccountPickTrackItemHolder_ViewBinding implements Unbinder
{
	public SelectAccountPickTrackItemHolder target;

	
	@UiThread
	public SelectAccountPickTrackItemHolder_ViewBinding(SelectAccountPickTrackItemHolder target, View source) {
		this.target = target;
		// findRequiredViewAsType does the lookup and the cast in one call. The quoted field text
		// appears only in the exception raised when the id is missing or the view has another
		// type.
		target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", AppCompatImageView.class);
		target.tvCloudTypeName = Utils.castView(Utils.findRequiredView(source, R.id.tv_cloud_type_name, "field 'tvCloudTypeName'"), R.id.tv_cloud_type_name, "field 'tvCloudTypeName'", AppCompatTextView.class);
		target.tvCloudUserId = Utils.castView(Utils.findRequiredView(source, R.id.tv_cloud_user_id, "field 'tvCloudUserId'"), R.id.tv_cloud_user_id, "field 'tvCloudUserId'", AppCompatTextView.class);
		target.rlElementRoot = Utils.castView(Utils.findRequiredView(source, R.id.rl_element_root, "field 'rlElementRoot'"), R.id.rl_element_root, "field 'rlElementRoot'", CardView.class);
	}
	
	@Override
	@CallSuper
	public final void unbind() {
		SelectAccountPickTrackItemHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.ivLogo = null;
		target.tvCloudTypeName = null;
		target.tvCloudUserId = null;
		target.rlElementRoot = null;
	}
}
