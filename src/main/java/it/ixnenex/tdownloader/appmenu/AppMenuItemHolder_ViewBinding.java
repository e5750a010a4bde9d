/*
 * Fills AppMenuItemHolder's icon, title and root fields from the ids under source, throwing if any
 * is missing or of the wrong view type, and clears them in unbind.
 */
package it.ixnenex.tdownloader.appmenu;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import it.appideas.totaldownloader.R;

public class AppMenuItemHolder_ViewBinding implements Unbinder {
  public AppMenuItemHolder target;

  @UiThread
  public AppMenuItemHolder_ViewBinding(AppMenuItemHolder target, View source) {
    this.target = target;

    target.ivMenuItem = Utils.findRequiredViewAsType(source, R.id.iv_menu_item, "field 'ivMenuItem'", ImageView.class);
    target.tvMenuItemTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_menu_item_title, "field 'tvMenuItemTitle'"), R.id.tv_menu_item_title, "field 'tvMenuItemTitle'", TextView.class);
    // rlRoot must be a RelativeLayout in the row layout; any other container type makes the cast
    // throw.
    target.rlRoot = Utils.castView(Utils.findRequiredView(source, R.id.rl_root, "field 'rlRoot'"), R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    AppMenuItemHolder target = this.target;
    // target is set to null before the fields are cleared, so a repeated unbind throws
    // IllegalStateException rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMenuItem = null;
    target.tvMenuItemTitle = null;
    target.rlRoot = null;
  }
}
