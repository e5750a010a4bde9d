/*
 * Binds the icon and label fields of a BottomSheetsMenuItem.ViewHolder by id from a source view,
 * and clears them again on unbind. Both lookups are required, so a layout that lacks either id
 * fails while the binding is being built.
 */
package it.ixnenex.tdownloader.view.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import it.appideas.totaldownloader.R;

public class BottomSheetsMenuItem$ViewHolder_ViewBinding implements Unbinder {
  private BottomSheetsMenuItem.ViewHolder target;

  @UiThread
  public BottomSheetsMenuItem$ViewHolder_ViewBinding(BottomSheetsMenuItem.ViewHolder target,
      View source) {
    this.target = target;

    target.ivMenuItem = Utils.findRequiredViewAsType(source, R.id.iv_menu_item, "field 'ivMenuItem'", ImageView.class);
    target.tvMenuItem = Utils.castView(Utils.findRequiredView(source, R.id.tv_menu_item, "field 'tvMenuItem'"), R.id.tv_menu_item, "field 'tvMenuItem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomSheetsMenuItem.ViewHolder target = this.target;
    // A second unbind call throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMenuItem = null;
    target.tvMenuItem = null;
  }
}
