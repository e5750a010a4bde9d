/*
 * Butter Knife binding for GalleryImagesViewController. The constructor looks up each bound view
 * in source by its id and assigns it to the controller's field, and unbind clears those fields and
 * then the base class bindings.
 */
package it.ixnenex.tdownloader.archive;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.pnikosis.materialishprogress.ProgressWheel;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController_ViewBinding;
import it.ixnenex.tdownloader.view.widget.PhotoViewViewPager;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class GalleryImagesViewController_ViewBinding extends BaseController_ViewBinding {
  public GalleryImagesViewController target;

  @UiThread
  public GalleryImagesViewController_ViewBinding(GalleryImagesViewController target, View source) {
    // The base binding binds its own fields before this class binds its views.
    super(target, source);

    this.target = target;

    // findRequiredView throws an IllegalStateException naming the field when the id is absent, so
    // every view here must exist in the layout. castView also throws when the view found has
    // another type.
    target.viewPagerImages = Utils.findRequiredViewAsType(source, R.id.view_pager_images, "field 'viewPagerImages'", PhotoViewViewPager.class);
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ablToolbar = Utils.castView(Utils.findRequiredView(source, R.id.abl_toolbar, "field 'ablToolbar'"), R.id.abl_toolbar, "field 'ablToolbar'", AppBarLayout.class);
    target.bottomsheet = Utils.castView(Utils.findRequiredView(source, R.id.bottomsheet, "field 'bottomsheet'"), R.id.bottomsheet, "field 'bottomsheet'", BottomSheetLayout.class);
    target.vStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'vStatusBar'");
    target.rlStatusBar = Utils.castView(Utils.findRequiredView(source, R.id.rl_status_bar, "field 'rlStatusBar'"), R.id.rl_status_bar, "field 'rlStatusBar'", RelativeLayout.class);
    target.progressView = Utils.castView(Utils.findRequiredView(source, R.id.progress_view, "field 'progressView'"), R.id.progress_view, "field 'progressView'", ProgressWheel.class);
  }

  @Override
  public void unbind() {
    GalleryImagesViewController target = this.target;
    // A second unbind throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPagerImages = null;
    target.toolbar = null;
    target.ablToolbar = null;
    target.bottomsheet = null;
    target.vStatusBar = null;
    target.rlStatusBar = null;
    target.progressView = null;

    // The base binding is released last, after this class's fields are cleared.
    super.unbind();
  }
}
