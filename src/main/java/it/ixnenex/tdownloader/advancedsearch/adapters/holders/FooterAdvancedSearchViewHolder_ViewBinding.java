/*
 * Fills and clears the footer holder's tvMessageFooter field for ButterKnife. The constructor
 * looks up R.id.tv_message_footer under the given view and throws if it is missing or not a
 * TextView. unbind nulls the field once; a second call throws IllegalStateException.
 */
package it.ixnenex.tdownloader.advancedsearch.adapters.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import it.appideas.totaldownloader.R;

public class FooterAdvancedSearchViewHolder_ViewBinding implements Unbinder {
  public FooterAdvancedSearchViewHolder target;

  @UiThread
  public FooterAdvancedSearchViewHolder_ViewBinding(FooterAdvancedSearchViewHolder target, View view) {
    this.target = target;

    target.tvMessageFooter = Utils.findRequiredViewAsType(view, R.id.tv_message_footer, "field 'tvMessageFooter'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    FooterAdvancedSearchViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvMessageFooter = null;
  }
}
