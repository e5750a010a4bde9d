/*
 * Assigns and later clears the three view fields of HeaderAdvancedSearchViewHolder. The
 * constructor finds each id under source and casts it to the field's type; unbind drops the target
 * first, then nulls every field.
 */
package it.ixnenex.tdownloader.advancedsearch.adapters.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.view.widget.TintableImageView;

public class HeaderAdvancedSearchViewHolder_ViewBinding implements Unbinder {
  public HeaderAdvancedSearchViewHolder target;

  @UiThread
  public HeaderAdvancedSearchViewHolder_ViewBinding(HeaderAdvancedSearchViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the field's name if the id is absent or the view has another type,
    // so a layout change fails here rather than later.
    target.ivAccount = Utils.findRequiredViewAsType(source, R.id.iv_account, "field 'ivAccount'", TintableImageView.class);
    target.tvNumberResults = Utils.castView(Utils.findRequiredView(source, R.id.tv_number_results, "field 'tvNumberResults'"), R.id.tv_number_results, "field 'tvNumberResults'", TextView.class);
    target.tvAccountId = Utils.castView(Utils.findRequiredView(source, R.id.tv_account_id, "field 'tvAccountId'"), R.id.tv_account_id, "field 'tvAccountId'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    HeaderAdvancedSearchViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAccount = null;
    target.tvNumberResults = null;
    target.tvAccountId = null;
  }
}
