package it.ixnenex.tdownloader.playlists;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.appbar.AppBarLayout;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseMasterSectionMenuViewController_ViewBinding;

/**
 * Assigns each view field of the controller from the inflated layout by id, and clears them again
 * in unbind. The base class handles the inherited fields.
 */
public class PlaylistsCatalogViewController_ViewBinding extends BaseMasterSectionMenuViewController_ViewBinding {
  public PlaylistsCatalogViewController target;

  @UiThread
  public PlaylistsCatalogViewController_ViewBinding(PlaylistsCatalogViewController target, View source) {
    super(target, source);

    this.target = target;

    // Every lookup takes the view id plus a description string that names the target field.
    target.rvMenuApp = d.c_2.c(source, R.id.rv_menu_app, "field 'rvMenuApp'", RecyclerView.class);
    target.vStatusBar = d.c_2.b(source, R.id.v_status_bar, "field 'vStatusBar'");
    target.rlStatusBar = d.c_2.a(d.c_2.b(source, R.id.rl_status_bar, "field 'rlStatusBar'"), R.id.rl_status_bar, "field 'rlStatusBar'", RelativeLayout.class);
    target.ablToolbar = d.c_2.a(d.c_2.b(source, R.id.abl_toolbar, "field 'ablToolbar'"), R.id.abl_toolbar, "field 'ablToolbar'", AppBarLayout.class);
    target.rvPlaylists = d.c_2.a(d.c_2.b(source, R.id.rv_playlists, "field 'rvPlaylists'"), R.id.rv_playlists, "field 'rvPlaylists'", RecyclerView.class);
    target.tabShadow = d.c_2.a(d.c_2.b(source, R.id.tab_shadow, "field 'tabShadow'"), R.id.tab_shadow, "field 'tabShadow'", ImageView.class);
    target.fab = d.c_2.a(d.c_2.b(source, R.id.fab, "field 'fab'"), R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.bottomsheet = d.c_2.a(d.c_2.b(source, R.id.bottomsheet, "field 'bottomsheet'"), R.id.bottomsheet, "field 'bottomsheet'", BottomSheetLayout.class);
    target.ivNoTracks = d.c_2.a(d.c_2.b(source, R.id.iv_no_tracks, "field 'ivNoTracks'"), R.id.iv_no_tracks, "field 'ivNoTracks'", ImageView.class);
    target.tvNoTracksTitle = d.c_2.a(d.c_2.b(source, R.id.tv_no_tracks_title, "field 'tvNoTracksTitle'"), R.id.tv_no_tracks_title, "field 'tvNoTracksTitle'", TextView.class);
    target.tvNoCloudSubtitle = d.c_2.a(d.c_2.b(source, R.id.tv_no_cloud_subtitle, "field 'tvNoCloudSubtitle'"), R.id.tv_no_cloud_subtitle, "field 'tvNoCloudSubtitle'", TextView.class);
    target.rlNoTracks = d.c_2.a(d.c_2.b(source, R.id.rl_no_tracks, "field 'rlNoTracks'"), R.id.rl_no_tracks, "field 'rlNoTracks'", RelativeLayout.class);

  }

  @Override
  public final void unbind() {
    PlaylistsCatalogViewController target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMenuApp = null;
    target.vStatusBar = null;
    target.rlStatusBar = null;
    target.ablToolbar = null;
    target.rvPlaylists = null;
    target.tabShadow = null;
    target.fab = null;
    target.bottomsheet = null;
    target.ivNoTracks = null;
    target.tvNoTracksTitle = null;
    target.tvNoCloudSubtitle = null;
    target.rlNoTracks = null;

    // The fields of this class are cleared before the base class clears its own.
    super.unbind();
  }
}
