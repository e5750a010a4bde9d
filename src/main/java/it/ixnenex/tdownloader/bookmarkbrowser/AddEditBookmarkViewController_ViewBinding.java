/*
 * Wires AddEditBookmarkViewController to the bookmark form layout. The constructor finds each
 * annotated view by ID in the inflated layout and assigns it to the controller's field, and unbind
 * sets them back to null. The base binding runs first when binding and last when unbinding.
 */
package it.ixnenex.tdownloader.bookmarkbrowser;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.Utils;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController_ViewBinding;

public class AddEditBookmarkViewController_ViewBinding extends BaseController_ViewBinding {
	/**
	 * Non-null only between construction and unbind; a null value means the bindings were already
	 * cleared.
	 */
	public AddEditBookmarkViewController target;

	@UiThread
	public AddEditBookmarkViewController_ViewBinding (AddEditBookmarkViewController target, View source) {
		super(target, source);

		this.target = target;

		// findRequiredViewAsType finds and casts in one call; like castView, it throws when the ID
		// is missing or the view has another type.
		target.ivCancelAdd = Utils.findRequiredViewAsType(source, R.id.iv_cancel_add, "field 'ivCancelAdd'", ImageView.class);
		target.tvSaveBookmark = Utils.castView(Utils.findRequiredView(source, R.id.tv_save_bookmark, "field 'tvSaveBookmark'"), R.id.tv_save_bookmark, "field 'tvSaveBookmark'", TextView.class);
		target.rlToolbar = Utils.castView(Utils.findRequiredView(source, R.id.rl_toolbar, "field 'rlToolbar'"), R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
		target.etTitleSite = Utils.castView(Utils.findRequiredView(source, R.id.et_title_site, "field 'etTitleSite'"), R.id.et_title_site, "field 'etTitleSite'", EditText.class);
		target.tiTitle = Utils.castView(Utils.findRequiredView(source, R.id.ti_title, "field 'tiTitle'"), R.id.ti_title, "field 'tiTitle'", TextInputLayout.class);
		target.etUrlSite = Utils.castView(Utils.findRequiredView(source, R.id.et_url_site, "field 'etUrlSite'"), R.id.et_url_site, "field 'etUrlSite'", EditText.class);
		target.tiUrl = Utils.castView(Utils.findRequiredView(source, R.id.ti_url, "field 'tiUrl'"), R.id.ti_url, "field 'tiUrl'", TextInputLayout.class);
		target.rlInsertData = Utils.castView(Utils.findRequiredView(source, R.id.rl_insert_data, "field 'rlInsertData'"), R.id.rl_insert_data, "field 'rlInsertData'", LinearLayout.class);
		target.btnDeleteBookmark = Utils.castView(Utils.findRequiredView(source, R.id.btn_delete_bookmark, "field 'btnDeleteBookmark'"), R.id.btn_delete_bookmark, "field 'btnDeleteBookmark'", Button.class);
		// vDivider is typed as a plain View, so no cast is needed.
		target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
		target.rlRoot = Utils.castView(Utils.findRequiredView(source, R.id.rl_root, "field 'rlRoot'"), R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
		target.tvTitleAction = Utils.castView(Utils.findRequiredView(source, R.id.tv_title_action, "field 'tvTitleAction'"), R.id.tv_title_action, "field 'tvTitleAction'", TextView.class);
	}

	@Override
	public final void unbind () {
		AddEditBookmarkViewController target = this.target;
		// A repeated unbind throws rather than being ignored.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivCancelAdd = null;
		target.tvSaveBookmark = null;
		target.rlToolbar = null;
		target.etTitleSite = null;
		target.tiTitle = null;
		target.etUrlSite = null;
		target.tiUrl = null;
		target.rlInsertData = null;
		target.btnDeleteBookmark = null;
		target.vDivider = null;
		target.rlRoot = null;
		target.tvTitleAction = null;

		// Base-class fields are cleared after this class's own.
		super.unbind();
	}
}
