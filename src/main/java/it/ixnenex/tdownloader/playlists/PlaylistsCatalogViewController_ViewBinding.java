/*
 * Binds the playlist catalog controller's view fields to the views of an inflated layout and later
 * clears them. The constructor lets the base binding fill the inherited fields, then looks up each
 * required view by id in source and casts it to the field's type; ButterKnife's Utils throws if a
 * view is missing or has the wrong type. unbind nulls the same fields, then the base ones, and
 * refuses to run twice.
 */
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

import butterknife.internal.Utils;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseMasterSectionMenuViewController_ViewBinding;

public class PlaylistsCatalogViewController_ViewBinding extends BaseMasterSectionMenuViewController_ViewBinding {
  /**
   * Held until unbind; a null here marks the bindings as cleared.
   */
  public PlaylistsCatalogViewController target;

  @UiThread
  public PlaylistsCatalogViewController_ViewBinding(PlaylistsCatalogViewController target, View source) {
    // Base-class fields are bound first, from the same source view.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType does the lookup and cast in one call; the other fields do the same in
    // two steps.
    target.rvMenuApp = Utils.findRequiredViewAsType(source, R.id.rv_menu_app, "field 'rvMenuApp'", RecyclerView.class);
    // vStatusBar is a plain View, so it needs no cast.
    target.vStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'vStatusBar'");
    target.rlStatusBar = Utils.castView(Utils.findRequiredView(source, R.id.rl_status_bar, "field 'rlStatusBar'"), R.id.rl_status_bar, "field 'rlStatusBar'", RelativeLayout.class);
    target.ablToolbar = Utils.castView(Utils.findRequiredView(source, R.id.abl_toolbar, "field 'ablToolbar'"), R.id.abl_toolbar, "field 'ablToolbar'", AppBarLayout.class);
    target.rvPlaylists = Utils.castView(Utils.findRequiredView(source, R.id.rv_playlists, "field 'rvPlaylists'"), R.id.rv_playlists, "field 'rvPlaylists'", RecyclerView.class);
    target.tabShadow = Utils.castView(Utils.findRequiredView(source, R.id.tab_shadow, "field 'tabShadow'"), R.id.tab_shadow, "field 'tabShadow'", ImageView.class);
    target.fab = Utils.castView(Utils.findRequiredView(source, R.id.fab, "field 'fab'"), R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.bottomsheet = Utils.castView(Utils.findRequiredView(source, R.id.bottomsheet, "field 'bottomsheet'"), R.id.bottomsheet, "field 'bottomsheet'", BottomSheetLayout.class);
    target.ivNoTracks = Utils.castView(Utils.findRequiredView(source, R.id.iv_no_tracks, "field 'ivNoTracks'"), R.id.iv_no_tracks, "field 'ivNoTracks'", ImageView.class);
    target.tvNoTracksTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_no_tracks_title, "field 'tvNoTracksTitle'"), R.id.tv_no_tracks_title, "field 'tvNoTracksTitle'", TextView.class);
    target.tvNoCloudSubtitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_no_cloud_subtitle, "field 'tvNoCloudSubtitle'"), R.id.tv_no_cloud_subtitle, "field 'tvNoCloudSubtitle'", TextView.class);
    target.rlNoTracks = Utils.castView(Utils.findRequiredView(source, R.id.rl_no_tracks, "field 'rlNoTracks'"), R.id.rl_no_tracks, "field 'rlNoTracks'", RelativeLayout.class);

  }

  @Override
  public final void unbind() {
    PlaylistsCatalogViewController target = this.target;
    // A second unbind fails here instead of nulling the fields of a target that is no longer held.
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

    // The base binding clears the inherited fields after this subclass has cleared its own.
    super.unbind();
  }
}
