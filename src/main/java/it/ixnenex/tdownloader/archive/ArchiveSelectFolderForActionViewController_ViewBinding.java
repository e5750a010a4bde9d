/*
 * Binds the six view fields of ArchiveSelectFolderForActionViewController to views in its inflated
 * layout by id, after the superclass binding has run, and clears them again in unbind. Each lookup
 * goes through findRequiredView, so a layout that lacks one of these ids fails while binding
 * instead of leaving a null field.
 */
package it.ixnenex.tdownloader.archive;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController_ViewBinding;

import butterknife.internal.Utils;

public class ArchiveSelectFolderForActionViewController_ViewBinding extends BaseController_ViewBinding {
    
    /**
     * Non-null from construction until unbind; setting it to null is what marks the bindings as
     * cleared.
     */
    public ArchiveSelectFolderForActionViewController target;
    
    @UiThread
    public ArchiveSelectFolderForActionViewController_ViewBinding(ArchiveSelectFolderForActionViewController target, View source) {
    
        super(target, source);
        
        this.target = target;
        
        // toolbar is found and cast in one call. The other views use findRequiredView and then
        // castView, which throws if the view has another type. vStatusBar needs no cast because
        // its field is a plain View.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ablToolbar = Utils.castView(Utils.findRequiredView(source, R.id.abl_toolbar, "field 'ablToolbar'"), R.id.abl_toolbar, "field 'ablToolbar'", AppBarLayout.class);
        target.vStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'vStatusBar'");
        target.rlStatusBar = Utils.castView(Utils.findRequiredView(source, R.id.rl_status_bar, "field 'rlStatusBar'"), R.id.rl_status_bar, "field 'rlStatusBar'", RelativeLayout.class);
        target.flRootContainer = Utils.castView(Utils.findRequiredView(source, R.id.fl_root_container, "field 'flRootContainer'"), R.id.fl_root_container, "field 'flRootContainer'", FrameLayout.class);
        target.tabShadow = Utils.castView(Utils.findRequiredView(source, R.id.tab_shadow, "field 'tabShadow'"), R.id.tab_shadow, "field 'tabShadow'", ImageView.class);
        
    }
    
    @Override
    public final void unbind() {
    
        ArchiveSelectFolderForActionViewController target = this.target;
        // A second unbind throws instead of running again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        
        this.target = null;
        
        // This class's fields are cleared before the superclass unbinds its own.
        target.toolbar = null;
        target.ablToolbar = null;
        target.vStatusBar = null;
        target.rlStatusBar = null;
        target.flRootContainer = null;
        target.tabShadow = null;
        
        super.unbind();
    }
}
