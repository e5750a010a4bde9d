/*
 * Copies views from an inflated layout into the view fields of a
 * PlayListCatalogDetailsTrackController, then clears them again. The constructor runs the base
 * binding first, then looks up each view by resource id in the given root, checks its class and
 * assigns it to the matching controller field. unbind undoes this in reverse: it clears this
 * binding's own fields and then lets the base class clear its own. One binding serves one
 * bind/unbind cycle, because after unbind it no longer holds the controller.
 */
package it.ixnenex.tdownloader.playlists;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.appbar.AppBarLayout;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController_ViewBinding;

public class PlayListCatalogDetailsTrackController_ViewBinding extends BaseController_ViewBinding {
  /**
   * The controller whose fields are filled. It is kept only so unbind can reach it, and it is null
   * once unbind has run.
   */
  public PlayListCatalogDetailsTrackController target;

  /**
   * Must run on the UI thread. Every lookup here is required: if source lacks an id, Butter
   * Knife's Utils throws IllegalStateException quoting the field text. A view of the wrong class
   * fails castView with the same text, so the layout must define all of these ids with compatible
   * classes.
   */
  @UiThread
  public PlayListCatalogDetailsTrackController_ViewBinding(PlayListCatalogDetailsTrackController target,
                                                           View source) {
    // The base bindings are made first, so if the base constructor throws, none of the fields
    // below are set.
    super(target, source);

    this.target = target;

    // vStatusBar is typed as a plain View, so there is no castView step and a view of any class
    // with this id is accepted.
    target.vStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'vStatusBar'");
    target.rlStatusBar = Utils.castView(Utils.findRequiredView(source, R.id.rl_status_bar, "field 'rlStatusBar'"), R.id.rl_status_bar, "field 'rlStatusBar'", RelativeLayout.class);
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ablToolbar = Utils.castView(Utils.findRequiredView(source, R.id.abl_toolbar, "field 'ablToolbar'"), R.id.abl_toolbar, "field 'ablToolbar'", AppBarLayout.class);
    target.rvPlaylistsTracks = Utils.castView(Utils.findRequiredView(source, R.id.rv_playlists_tracks, "field 'rvPlaylistsTracks'"), R.id.rv_playlists_tracks, "field 'rvPlaylistsTracks'", RecyclerView.class);
    target.ivNoTracks = Utils.castView(Utils.findRequiredView(source, R.id.iv_no_tracks, "field 'ivNoTracks'"), R.id.iv_no_tracks, "field 'ivNoTracks'", ImageView.class);
    target.tvNoTracksTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_no_tracks_title, "field 'tvNoTracksTitle'"), R.id.tv_no_tracks_title, "field 'tvNoTracksTitle'", TextView.class);
    target.tvNoCloudSubtitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_no_cloud_subtitle, "field 'tvNoCloudSubtitle'"), R.id.tv_no_cloud_subtitle, "field 'tvNoCloudSubtitle'", TextView.class);
    target.rlNoTracks = Utils.castView(Utils.findRequiredView(source, R.id.rl_no_tracks, "field 'rlNoTracks'"), R.id.rl_no_tracks, "field 'rlNoTracks'", RelativeLayout.class);
    // The bottom sheet and both kinds of floating button are checked against the library classes
    // imported above. Swapping them in the layout for other widgets makes the cast fail when the
    // screen binds.
    target.bottomsheet = Utils.castView(Utils.findRequiredView(source, R.id.bottomsheet, "field 'bottomsheet'"), R.id.bottomsheet, "field 'bottomsheet'", BottomSheetLayout.class);
    target.fabCloud = Utils.castView(Utils.findRequiredView(source, R.id.fab_cloud, "field 'fabCloud'"), R.id.fab_cloud, "field 'fabCloud'", FloatingActionButton.class);
    target.fabLocal = Utils.castView(Utils.findRequiredView(source, R.id.fab_local, "field 'fabLocal'"), R.id.fab_local, "field 'fabLocal'", FloatingActionButton.class);
    target.fabAddTracks = Utils.castView(Utils.findRequiredView(source, R.id.fab_add_tracks, "field 'fabAddTracks'"), R.id.fab_add_tracks, "field 'fabAddTracks'", FloatingActionMenu.class);
    target.tvTitlePlaylist = Utils.castView(Utils.findRequiredView(source, R.id.tv_title_playlist, "field 'tvTitlePlaylist'"), R.id.tv_title_playlist, "field 'tvTitlePlaylist'", TextView.class);
    target.tvSubtitlePlaylist = Utils.castView(Utils.findRequiredView(source, R.id.tv_subtitle_playlist, "field 'tvSubtitlePlaylist'"), R.id.tv_subtitle_playlist, "field 'tvSubtitlePlaylist'", TextView.class);
    target.rlHeader = Utils.castView(Utils.findRequiredView(source, R.id.rl_header, "field 'rlHeader'"), R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    target.rlTypesElements = Utils.castView(Utils.findRequiredView(source, R.id.rl_types_elements, "field 'rlTypesElements'"), R.id.rl_types_elements, "field 'rlTypesElements'", RelativeLayout.class);
    target.fabActionPlaylist = Utils.castView(Utils.findRequiredView(source, R.id.fab_action_playlist, "field 'fabActionPlaylist'"), R.id.fab_action_playlist, "field 'fabActionPlaylist'", FloatingActionButton.class);
    target.tvTypeElements = Utils.castView(Utils.findRequiredView(source, R.id.tv_type_elements, "field 'tvTypeElements'"), R.id.tv_type_elements, "field 'tvTypeElements'", TextView.class);
    target.rlContentData = Utils.castView(Utils.findRequiredView(source, R.id.rl_content_data, "field 'rlContentData'"), R.id.rl_content_data, "field 'rlContentData'", RelativeLayout.class);
    target.fabActionPlaylistShuffle = Utils.castView(Utils.findRequiredView(source, R.id.fab_action_playlist_shuffle, "field 'fabActionPlaylistShuffle'"), R.id.fab_action_playlist_shuffle, "field 'fabActionPlaylistShuffle'", FloatingActionButton.class);
  }

  @Override
  public final void unbind() {
    PlayListCatalogDetailsTrackController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each reference means the controller no longer reaches the old views through these
    // fields. Code that reads them after unbind gets null, not a stale view.
    target.vStatusBar = null;
    target.rlStatusBar = null;
    target.toolbar = null;
    target.ablToolbar = null;
    target.rvPlaylistsTracks = null;
    target.ivNoTracks = null;
    target.tvNoTracksTitle = null;
    target.tvNoCloudSubtitle = null;
    target.rlNoTracks = null;
    target.bottomsheet = null;
    target.fabCloud = null;
    target.fabLocal = null;
    target.fabAddTracks = null;
    target.tvTitlePlaylist = null;
    target.tvSubtitlePlaylist = null;
    target.rlHeader = null;
    target.rlTypesElements = null;
    target.fabActionPlaylist = null;
    target.tvTypeElements = null;
    target.rlContentData = null;
    target.fabActionPlaylistShuffle = null;

    // The base bindings are cleared last, the reverse of the constructor, where they were set
    // first.
    super.unbind();
  }
}
