/*
 * Copies views from an inflated layout into the fields of a
 * PlayListTracksViewControllerDismissable, then releases them. The layout holds two parallel sets
 * of player controls: one plain set and one whose ids and fields end in "full". Both sets are
 * bound here, so the layout must contain every one of them. The constructor runs the base binding
 * first and then fills each field by id with a class check. unbind clears the fields and the
 * stored controller before calling the base class, so each binding is good for a single
 * bind/unbind cycle.
 */
package it.ixnenex.tdownloader.playlists;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.pnikosis.materialishprogress.ProgressWheel;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController_ViewBinding;
import it.ixnenex.tdownloader.view.widget.CustomSeekBar;
import it.ixnenex.tdownloader.view.widget.TintedImageButton;
import it.ixnenex.tdownloader.view.widget.draggablepanel.DraggableView;

public class PlayListTracksViewControllerDismissable_ViewBinding extends BaseController_ViewBinding {
  /**
   * The controller being filled. It is kept only so unbind can reach it, and it is null after
   * unbind.
   */
  public PlayListTracksViewControllerDismissable target;

  /**
   * Must run on the UI thread. Each lookup is required, so a missing id or a view of an
   * incompatible class makes Butter Knife's Utils throw with the quoted field text. The layout
   * therefore has to define every id below, including both control sets.
   */
  @UiThread
  public PlayListTracksViewControllerDismissable_ViewBinding(PlayListTracksViewControllerDismissable target,
                                                             View source) {
    // The base class binds its own views before any field of this class is set. If it throws, this
    // controller's fields stay unassigned.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType does the lookup and the class check in one call, with the same effect
    // as the two-step castView form used for the other fields.
    target.draggableView = Utils.findRequiredViewAsType(source, R.id.draggable_view, "field 'draggableView'", DraggableView.class);
    target.clRootPlayList = Utils.castView(Utils.findRequiredView(source, R.id.cl_root_playList, "field 'clRootPlayList'"), R.id.cl_root_playList, "field 'clRootPlayList'", CoordinatorLayout.class);
    target.rlRecyclerview = Utils.castView(Utils.findRequiredView(source, R.id.rl_recyclerview, "field 'rlRecyclerview'"), R.id.rl_recyclerview, "field 'rlRecyclerview'", RelativeLayout.class);
    // Several fields use widget classes from the app's own view.widget package or from third-party
    // libraries. A layout that declares a different class for one of these ids fails the cast here
    // rather than later, when the field is used.
    target.vProgressLoadingTrack = Utils.castView(Utils.findRequiredView(source, R.id.v_progress_loading_track, "field 'vProgressLoadingTrack'"), R.id.v_progress_loading_track, "field 'vProgressLoadingTrack'", ProgressWheel.class);
    target.rlCastPlaygMessage = Utils.castView(Utils.findRequiredView(source, R.id.rl_cast_playg_message, "field 'rlCastPlaygMessage'"), R.id.rl_cast_playg_message, "field 'rlCastPlaygMessage'", RelativeLayout.class);
    target.rvTracks = Utils.castView(Utils.findRequiredView(source, R.id.rv_tracks, "field 'rvTracks'"), R.id.rv_tracks, "field 'rvTracks'", RecyclerView.class);
    target.ivMusicArtwork = Utils.castView(Utils.findRequiredView(source, R.id.iv_music_artwork, "field 'ivMusicArtwork'"), R.id.iv_music_artwork, "field 'ivMusicArtwork'", ImageView.class);
    target.rlControls = Utils.castView(Utils.findRequiredView(source, R.id.rl_controls, "field 'rlControls'"), R.id.rl_controls, "field 'rlControls'", RelativeLayout.class);
    target.btnPrevius = Utils.castView(Utils.findRequiredView(source, R.id.btn_previus, "field 'btnPrevius'"), R.id.btn_previus, "field 'btnPrevius'", ImageButton.class);
    target.btnPlayPause = Utils.castView(Utils.findRequiredView(source, R.id.btn_play_pause, "field 'btnPlayPause'"), R.id.btn_play_pause, "field 'btnPlayPause'", ImageButton.class);
    target.btnNext = Utils.castView(Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext'"), R.id.btn_next, "field 'btnNext'", ImageButton.class);
    target.flAspectRatio = Utils.castView(Utils.findRequiredView(source, R.id.fl_aspectRatio, "field 'flAspectRatio'"), R.id.fl_aspectRatio, "field 'flAspectRatio'", AspectRatioFrameLayout.class);
    target.rlMediaPlayerContainer = Utils.castView(Utils.findRequiredView(source, R.id.rl_media_player_container, "field 'rlMediaPlayerContainer'"), R.id.rl_media_player_container, "field 'rlMediaPlayerContainer'", RelativeLayout.class);
    // The plain seek bar (this one) and the full seek bar (progressbarPlayngFull, further down)
    // are separate CustomSeekBar instances under different ids. Code that updates playback
    // progress has to update each one it shows.
    target.progressbarPlayng = Utils.castView(Utils.findRequiredView(source, R.id.progressbar_playng, "field 'progressbarPlayng'"), R.id.progressbar_playng, "field 'progressbarPlayng'", CustomSeekBar.class);
    target.btnShuffle = Utils.castView(Utils.findRequiredView(source, R.id.btn_shuffle, "field 'btnShuffle'"), R.id.btn_shuffle, "field 'btnShuffle'", TintedImageButton.class);
    target.btnRepeat = Utils.castView(Utils.findRequiredView(source, R.id.btn_repeat, "field 'btnRepeat'"), R.id.btn_repeat, "field 'btnRepeat'", TintedImageButton.class);
    target.btnFullScreen = Utils.castView(Utils.findRequiredView(source, R.id.btn_full_screen, "field 'btnFullScreen'"), R.id.btn_full_screen, "field 'btnFullScreen'", ImageButton.class);
    // vStatusBar is typed as a plain View, so no cast is done and a view of any class with this id
    // is accepted.
    target.vStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'vStatusBar'");
    target.rlStatusBar = Utils.castView(Utils.findRequiredView(source, R.id.rl_status_bar, "field 'rlStatusBar'"), R.id.rl_status_bar, "field 'rlStatusBar'", RelativeLayout.class);
    target.btnMimimize = Utils.castView(Utils.findRequiredView(source, R.id.btn_mimimize, "field 'btnMimimize'"), R.id.btn_mimimize, "field 'btnMimimize'", ImageButton.class);
    target.btnAddPlaylist = Utils.castView(Utils.findRequiredView(source, R.id.btn_add_playlist, "field 'btnAddPlaylist'"), R.id.btn_add_playlist, "field 'btnAddPlaylist'", ImageButton.class);
    // Both cast buttons, this one and btnCastFull, must be MediaRouteButton views. A plain
    // ImageButton under either id would fail the cast.
    target.btnCast = Utils.castView(Utils.findRequiredView(source, R.id.btn_cast, "field 'btnCast'"), R.id.btn_cast, "field 'btnCast'", MediaRouteButton.class);
    target.btnMore = Utils.castView(Utils.findRequiredView(source, R.id.btn_more, "field 'btnMore'"), R.id.btn_more, "field 'btnMore'", ImageButton.class);
    // From here on, the "Full" fields repeat the plain controls under separate ids. Renaming an id
    // in one set of the layout does not affect the other set, and both sets must stay present.
    target.flAspectRatioFull = Utils.castView(Utils.findRequiredView(source, R.id.fl_aspectRatio_full, "field 'flAspectRatioFull'"), R.id.fl_aspectRatio_full, "field 'flAspectRatioFull'", AspectRatioFrameLayout.class);
    target.rlVideoFull = Utils.castView(Utils.findRequiredView(source, R.id.rl_video_full, "field 'rlVideoFull'"), R.id.rl_video_full, "field 'rlVideoFull'", RelativeLayout.class);
    target.ivMusicArtworkFull = Utils.castView(Utils.findRequiredView(source, R.id.iv_music_artwork_full, "field 'ivMusicArtworkFull'"), R.id.iv_music_artwork_full, "field 'ivMusicArtworkFull'", ImageView.class);
    target.btnMimimizeFull = Utils.castView(Utils.findRequiredView(source, R.id.btn_mimimize_full, "field 'btnMimimizeFull'"), R.id.btn_mimimize_full, "field 'btnMimimizeFull'", ImageButton.class);
    target.btnAddPlaylistFull = Utils.castView(Utils.findRequiredView(source, R.id.btn_add_playlist_full, "field 'btnAddPlaylistFull'"), R.id.btn_add_playlist_full, "field 'btnAddPlaylistFull'", ImageButton.class);
    target.btnCastFull = Utils.castView(Utils.findRequiredView(source, R.id.btn_cast_full, "field 'btnCastFull'"), R.id.btn_cast_full, "field 'btnCastFull'", MediaRouteButton.class);
    target.btnMoreFull = Utils.castView(Utils.findRequiredView(source, R.id.btn_more_full, "field 'btnMoreFull'"), R.id.btn_more_full, "field 'btnMoreFull'", ImageButton.class);
    target.btnPreviusFull = Utils.castView(Utils.findRequiredView(source, R.id.btn_previus_full, "field 'btnPreviusFull'"), R.id.btn_previus_full, "field 'btnPreviusFull'", ImageButton.class);
    target.btnPlayPauseFull = Utils.castView(Utils.findRequiredView(source, R.id.btn_play_pause_full, "field 'btnPlayPauseFull'"), R.id.btn_play_pause_full, "field 'btnPlayPauseFull'", ImageButton.class);
    target.btnNextFull = Utils.castView(Utils.findRequiredView(source, R.id.btn_next_full, "field 'btnNextFull'"), R.id.btn_next_full, "field 'btnNextFull'", ImageButton.class);
    target.btnShuffleFull = Utils.castView(Utils.findRequiredView(source, R.id.btn_shuffle_full, "field 'btnShuffleFull'"), R.id.btn_shuffle_full, "field 'btnShuffleFull'", TintedImageButton.class);
    target.btnRepeatFull = Utils.castView(Utils.findRequiredView(source, R.id.btn_repeat_full, "field 'btnRepeatFull'"), R.id.btn_repeat_full, "field 'btnRepeatFull'", TintedImageButton.class);
    target.btnFullScreenFull = Utils.castView(Utils.findRequiredView(source, R.id.btn_full_screen_full, "field 'btnFullScreenFull'"), R.id.btn_full_screen_full, "field 'btnFullScreenFull'", ImageButton.class);
    target.rlControlsFull = Utils.castView(Utils.findRequiredView(source, R.id.rl_controls_full, "field 'rlControlsFull'"), R.id.rl_controls_full, "field 'rlControlsFull'", RelativeLayout.class);
    target.tvTitleFull = Utils.castView(Utils.findRequiredView(source, R.id.tv_title_full, "field 'tvTitleFull'"), R.id.tv_title_full, "field 'tvTitleFull'", TextView.class);
    target.tvTimeFull = Utils.castView(Utils.findRequiredView(source, R.id.tv_time_full, "field 'tvTimeFull'"), R.id.tv_time_full, "field 'tvTimeFull'", TextView.class);
    target.progressbarPlayngFull = Utils.castView(Utils.findRequiredView(source, R.id.progressbar_playng_full, "field 'progressbarPlayngFull'"), R.id.progressbar_playng_full, "field 'progressbarPlayngFull'", CustomSeekBar.class);
    target.tvTime = Utils.castView(Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'", TextView.class);
    // This field is filled from the view with id iv_placeholder, not from an id that matches the
    // field's name. That view must be a TextureView, so changing the class behind iv_placeholder
    // in the layout breaks binding here.
    target.textureViewVideo = Utils.castView(Utils.findRequiredView(source, R.id.iv_placeholder, "field 'textureViewVideo'"), R.id.iv_placeholder, "field 'textureViewVideo'", TextureView.class);
    // simplePlaceholder must be the ExoPlayer UI PlayerView class imported above. The last bound
    // view shares no id with any earlier lookup.
    target.simplePlaceholder = Utils.castView(Utils.findRequiredView(source, R.id.simple_placeholder, "field 'simplePlaceholder'"), R.id.simple_placeholder, "field 'simplePlaceholder'", PlayerView.class);
  }

  @Override
  public final void unbind() {
    PlayListTracksViewControllerDismissable target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared in the same order they were bound. Any code that reads them after
    // unbind, such as a late player callback, gets null rather than a view from the old hierarchy.
    target.draggableView = null;
    target.clRootPlayList = null;
    target.rlRecyclerview = null;
    target.vProgressLoadingTrack = null;
    target.rlCastPlaygMessage = null;
    target.rvTracks = null;
    target.ivMusicArtwork = null;
    target.rlControls = null;
    target.btnPrevius = null;
    target.btnPlayPause = null;
    target.btnNext = null;
    target.flAspectRatio = null;
    target.rlMediaPlayerContainer = null;
    target.progressbarPlayng = null;
    target.btnShuffle = null;
    target.btnRepeat = null;
    target.btnFullScreen = null;
    target.vStatusBar = null;
    target.rlStatusBar = null;
    target.btnMimimize = null;
    target.btnAddPlaylist = null;
    target.btnCast = null;
    target.btnMore = null;
    // Both the plain and the full control sets are cleared. Any field added to the constructor
    // needs a matching line here, or the controller keeps that view reachable after unbind.
    target.flAspectRatioFull = null;
    target.rlVideoFull = null;
    target.ivMusicArtworkFull = null;
    target.btnMimimizeFull = null;
    target.btnAddPlaylistFull = null;
    target.btnCastFull = null;
    target.btnMoreFull = null;
    target.btnPreviusFull = null;
    target.btnPlayPauseFull = null;
    target.btnNextFull = null;
    target.btnShuffleFull = null;
    target.btnRepeatFull = null;
    target.btnFullScreenFull = null;
    target.rlControlsFull = null;
    target.tvTitleFull = null;
    target.tvTimeFull = null;
    target.progressbarPlayngFull = null;
    target.tvTime = null;
    target.textureViewVideo = null;
    target.simplePlaceholder = null;

    // The base bindings are released last, mirroring the constructor, where they were made first.
    super.unbind();
  }
}
