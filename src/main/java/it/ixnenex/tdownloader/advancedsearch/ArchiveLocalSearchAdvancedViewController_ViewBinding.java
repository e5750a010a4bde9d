/*
 * Assigns the three bound view fields of ArchiveLocalSearchAdvancedViewController from the
 * inflated layout and clears them again. The constructor looks up each id with findRequiredView,
 * which throws when the view is missing. unbind nulls the fields and the target reference.
 */
package it.ixnenex.tdownloader.advancedsearch;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController_ViewBinding;

public class ArchiveLocalSearchAdvancedViewController_ViewBinding extends BaseController_ViewBinding {
  public ArchiveLocalSearchAdvancedViewController target;

  @UiThread
  public ArchiveLocalSearchAdvancedViewController_ViewBinding(ArchiveLocalSearchAdvancedViewController target, View source) {
    super(target, source);

    this.target = target;

    target.rvSearchLocalFiles = Utils.findRequiredViewAsType(source, R.id.rv_search_local_files, "field 'rvSearchLocalFiles'", RecyclerView.class);
    target.hintSearch = Utils.castView(Utils.findRequiredView(source, R.id.hint_search, "field 'hintSearch'"), R.id.hint_search, "field 'hintSearch'", AppCompatTextView.class);
    target.tvNoItemsSearch = Utils.castView(Utils.findRequiredView(source, R.id.tv_no_items_search, "field 'tvNoItemsSearch'"), R.id.tv_no_items_search, "field 'tvNoItemsSearch'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    ArchiveLocalSearchAdvancedViewController target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSearchLocalFiles = null;
    target.hintSearch = null;
    target.tvNoItemsSearch = null;

    // Runs after this class's fields are cleared, then hands off to BaseController_ViewBinding.
    super.unbind();
  }
}
