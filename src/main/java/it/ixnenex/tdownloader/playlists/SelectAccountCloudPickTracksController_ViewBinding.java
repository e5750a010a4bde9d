/*
 * Binds views from the cloud account picker layout into fields of a
 * SelectAccountCloudPickTracksController and clears them again, in Butter Knife's view-binding
 * pattern. The constructor lets the base class bind its inherited fields first, then looks up each
 * view by id in the source view and casts it to the field's type. unbind() nulls every field set
 * here and then lets the base class clear its own; it may run only once per binding.
 */
package it.ixnenex.tdownloader.playlists;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.appbar.AppBarLayout;

import butterknife.internal.Utils;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController_ViewBinding;

public class SelectAccountCloudPickTracksController_ViewBinding extends BaseController_ViewBinding {
    /**
     * Holds the bound controller until unbind() sets it to null, and that null is how a second
     * unbind is detected.
     */
    public SelectAccountCloudPickTracksController target;




    /**
     * Must run on the UI thread. findRequiredView throws if an id is missing from the source view,
     * and castView throws if the view found is not of the requested class; the quoted field names
     * appear in those error messages.
     */
    @UiThread
    public SelectAccountCloudPickTracksController_ViewBinding( SelectAccountCloudPickTracksController target, View source) {
        super(target, source);
        this.target = target;

        // vStatusBar is held as a plain View, so it needs no cast.
        target.vStatusBar =  Utils.findRequiredView( source,R.id.v_status_bar, "field 'vStatusBar'");
        target.rlStatusBar =  Utils.castView(Utils.findRequiredView( source,R.id.rl_status_bar, "field 'rlStatusBar'"),R.id.rl_status_bar, "field 'rlStatusBar'", RelativeLayout.class);
        target.toolbar =  Utils.castView(Utils.findRequiredView( source,R.id.toolbar, "field 'toolbar'"),R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ablToolbar =  Utils.castView(Utils.findRequiredView( source,R.id.abl_toolbar, "field 'ablToolbar'"),R.id.abl_toolbar, "field 'ablToolbar'", AppBarLayout.class);
        target.bottomsheet =  Utils.castView(Utils.findRequiredView( source,R.id.bottomsheet, "field 'bottomsheet'"),R.id.bottomsheet, "field 'bottomsheet'", BottomSheetLayout.class);

        // The account list, the empty-state image, its two texts and its container are bound as a
        // group.
        target.rvCloudAccounts =  Utils.castView(Utils.findRequiredView( source,R.id.rv_cloud_accounts, "field 'rvCloudAccounts'"),R.id.rv_cloud_accounts, "field 'rvCloudAccounts'", RecyclerView.class);
        target.ivNoCloud =  Utils.castView(Utils.findRequiredView( source,R.id.iv_no_cloud, "field 'ivNoCloud'"),R.id.iv_no_cloud, "field 'ivNoCloud'", ImageView.class);
        target.tvNoCloudTitle =  Utils.castView(Utils.findRequiredView( source,R.id.tv_no_cloud_title, "field 'tvNoCloudTitle'"),R.id.tv_no_cloud_title, "field 'tvNoCloudTitle'", TextView.class);
        target.tvNoCloudSubtitle =  Utils.castView(Utils.findRequiredView( source,R.id.tv_no_cloud_subtitle, "field 'tvNoCloudSubtitle'"),R.id.tv_no_cloud_subtitle, "field 'tvNoCloudSubtitle'", TextView.class);
        target.rlNoCloud =  Utils.castView(Utils.findRequiredView( source,R.id.rl_no_cloud, "field 'rlNoCloud'"),R.id.rl_no_cloud, "field 'rlNoCloud'", RelativeLayout.class);

        // The three service buttons come from the clans floating action button library.
        // fabAddCloud is the menu that AddButtonClickListener closes for this controller.
        target.fabGdrive =  Utils.castView(Utils.findRequiredView( source,R.id.fab_gdrive, "field 'fabGdrive'"),R.id.fab_gdrive, "field 'fabGdrive'", FloatingActionButton.class);
        target.fabDropbox =  Utils.castView(Utils.findRequiredView( source,R.id.fab_dropbox, "field 'fabDropbox'"),R.id.fab_dropbox, "field 'fabDropbox'", FloatingActionButton.class);
        target.fabOnedrive =  Utils.castView(Utils.findRequiredView( source,R.id.fab_onedrive, "field 'fabOnedrive'"),R.id.fab_onedrive, "field 'fabOnedrive'", FloatingActionButton.class);
        target.fabAddCloud =  Utils.castView(Utils.findRequiredView( source,R.id.fab_add_cloud, "field 'fabAddCloud'"),R.id.fab_add_cloud, "field 'fabAddCloud'", FloatingActionMenu.class);

    }



    @Override
    public final void unbind() {
        SelectAccountCloudPickTracksController t = this.target;
        // A null target means the bindings were already cleared, so a repeated unbind fails at
        // once with IllegalStateException.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;


        // Each field bound in the constructor is nulled, so the controller keeps no views after
        // unbinding.
        t.vStatusBar = null;
        t.rlStatusBar = null;
        t.toolbar = null;
        t.ablToolbar = null;
        t.bottomsheet = null;

        t.rvCloudAccounts = null;
        t.ivNoCloud = null;
        t.tvNoCloudTitle = null;
        t.tvNoCloudSubtitle = null;
        t.rlNoCloud = null;

        t.fabGdrive = null;
        t.fabDropbox = null;
        t.fabOnedrive = null;
        t.fabAddCloud = null;
    // The base class clears its inherited fields last, after this class's own fields.
    super.unbind();
    }
}
