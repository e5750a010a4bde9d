/*
 * Shows a playlist's tracks under a draggable media player, with a normal and a full-screen set of
 * controls, and passes user actions to a shared PlaybackController. onCreateView inflates and
 * binds the views, picks accent colors from sourceTag, sets up the cast buttons and wires the
 * listeners. onAttach hands the track list to the controller on the first attach, or reads it back
 * when restoring, then subscribes to the controller's subjects and the activity's configuration
 * subject so their events drive the UI; onDetach releases the player surface and disposes every
 * subscription. The tracks list can be the same object as the controller's queue, so shuffle,
 * removal and restore must keep both consistent. Control bars fade in on demand and fade out
 * through a delayed task held in pendingRunnable, while the animating and dragging flags stop
 * fades and drags from overlapping.
 */
package it.ixnenex.tdownloader.playlists;

import app.archive.adapter.PlaylistAdapter;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bluelinelabs.conductor.Controller;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.pnikosis.materialishprogress.ProgressWheel;

import it.appideas.totaldownloader.R;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.MainRouterActivity;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.abstractclass.BaseController;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import it.ixnenex.tdownloader.model.PlayerPlayngStatistics;
import it.ixnenex.tdownloader.model.PlaylistTrackMetadataMediaStore;
import it.ixnenex.tdownloader.view.widget.CustomSeekBar;
import it.ixnenex.tdownloader.view.widget.TintedImageButton;
import it.ixnenex.tdownloader.view.widget.draggablepanel.DraggableListener;
import it.ixnenex.tdownloader.view.widget.draggablepanel.DraggableView;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import app.media2.MediaItem2;
import app.media2.PlayListActionClickListener;
import app.media2.PlayListMenuClickListener;
import app.media2.PlayListTracksClickListener;
import app.media2.PlaylistClickListener;
import app.media2.TracksPresenter;
import app.media2.ProgressView;
import app.media2.ViewConsumer;

import app.billing.AnalyticsTracker;
import app.billing.CastManager;
import app.billing.TaskCallback;

import app.consent.ErrorLogger;
import app.prefs.AppUtils;
import scheduling.SchedulerProvider;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.ads4.PlaybackController;

import timber.log.Timber;


import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

/**
 * Conductor controller that also receives progress callbacks from the presenter side
 * (ProgressView), row callbacks from PlaylistAdapter, drag callbacks from DraggableView and touch
 * callbacks from both seek bars.
 */
public class PlayListTracksViewControllerDismissable extends BaseController implements ProgressView, PlaylistAdapter.PlaylistCallback, DraggableListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Delay in milliseconds between showing a control bar and the scheduled hideControls call;
     * each new schedule restarts the full 2500 ms.
     */
    private static final long HIDE_TOOLBAR_INTERVAL = 2500L;

    /**
     * Filled by ButterKnife.bind in onCreateView and released in onDestroyView, after which the
     * bound view fields are null.
     */
    public Unbinder unbinder;

    /**
     * Scratch buffer that timeFormatter writes into; formatTime empties it before each use so only
     * the newest text is returned.
     */
    public StringBuilder timeBuilder;

    /**
     * Created over timeBuilder in onCreateView, so calling formatTime before the view exists
     * throws a NullPointerException.
     */
    public Formatter timeFormatter;

    /**
     * Picks the accent colors (exact match in onCreateView, substring match in applyColors) and is
     * one of the three values kept across recreation.
     */
    public String sourceTag;
    public String playlistId;
    public List<MediaItem2> tracks;
    /**
     * Compared with the playback controller's playlistKey in selectTrack to decide whether the
     * tapped track belongs to the queue already loaded.
     */
    public String playlistKey;
    public String selectedTrackId;
    public int primaryColor;
    public int primaryDarkColor;
    /**
     * True only for an instance built by the no-argument constructor; onAttach clears it after
     * running the restore branch once.
     */
    public boolean restoring;

    /**
     * Process-wide instance, so the queue, current index, repeat mode and shuffle flag live there
     * and outlast this controller.
     */
    public final PlaybackController playbackManager;

    public LinearLayoutManager layoutManager;

    public PlaylistAdapter adapter;

    @BindView(R.id.rl_root_playlist) CoordinatorLayout clRootPlayList;
    @BindView(R.id.v_status_bar) View vStatusBar;

    @BindView(R.id.draggable_view) DraggableView draggableView;
    @BindView(R.id.rv_playlist_tracks) RecyclerView rvTracks;

    @BindView(R.id.btn_full_screen) ImageButton btnFullScreen;
    @BindView(R.id.btn_mimimize) ImageButton btnMimimize;
    @BindView(R.id.btn_add_playlist) ImageButton btnAddPlaylist;
    @BindView(R.id.btn_more) ImageButton btnMore;

    @BindView(R.id.btn_full_screen_full) ImageButton btnFullScreenFull;
    @BindView(R.id.btn_mimimize_full) ImageButton btnMimimizeFull;
    @BindView(R.id.btn_add_playlist_full) ImageButton btnAddPlaylistFull;
    @BindView(R.id.btn_more_full) ImageButton btnMoreFull;

    @BindView(R.id.rl_status_bar) RelativeLayout rlStatusBar;
    @BindView(R.id.rl_cast_playing_message) RelativeLayout rlCastPlaygMessage;
    @BindView(R.id.progressbar_playng) CustomSeekBar progressbarPlayng;

    @BindView(R.id.btn_repeat) TintedImageButton btnRepeat;
    @BindView(R.id.btn_shuffle) TintedImageButton btnShuffle;
    @BindView(R.id.btn_play_pause) ImageButton btnPlayPause;
    @BindView(R.id.btn_previus) ImageButton btnPrevius;
    @BindView(R.id.btn_next) ImageButton btnNext;
    @BindView(R.id.btn_cast) MediaRouteButton btnCast;
    @BindView(R.id.tv_time) TextView tvTime;
    /**
     * Boxed index that is unboxed when passed to adapter.selectPosition, so it must hold a value
     * by then; onCreateView sets it when restoring and onAttach sets it on every attach.
     */
    public Integer selectedIndex;
    /**
     * Starting position passed to the list constructor and copied to the playback controller's
     * currentIndex at once.
     */
    public int playingPosition;

    @BindView(R.id.btn_repeat_full) TintedImageButton btnRepeatFull;
    @BindView(R.id.btn_shuffle_full) TintedImageButton btnShuffleFull;
    @BindView(R.id.btn_play_pause_full) ImageButton btnPlayPauseFull;
    @BindView(R.id.btn_previus_full) ImageButton btnPreviusFull;
    @BindView(R.id.btn_next_full) ImageButton btnNextFull;
    @BindView(R.id.btn_cast_full) MediaRouteButton btnCastFull;
    @BindView(R.id.tv_time_full) TextView tvTimeFull;
    @BindView(R.id.progressbar_playng_full) CustomSeekBar progressbarPlayngFull;

    @BindView(R.id.rv_playlist_tracks_container) RelativeLayout rlRecyclerview;
    @BindView(R.id.rl_controls) RelativeLayout rlControls;
    @BindView(R.id.rl_controls_full) RelativeLayout rlControlsFull;
    @BindView(R.id.rl_playlist_player_full) RelativeLayout rlVideoFull;
    @BindView(R.id.v_status_bar_actions) ProgressWheel vProgressLoadingTrack;
    @BindView(R.id.media_fake_placeholder) TextureView textureViewVideo;

    @BindView(R.id.rl_playlist_player) RelativeLayout rlMediaPlayerContainer;
    @BindView(R.id.flAspectRatio) AspectRatioFrameLayout flAspectRatio;
    @BindView(R.id.flAspectRatioFull) AspectRatioFrameLayout flAspectRatioFull;

    @BindView(R.id.media_placeholder) PlayerView simplePlaceholder;
    @BindView(R.id.tv_title_full) TextView tvTitleFull;

    @BindView(R.id.iv_music_artwork) ImageView ivMusicArtwork;
    @BindView(R.id.iv_music_artwork_full) ImageView ivMusicArtworkFull;

    public ContextThemeWrapper themeContext;
    /**
     * Not written to the saved bundle, so an instance recreated from saved state starts with it
     * false.
     */
    public boolean fullScreen;

    public View rootView;

    /**
     * Read only by updatePlayPauseIcon, which changes the icons just for PLAYING and PAUSED.
     */
    public PlaybackController.PlaybackState playerState;

    /**
     * These eight subscriptions are created in onAttach and disposed in onDetach, so each attach
     * opens a fresh set.
     */
    public Disposable positionSubscription;
    public Disposable trackSubscription;
    public Disposable aspectRatioSubscription;
    public Disposable statusSubscription;
    public Disposable playerStatusSubscription;
    public Disposable castStateSubscription;
    public Disposable configurationSubscription;
    public Disposable resetSubscription;

    /**
     * Used for resources and for CastManager; it is set when an activity is available, in
     * onCreateView and again in onActivityStarted.
     */
    public Activity hostActivity;

    /**
     * The single hide task currently scheduled; both schedule methods remove it from their view
     * before posting a new one, so repeated taps push the hide time back instead of stacking
     * tasks.
     */
    public Runnable pendingRunnable;
    /**
     * Written under lock by the drag callbacks; showProgressControls reads it under the same lock
     * and stays out of the way while a drag is running.
     */
    public boolean dragging;
    /**
     * Set in onAnimationStart and cleared in onAnimationEnd of the fade-ins; showControls and
     * showFullControls start no new fade while it is true.
     */
    public boolean animating;
    /**
     * True only from the list constructor; onAttach uses it once to give the tracks to the
     * playback controller and show the player.
     */
    public boolean firstAttach;
    public boolean dragged;
    /**
     * Monitor shared by the drag callbacks, maximize, minimize, isMaximized, isMinimized and the
     * dragging check in showProgressControls.
     */
    public final Object lock = new Object();
    /**
     * Posted 500 ms after maximize and onMaximized, and removed again by maximize, hideControls
     * and hideControlsNow.
     */
    public final MediaPlayerVisibilityRunnable hideControlsRunnable = new MediaPlayerVisibilityRunnable(this, 0);

    /**
     * Starts a session from a list: firstAttach makes onAttach pass the tracks to setQueue, and
     * the controller's currentIndex is set here, so opening at position 3 leaves currentIndex at 3
     * before the queue is handed over.
     */
    public PlayListTracksViewControllerDismissable(String playlistKey, List tracks, String sourceTag, int playingPosition){
        this.tracks = tracks;
        this.playingPosition = playingPosition;
        this.firstAttach = true;
        this.restoring = false;
        this.playlistKey = playlistKey;
        this.sourceTag = sourceTag;
        this.playbackManager = PlaybackController.getInstance(TDownloadedApplication.getInstance().getApplicationContext());
        this.playbackManager.currentIndex = this.playingPosition;
    }

    /**
     * No-argument constructor that Conductor uses when it rebuilds the controller from saved
     * state; tracks stays empty until onCreateView takes the playback controller's queue.
     */
    public PlayListTracksViewControllerDismissable() {
        // A controller has no router while it is being constructed, so this is normally skipped
        // and hostActivity is filled in later by onCreateView or onActivityStarted.
        if(getActivity() != null) {
            this.hostActivity = getActivity();
        }
        this.restoring = true;
        this.firstAttach = false;
        this.tracks = new ArrayList<>();
        this.playbackManager = PlaybackController.getInstance(TDownloadedApplication.getInstance().getApplicationContext());
    }
    /**
     * Creates a fresh TracksPresenter for the MVP base class.
     */
    @NonNull
    @Override
    public final MvpBasePresenter createPresenter() {
        return new TracksPresenter();
    }

    /**
     * Returns the presenter field cast to TracksPresenter.
     */
    @NonNull
    @Override
    public final MvpBasePresenter getPresenter() {
        return (TracksPresenter) presenter;
    }

    /**
     * Ends the session: stops playback, clears sourceTag and all three queues, publishes empty
     * statistics, zeroes the elapsed time and asks the host activity to dismiss the playlist.
     * Called when the last track is removed and when the player is swiped off to either side.
     */
    public final void resetPlayback() {
        this.playbackManager.stopPlayback();
        this.playbackManager.sourceTag = null;
        this.playbackManager.queue.clear();
        this.playbackManager.shuffledQueue.clear();
        this.playbackManager.originalQueue.clear();
        // Publishing an empty statistics object lets subscribers such as PlayerStatusUpdater reset
        // what they show.
        PlayerPlayngStatistics statistics = new PlayerPlayngStatistics();
        this.playbackManager.statisticsSubject.onNext(statistics);
        this.playbackManager.elapsedTime = 0L;
        // The cast assumes the host activity is a MainRouterActivity.
        if(this.getActivity() != null) {
            ((MainRouterActivity) getActivity()).dismissPlayList();
        }
    }

    /**
     * Leaves full-screen mode: hides the full-screen layer and shows the draggable player and
     * status bar again, then posts RestoreLayoutRunnable after 300 ms and OrientationRunnable mode
     * 0 after 2000 ms.
     */
    public final void exitFullScreen() {
        fullScreen = false;
        rlVideoFull.setVisibility(View.GONE);
        draggableView.setVisibility(View.VISIBLE);
        rlStatusBar.setVisibility(View.VISIBLE);
        // The small seek bar comes back only in portrait with the player maximized; in landscape
        // the full-screen controls have their own bar.
        if(!isLandscape() && isMaximized()) {
            progressbarPlayng.setVisibility(View.VISIBLE);
            progressbarPlayng.setAlpha(1);
        }
        rlMediaPlayerContainer.postDelayed(new OrientationRunnable(this, 0), 2000L);
        rlMediaPlayerContainer.postDelayed(new RestoreLayoutRunnable(this), 300L);
    }

    /**
     * Used when full screen is left from its button: asks for portrait, the reverse of the
     * landscape request made when full screen is entered from its button. exitFullScreen releases
     * the request 2 s later.
     */
    public final void restoreOrientation() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Switches to full screen once: it returns at once if already full screen or before the view
     * is created. It then fills the screen with the media container, swaps the small controls for
     * the full ones and hides the system bars.
     */
    public final void enterFullScreen() {
        try {
            if (fullScreen) return;

            if (rootView == null) return;
            fullScreen = true;
            rlVideoFull.setVisibility(View.VISIBLE);
            // onCreateView pads both views by the status bar height; full screen removes that
            // padding so the video reaches the top edge.
            rlMediaPlayerContainer.setPadding(0, 0, 0, 0);
            rlControls.setPadding(0, 0, 0, 0);
            if (host != null) {
                host.setLoading(false);
            }

            // Replacing the layout params with MATCH_PARENT in both directions drops the
            // container's normal size until the layout is restored.
            rlMediaPlayerContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            rlMediaPlayerContainer.requestLayout();
            rlRecyclerview.setVisibility(View.GONE);
            rlControlsFull.setVisibility(View.VISIBLE);
            rlControls.setVisibility(View.INVISIBLE);
            rlStatusBar.setVisibility(View.GONE);

            // Sticky immersive mode hides the navigation and status bars; an edge swipe shows them
            // only briefly before they hide again.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN); // hide status bar

            showFullControls();
            // The same OrientationRunnable mode 0 is posted here and in exitFullScreen, 2000 ms
            // after each switch.
            rlMediaPlayerContainer.postDelayed(new OrientationRunnable(this, 0), 2000);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * Sets the same image on both play/pause buttons from playerState; any other state leaves both
     * icons as they are.
     */
    public final void updatePlayPauseIcon() {
        if (playerState == PlaybackController.PlaybackState.PLAYING) {

                btnPlayPauseFull.setImageResource(2131231470);
                btnPlayPause.setImageResource(2131231470);
        } else if (playerState == PlaybackController.PlaybackState.PAUSED) {
           btnPlayPauseFull.setImageResource(2131231473);
                btnPlayPause.setImageResource(2131231473);
        }
    }

    /**
     * Cycles REPEAT_ALL to REPEAT_SINGLE to NOREPEAT and back to REPEAT_ALL, updating both repeat
     * buttons. NOREPEAT and REPEAT_ALL share one image and differ only by tint (white versus
     * accent), matching what updateRepeatIcons draws for each mode.
     */
    public final void toggleRepeat() {
        switch (playbackManager.repeatMode) {
            case REPEAT_ALL:
                playbackManager.repeatMode = PlaybackController.RepeatMode.REPEAT_SINGLE;
                btnRepeat.setImageResource(2131231484);
                btnRepeat.setTint(hostActivity.getResources().getColorStateList(primaryColor));
                btnRepeatFull.setImageResource(2131231484);
                btnRepeatFull.setTint(hostActivity.getResources().getColorStateList(primaryColor));
                break;
            case REPEAT_SINGLE:
                playbackManager.repeatMode = PlaybackController.RepeatMode.NOREPEAT;
                btnRepeat.setImageResource(2131231483);
                btnRepeat.setTint(hostActivity.getResources().getColorStateList(R.color.white));
                btnRepeatFull.setImageResource(2131231483);
                btnRepeatFull.setTint(hostActivity.getResources().getColorStateList(R.color.white));
                break;
            case NOREPEAT:
                playbackManager.repeatMode = PlaybackController.RepeatMode.REPEAT_ALL;
                btnRepeat.setImageResource(2131231483);
                btnRepeat.setTint(hostActivity.getResources().getColorStateList(primaryColor));
                btnRepeatFull.setImageResource(2131231483);
                btnRepeatFull.setTint(hostActivity.getResources().getColorStateList(primaryColor));
                break;
        }
    }

    /**
     * Flips shuffle on the playback controller, then rebuilds the queue and the shown list.
     * Turning it on puts the playing track first and orders the rest at random; turning it off
     * restores the original order and moves the index to the playing track's place in it.
     */
    public final void toggleShuffle() {
        playbackManager.shuffle = !playbackManager.shuffle;

        if (playbackManager.shuffle) {
            btnShuffle.setTint(hostActivity.getResources().getColorStateList(primaryColor));
            btnShuffleFull.setTint(hostActivity.getResources().getColorStateList(primaryColor));
            List<MediaItem2> newQueue = null;
            // A one-item queue is shown as it is; the index is left unchanged and shuffledQueue is
            // not filled.
            if(playbackManager.queue.size() == 1){
                newQueue = playbackManager.queue;
            } else {
                // Clamps the index into the queue: with 4 items an index of 7 becomes 3, and -1
                // becomes 0.
                if(playbackManager.currentIndex > playbackManager.queue.size() - 1){
                    playbackManager.currentIndex = playbackManager.queue.size() - 1;
                }
                if(playbackManager.currentIndex == -1 ){
                    playbackManager.currentIndex = 0;
                }
                if (playbackManager.queue.size() == 0) {
                    newQueue = new ArrayList<>();
                } else {
                    // The playing track becomes the head of the shuffled order and the index
                    // becomes 0, so playback carries on with the same item. Example: original
                    // [A,B,C,D] with index 2 (C) gives [C] here, and the loop below might finish
                    // it as [C,D,A,B].
                    MediaItem2 firstTrack = playbackManager.queue.get(playbackManager.currentIndex);
                    newQueue = playbackManager.shuffledQueue;
                    newQueue.clear();
                    newQueue.add(firstTrack);
                    playbackManager.currentIndex = 0;
                    List<MediaItem2> tracks = new ArrayList<>();
                    // The candidates come from originalQueue, not from the current queue, so every
                    // shuffle starts from the unshuffled order; remove drops the first element
                    // equal to the head.
                    tracks.addAll(playbackManager.originalQueue);
                    tracks.remove(firstTrack);
                    int r;
                    boolean runnable = true;
                    // Each pass moves one randomly chosen candidate to the end of newQueue, and
                    // the loop stops when no candidates are left.
                    while (runnable) {
                        r = new Random().nextInt(tracks.size());
                        newQueue.add(tracks.get(r));
                        tracks.remove(tracks.get(r));
                        if (tracks.size() == 0) {
                            runnable = false;
                        }
                    }
                    // The live queue takes the shuffled order, while shuffledQueue keeps it so
                    // that turning shuffle off can find the playing item.
                    playbackManager.queue.clear();
                    playbackManager.queue.addAll(newQueue);
                }
            }
            // copy first: the shown tracks and the new queue can be the same list
            List<MediaItem2> items = new ArrayList<>(newQueue);
            tracks.clear();
            tracks.addAll(items);
            // The playing track now sits at position 0, so the first row is selected and scrolled
            // into view.
            adapter.notifyDataSetChanged();
            adapter.selectPosition(0);
            rvTracks.scrollToPosition(0);
        } else {
            btnShuffle.setTint(hostActivity.getResources().getColorStateList(R.color.white));
            btnShuffleFull.setTint(hostActivity.getResources().getColorStateList(R.color.white));
            tracks.clear();
            tracks.addAll(playbackManager.originalQueue);
            int newReference = 0;
            // Example: shuffled [C,D,A,B] with index 1 (D) and original [A,B,C,D] gives
            // newReference 3. If nothing matches, or shuffledQueue is empty, the index falls back
            // to 0.
            if(playbackManager.shuffledQueue.size() != 0){
                boolean found = false;
                int index = 0;
                while(index < playbackManager.originalQueue.size() && !found){
                    // Guards against an index past the end of shuffledQueue, which then leaves
                    // newReference at 0.
                    if(playbackManager.currentIndex < playbackManager.shuffledQueue.size() ){
                        if(playbackManager.originalQueue.get(index).equals(playbackManager.shuffledQueue.get(playbackManager.currentIndex))){
                            newReference = index;
                            found = true;
                        }
                    }
                    index++;
                }
            }
            playbackManager.currentIndex = newReference;
            playbackManager.queue.clear();
            playbackManager.queue.addAll(playbackManager.originalQueue);
            int pos = playbackManager.currentIndex;
            adapter.selectPosition(pos);
            adapter.notifyDataSetChanged();
            // Brings the playing row near the top with a 5-pixel offset.
            layoutManager.scrollToPositionWithOffset(pos, 5);
        }
        // The resolved addresses follow the queue's positions, which were just reordered.
        playbackManager.resetTrackFiles();
    }

    /**
     * Restarts the hide timer on the small controls: any earlier hide task is removed and
     * hideControls runs 2500 ms after the latest call. The null check covers calls after the views
     * are unbound.
     */
    public final void scheduleHideControls() {
        if(rlControls != null) {
            rlControls.removeCallbacks(pendingRunnable);
            pendingRunnable = () -> hideControls(this);

            rlControls.postDelayed(pendingRunnable, HIDE_TOOLBAR_INTERVAL);
        }
    }

    /**
     * Same timer for the full-screen controls; unlike the small version it has no null check, so
     * rlControlsFull must still be bound.
     */
    public final void scheduleHideControlsFull() {
        rlControlsFull.removeCallbacks(pendingRunnable);
        pendingRunnable = () -> hideControls(this);

        rlControlsFull.postDelayed(pendingRunnable, HIDE_TOOLBAR_INTERVAL);
    }

    /**
     * Shows whichever control set fits: the full-screen bar when in landscape with the player
     * maximized, otherwise the small bar with its seek bar. Both branches restart the hide timer,
     * and no new fade starts while another is running.
     */
    public final void showControls() {
        Log.d("show controls", "called");
        // True only when in landscape with the draggable view bound and maximized.
        boolean controlsVisibility = isLandscape() && draggableView != null && this.draggableView.isMaximized();

        if (controlsVisibility && !animating) {
            progressbarPlayng.setVisibility(View.GONE);
            // Fades in only from a partly transparent state: alpha is set to 0 and the view made
            // visible, then it fades to 1 over 250 ms after a 200 ms delay.
            if (this.rlControlsFull != null && this.rlControlsFull.getAlpha() < 1) {
                this.rlControlsFull.setAlpha(0);
                this.rlControlsFull.setVisibility(View.VISIBLE);
                this.rlControlsFull.animate()
                        .setListener(null)
                        .alpha(1)
                        .setDuration(250)
                        .setStartDelay(200)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                animating = true;
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                animating = false;
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        })
                        .start();
            }
            // Scheduled even when the bar was already opaque, so each call pushes the hide 2.5 s
            // further out.
            scheduleHideControlsFull();
        } else if (!controlsVisibility && !animating) {

            // Fades in when the bar is partly transparent or not visible; the view is made VISIBLE
            // in onAnimationStart, so it appears only once the 200 ms delay ends.
            if (this.rlControls != null && (this.rlControls.getAlpha() < 1 || this.rlControls.getVisibility() != View.VISIBLE)) {
                this.rlControls.animate()
                        .setListener(null)
                        .alphaBy(0)
                        .alpha(1)
                        .setDuration(250)
                        .setStartDelay(200)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                animating = true;
                                if (rlControls != null) {
                                    rlControls.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The seek bar is made fully visible only after the controls
                                // finish fading in.
                                animating = false;
                                if(progressbarPlayng != null) {
                                    progressbarPlayng.setAlpha(1f);
                                    progressbarPlayng.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        })
                        .start();
                // Starts at once rather than after the fade, so the seek bar's thumb can reappear
                // before the controls do.
                showProgressControls();
            }

            scheduleHideControls();
        }

        // Runs on every call, even when a running fade blocks both branches.
        updatePlayPauseIcon();
    }

    /**
     * Brings back the small seek bar unless a drag is running or the player is full screen, where
     * the full controls have their own bar. A bar that is already visible only gets its thumb
     * restored to full opacity, since hideControls makes the thumb transparent; a hidden bar fades
     * in over 150 ms after 100 ms.
     */
    public final void showProgressControls() {
        synchronized (lock) {
            if (dragging) {
                return;
            }
        }
        Log.d("show progress controls", "called");
        if(fullScreen){
            return;
        }
        if (progressbarPlayng.getVisibility() == View.VISIBLE) {
            // mutate gives this bar its own thumb drawable state, so the alpha change does not
            // reach other users of the same drawable.
            progressbarPlayng.getThumb().mutate().setAlpha(255);
        } else {
            progressbarPlayng.animate().alphaBy(0)
                    .alpha(1)
                    .setDuration(150)
                    .setStartDelay(100)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            if (progressbarPlayng != null) {
                                progressbarPlayng.getThumb().mutate().setAlpha(255);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (progressbarPlayng != null) {
                                progressbarPlayng.setAlpha(1f);
                                progressbarPlayng.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .start();
        }
    }



    /**
     * The full-screen half of showControls without the orientation check, used by enterFullScreen:
     * it hides the small seek bar, fades the full controls in if they are not opaque, and restarts
     * their hide timer.
     */
    public final void showFullControls(){
        if (animating) {
            return;
        }
        progressbarPlayng.setVisibility(View.GONE);
        if (rlControlsFull.getAlpha() < 1) {
            rlControlsFull.setAlpha(0);
            rlControlsFull.setVisibility(View.VISIBLE);
            rlControlsFull.animate()
                    .setListener(null)
                    .alpha(1)
                    .setDuration(250)
                    .setStartDelay(200)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            animating = true;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animating = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .start();
        }

        scheduleHideControlsFull();
    }

    /**
     * Static so the scheduled lambdas can call it with the controller. Each bar that is at all
     * visible is first set fully opaque and then faded to 0 over 150 ms, with its own fade
     * listener attached; outside full screen the small seek bar's thumb is also made transparent
     * while the track stays visible.
     */
    public static void hideControls(PlayListTracksViewControllerDismissable controller) {

        if (controller.rlControlsFull != null) {
            controller.rlControlsFull.removeCallbacks(controller.hideControlsRunnable);
            if (controller.rlControlsFull.getAlpha() > 0) {
                controller.rlControlsFull.setAlpha(1);
                controller.rlControlsFull.animate()
                        .setListener(null)
                        .alpha(0)
                        .setDuration(150)
                        .setListener(new ControlsFullFadeListener(controller))
                        .start();
            }
        }

        if (controller.rlControls != null) {
            if(!controller.fullScreen) {
                controller.progressbarPlayng.getThumb().mutate().setAlpha(0);
            }
            controller.rlControls.removeCallbacks(controller.hideControlsRunnable);
            if (controller.rlControls.getAlpha() > 0) {
                controller.rlControls.setAlpha(1);
                controller.rlControls.animate()
                        .setListener(null)
                        .alpha(0)
                        .setDuration(150)
                        .setListener(new ControlsFadeListener(controller))
                        .start();
            }
        }
    }

    /**
     * Hides both control sets and the seek bar at once, with no fade: running animations are
     * cancelled and alpha is set to 0. Used on drag start and on minimize; the zero alpha lets a
     * later showControls fade the bars back in.
     */
    public final void hideControlsNow() {
        Log.d("hide controls now", "called");
        if (this.rlControlsFull != null) {
            this.rlControlsFull.clearAnimation();
            this.rlControlsFull.setVisibility(View.GONE);
            this.rlControlsFull.setAlpha(0);
        }

        if (this.rlControls != null) {
            this.rlControls.removeCallbacks(hideControlsRunnable);
            this.rlControls.animate().cancel();
            this.rlControls.setVisibility(View.GONE);
            this.rlControls.setAlpha(0);
        }

        if(progressbarPlayng != null) {
            progressbarPlayng.animate().cancel();
            progressbarPlayng.setAlpha(0);
            progressbarPlayng.clearAnimation();
            progressbarPlayng.setVisibility(View.GONE);
        }
    }


    /**
     * Formats a duration as m:ss with padded minutes, or h:mm:ss from one hour up, with TIME_UNSET
     * shown as zero. Adding 500 rounds to the nearest second: 3,725,600 ms gives 3726 s, shown as
     * "1:02:06"; 59,600 ms gives "01:00"; 499 ms gives "00:00". Calls share timeBuilder, so they
     * must come from one thread at a time.
     */
    public final String formatTime(long milliseconds) {
        if (milliseconds == C.TIME_UNSET) {
            milliseconds = 0;
        }

        long totalSeconds = (milliseconds + 500) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;

        timeBuilder.setLength(0);
        return hours > 0 ? timeFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : timeFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Chooses between artwork and video for the track at the given index: for each of the three
     * handled item kinds, an audio MIME type hides the texture view and shows the artwork, and
     * anything else attaches the texture view to the player and hides the artwork. Other item
     * kinds change nothing, and a bad or null index is caught and logged.
     */
    public final void updateArtworkVisibility(Integer selectedIndex) {
        try {
            if (tracks.get(selectedIndex).getBase().item instanceof FileMetadataArchive) {
                if (AppUtils.isAudioMimeType(tracks.get(selectedIndex).getMimeType())) {
                    textureViewVideo.setVisibility(View.GONE);
                    ivMusicArtwork.setVisibility(View.VISIBLE);
                } else {
                    playbackManager.attachVideoView(textureViewVideo);
                    ivMusicArtwork.setVisibility(View.GONE);
                }
            } else if(tracks.get(selectedIndex).getBase().item instanceof CloudServiceObject){
                if (AppUtils.isAudioMimeType(tracks.get(selectedIndex).getMimeType())) {
                    textureViewVideo.setVisibility(View.GONE);
                    ivMusicArtwork.setVisibility(View.VISIBLE);
                } else {
                    playbackManager.attachVideoView(textureViewVideo);
                    ivMusicArtwork.setVisibility(View.GONE);
                }
            } else if(tracks.get(selectedIndex).getBase().item instanceof PlaylistTrackMetadataMediaStore){
                if (AppUtils.isAudioMimeType(tracks.get(selectedIndex).getMimeType())) {
                    textureViewVideo.setVisibility(View.GONE);
                    ivMusicArtwork.setVisibility(View.VISIBLE);
                } else {
                    playbackManager.attachVideoView(textureViewVideo);
                    ivMusicArtwork.setVisibility(View.GONE);
                }
            }
        }catch(Exception e){
            ErrorLogger.logException(e);
            ErrorLogger.logMessage("inconsistent index");
        }
    }

    /**
     * Removes a row reported by the presenter side. Removing the last row, or an index past the
     * end (clamped to the last), moves the selection to the new last row: with 5 tracks, removing
     * 4 or 9 leaves 4 tracks with row 3 selected.
     */
    @Override
    public final void showTrackRemoved(int positionToRemove) {
        boolean last = false;
        if(positionToRemove == tracks.size() -1 ){
            last = true;
        }
        if(positionToRemove > tracks.size() - 1){
            positionToRemove = tracks.size() - 1;
            last = true;
        }
        MediaItem2 removed = null;
        // The clamp turns an index into -1 when the list is already empty; nothing is removed
        // then, and the empty check below ends the session.
        if(positionToRemove > -1) {
            removed = tracks.remove(positionToRemove);
        }
        // Removing the only track ends the whole session through resetPlayback, which dismisses
        // the playlist.
        if(tracks.size() == 0){
            resetPlayback();
        } else {
            if(last){
                adapter.selectPosition(tracks.size() - 1);
            }
            // If the removed track is still the engine's current one (the remove listener did not
            // move on), playback restarts at the same index, where the following item now sits in
            // this list. The engine's index has already moved up when a track above it went.
            if(removed != null && removed == playbackManager.currentItem){
                playbackManager.playAt(playbackManager.currentIndex, true);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Selects a row and shows its title in the full-screen header. An index of -1 is treated as 0,
     * and an index past the end is clamped for the title lookup, so 6 with 4 tracks reads row 3.
     * Only archive and cloud items carry a title; other kinds leave the text as it was, and an
     * empty list throws inside the try and is logged.
     */
    public final void updateTitle(Integer selectedIndex) {
        try {
            if(selectedIndex == -1){
                selectedIndex = 0;
            }
            adapter.selectPosition(selectedIndex);
            if(selectedIndex > tracks.size() -1){
                selectedIndex = tracks.size() - 1;
            }
            Object object = tracks.get(selectedIndex).getBase().item;
            if (object instanceof FileMetadataArchive) {
                tvTitleFull.setText(((FileMetadataArchive) object).getNameFile());
            } else if (object instanceof CloudServiceObject) {
                tvTitleFull.setText(((CloudServiceObject) object).getName());
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * Changes the source, recolors every themed view through applyColors and retints the status
     * bar with the new dark color.
     */
    public final void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
        applyColors();
        tintStatusBar(primaryDarkColor, this.rootView);
    }

    /**
     * Maps sourceTag to the accent colors by substring: "detail_playlist" gives the playlist
     * colors, "local", "cloud" or "archive_folder" give the archive colors, and any other tag
     * keeps the colors already set. Because onCreateView uses an exact match instead, a tag such
     * as "detail_playlist_x" starts with archive colors there and switches to playlist colors
     * here. sourceTag must be non-null.
     */
    public final void applyColors() {
        if (sourceTag.contains("detail_playlist")) {
            primaryColor = R.color.playlist_primary;
            primaryDarkColor = R.color.playlist_primary_dark;
        } else if (sourceTag.contains("local") || sourceTag.contains("cloud") || sourceTag.contains("archive_folder")) {
            primaryColor = R.color.archive_primary;
            primaryDarkColor = R.color.archive_primary_dark;
        }
        if(hostActivity != null) {
            if(vProgressLoadingTrack != null) {
                vProgressLoadingTrack.setBarColor(hostActivity.getResources().getColor(primaryColor));
            }
            // The casts expect each seek bar's progress drawable to be a LayerDrawable with a
            // ClipDrawable at index 1, and a GradientDrawable thumb; another drawable type throws
            // ClassCastException.
            if(progressbarPlayng != null && progressbarPlayngFull != null) {
                LayerDrawable progresDrawable = (LayerDrawable) progressbarPlayng.getProgressDrawable();
                GradientDrawable thumbDrawable = (GradientDrawable) progressbarPlayng.getThumb();
                LayerDrawable progresDrawableFull = (LayerDrawable) progressbarPlayngFull.getProgressDrawable();
                GradientDrawable thumbDrawableFull = (GradientDrawable) progressbarPlayngFull.getThumb();

                ClipDrawable clipDrawable = (ClipDrawable) progresDrawable.getDrawable(1).getCurrent();
                // SRC_IN paints the progress layer in the dark color while keeping its shape.
                clipDrawable.setColorFilter(hostActivity.getResources().getColor(primaryDarkColor), PorterDuff.Mode.SRC_IN);
                ClipDrawable clipDrawableFull = (ClipDrawable) progresDrawableFull.getDrawable(1).getCurrent();
                clipDrawableFull.setColorFilter(hostActivity.getResources().getColor(primaryDarkColor), PorterDuff.Mode.SRC_IN);

                //  Change thumb color
                ((GradientDrawable) thumbDrawable.getCurrent()).setColor(hostActivity.getResources().getColor(primaryColor));
                ((GradientDrawable) thumbDrawableFull.getCurrent()).setColor(hostActivity.getResources().getColor(primaryColor));
            }
        }
        // The adapter draws its rows with accentColor, so it is refreshed to pick up the new
        // color.
        if (adapter != null) {
            adapter.accentColor = primaryColor;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * While the user drags a seek bar, the controls stay up and the pending hide is removed, so
     * the bar does not fade out under the finger.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if(!fullScreen) {
            showControls();
            showProgressControls();
            rlMediaPlayerContainer.removeCallbacks(pendingRunnable);
        } else {
            rlControlsFull.removeCallbacks(pendingRunnable);
        }
    }

    /**
     * Nothing is done per progress step here.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    /**
     * Restarts the hide timer for whichever control set is in use once the user lets go.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if(!fullScreen) {
            scheduleHideControls();
        }else {
            scheduleHideControlsFull();
        }
    }

    /**
     * Keeps hostActivity pointing at the running activity, but only while this controller is
     * attached to one.
     */
    @Override
    public final void onActivityStarted(@NonNull Activity activity) {
        super.onActivityStarted(activity);
        if(this.getActivity() != null) {
            this.hostActivity = activity;
        }
    }

    /**
     * Reads the R.bool.is_landscape resource, so the answer follows the resource configuration; it
     * is false with no activity.
     */
    public final boolean isLandscape(){
        return getActivity() != null && getActivity().getResources().getBoolean(R.bool.is_landscape);
    }

    /**
     * The player counts as shown once draggableView is visible (onAttach makes it visible at once,
     * or after 500 ms in landscape).
     */
    public final boolean isPlayerShown() {
        return draggableView != null && draggableView.getVisibility() == View.VISIBLE;
    }

    /**
     * Makes draggableView visible, as onAttach does on the first attach.
     */
    public final void showPlayer() {
        if (draggableView != null) {
            draggableView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike isMinimized there is no null check, so draggableView must still be bound.
     */
    public final boolean isMaximized(){
        synchronized(lock) {
            return draggableView.isMaximized();
        }
    }

    /**
     * A tap on the player shows the controls when it is maximized and maximizes it otherwise.
     */
    @Override
    public final void onClickView() {
        if(draggableView.isMaximized()){
            showControls();
        } else {
            maximize();
        }
    }

    /**
     * Builds the view once per view lifetime: RETAIN_DETACH keeps the view across detach, so later
     * reattachments skip this method and run only onAttach.
     */
    @SuppressLint("RestrictedApi")
    @TargetApi(23)
    @NonNull
    @Override
    public final View onCreateView(@NonNull final LayoutInflater inflater, @NonNull ViewGroup container) {
        setRetainViewMode(Controller.RetainViewMode.RETAIN_DETACH);
        if (this.hostActivity == null) {
            this.hostActivity = getActivity();
        }
        // A known source is pushed to the playback controller; without one, this controller takes
        // the controller's playlistKey as its tag.
        if(sourceTag != null){
            playbackManager.sourceTag = sourceTag;
        } else {
            sourceTag = this.playbackManager.playlistKey;
        }
        Timber.d("oncreateview " + sourceTag);
        // When restoring, the track list and selection come from the playback manager, because
        // only sourceTag, playlistId and playlistKey are saved.
        if (restoring) {
            tracks = playbackManager.queue != null ? playbackManager.queue : new ArrayList<>();
            selectedIndex = playbackManager.currentIndex;
            // The queue shown is the manager's, so without a saved key it takes the manager's.
            if (playlistKey == null) {
                playlistKey = playbackManager.playlistKey;
            }
        }
        // Initial colors use an exact, case-insensitive match; applyColors below may replace them
        // using its substring rules.
        if (sourceTag != null && sourceTag.equalsIgnoreCase("detail_playlist")) {
            primaryColor = R.color.playlist_primary;
            primaryDarkColor = R.color.playlist_primary_dark;
        } else {
            primaryColor = R.color.archive_primary;
            primaryDarkColor = R.color.archive_primary_dark;
        }

        // The formatter must be bound to the builder before formatTime can be used.
        timeBuilder = new StringBuilder();
        timeFormatter = new Formatter(timeBuilder, Locale.getDefault());

        // The theme wrapper inflates the layout under Archive_Files_Theme, whatever the activity's
        // own theme is.
        this.themeContext = new ContextThemeWrapper(getActivity(), R.style.Archive_Files_Theme);
        LayoutInflater themedInflater = inflater.cloneInContext(themeContext);
        rootView = themedInflater.inflate(R.layout.playlist_in_folder_layout, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Cast setup: the session listener is removed before it is added so it is registered once,
        // the current cast session is fetched when none is held, and a failure to set up either
        // route button is logged. Without an activity both cast buttons are hidden.
        if (getActivity() != null) {
            CastManager castManager = CastManager.getInstance(hostActivity);
            CastContext castContext = castManager.castContext;
            if (castContext != null) {
                castContext.getSessionManager().removeSessionManagerListener(castManager.castSessionHolder, CastSession.class);
                SessionManager sessionManager = castContext.getSessionManager();
                Context context = castManager.context;
                if (castManager.castSession == null) {
                    castManager.castSession = CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();
                }
                sessionManager.addSessionManagerListener(castManager.castSessionHolder, CastSession.class);
                try {
                    CastButtonFactory.setUpMediaRouteButton(context, btnCast);
                    CastButtonFactory.setUpMediaRouteButton(context, btnCastFull);
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                }
            }
        } else {
            btnCast.setVisibility(View.GONE);
            btnCastFull.setVisibility(View.GONE);
        }

        // Always tinted with the playlist dark color here; setSourceTag retints with
        // primaryDarkColor later.
        tintStatusBar(R.color.playlist_primary_dark, rootView);
        // Top padding equal to the status bar height keeps the player and controls below it;
        // enterFullScreen sets it back to zero.
        rlMediaPlayerContainer.setPadding(0, getStatusBarHeight(), 0, 0);
        rlControls.setPadding(0, getStatusBarHeight(), 0, 0);

        layoutManager = new LinearLayoutManager(hostActivity);
        rvTracks.setLayoutManager(layoutManager);
        // The adapter is given the tracks list itself, so later in-place changes appear after a
        // notify call.
        adapter = new PlaylistAdapter(hostActivity, tracks, this);

        adapter.accentColor = primaryColor;
        adapter.notifyDataSetChanged();

        rvTracks.setAdapter(adapter);
        // When restoring, the row matching the playback controller's current index is selected.
        if (restoring) {
            adapter.selectPosition(selectedIndex);
            adapter.notifyDataSetChanged();
        }
		//clicks

        rlVideoFull.setOnClickListener(new PlaylistClickListener(this, 3));
        btnRepeat.setOnClickListener(new PlayListTracksClickListener(this, 1));
        btnRepeatFull.setOnClickListener(new PlaylistClickListener(this, 1));
        btnShuffle.setOnClickListener(new PlayListMenuClickListener(this, 0));
        btnShuffleFull.setOnClickListener(new PlayListActionClickListener(this, 0));

        btnPlayPause.setOnClickListener(new PlayListActionClickListener(this, 1));
        btnNext.setOnClickListener(new PlayListMenuClickListener(this, 1));
        btnPrevius.setOnClickListener(new PlaylistClickListener(this, 2));

        btnPlayPauseFull.setOnClickListener(new PlayListTracksClickListener(this, 2));
        btnNextFull.setOnClickListener(new PlayListMenuClickListener(this, 2));
        btnPreviusFull.setOnClickListener(new PlayListTracksClickListener(this, 3));

        btnMimimize.setOnClickListener(new PlayListActionClickListener(this, 2));
        btnFullScreen.setOnClickListener(new PlayListMenuClickListener(this, 3));

        btnFullScreenFull.setOnClickListener(new PlaylistClickListener(this, 0));
        btnMimimizeFull.setOnClickListener(new PlayListTracksClickListener(this, 0));

        progressbarPlayng.setOnSeekBarChangeListener(playbackManager.seekListener);
        progressbarPlayngFull.setOnSeekBarChangeListener(playbackManager.seekListener);

        progressbarPlayng.setOnSeekBarChangeListener(this);
        progressbarPlayngFull.setOnSeekBarChangeListener(this);



        // The draggable player resizes its top view while dragged, fades when swiped sideways, and
        // reports drag and close events back to this controller.
        draggableView.setTopViewResize(true);

        draggableView.setHorizontalAlphaEffectEnabled(true);
        draggableView.setDraggableListener(this);
        //end draggable


        if (sourceTag != null) {
            // applyColors is skipped for a null tag because its substring checks need a value.
            applyColors();
        }

        // A track already chosen in the playback controller is carried into selectedTrackId and
        // into the adapter's playlistName, and row 0 is redrawn.
        if (this.playbackManager.trackId != null) {
            this.selectedTrackId = playbackManager.trackId;
            this.adapter.playlistName = playbackManager.trackId;
            this.adapter.notifyItemChanged(0);
        }
        // The repeat and shuffle buttons are drawn from the playback controller's state, so they
        // match after recreation or reopening.
        updateRepeatIcons();
        if (playbackManager.shuffle) {
            btnShuffle.setTint(hostActivity.getResources().getColorStateList(primaryColor));
            btnShuffleFull.setTint(hostActivity.getResources().getColorStateList(primaryColor));
        } else {
            btnShuffle.setTint(hostActivity.getResources().getColorStateList(R.color.white));
            btnShuffleFull.setTint(hostActivity.getResources().getColorStateList(R.color.white));
        }
        return rootView;
    }

    /**
     * Maximize the player
     */

    public final void maximize() {
            synchronized (lock){
                try {
                    rlControls.removeCallbacks(pendingRunnable);
                    rlControls.removeCallbacks(hideControlsRunnable);
                    draggableView.maximize();
                    adapter.playlistName = selectedTrackId;
                    adapter.notifyItemChanged(0);
                    rlControls.postDelayed(hideControlsRunnable, 500);
                    if(host != null){
                        host.onError();
                    }
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                }
            }
    }

    /**
     * Minimize the player
     */

     public final void minimize() {
            synchronized (lock) {
                if (draggableView != null) {
                    draggableView.minimize();
                }
                hideControlsNow();
                if (rlStatusBar != null) {
                    rlStatusBar.animate().alpha(0f).setDuration(200).start();
                }
            }
        }

    /**
     * Checks if the player is minimized
     *
     * @return {@code true} if is minimized.
     */

    public final boolean isMinimized() {
        synchronized (lock) {
            return draggableView != null && draggableView.isMinimized();
        }
    }

    /**
     * Only sourceTag, playlistId and playlistKey survive recreation.
     */
    @Override
    public final void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.sourceTag = savedInstanceState.getString("sourceTag");
        this.playlistId = savedInstanceState.getString("playlistId");
        this.playlistKey = savedInstanceState.getString("playlistKey");

    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("sourceTag", sourceTag);
        outState.putString("playlistId", playlistId);
        outState.putString("playlistKey", playlistKey);
    }

    /**
     * Runs on every attach. The first attach hands the tracks to the playback controller and shows
     * the player; a restore rebuilds the layout from the controller's state. Every path that
     * continues then shows controls, syncs the selection and artwork, pauses playback and opens
     * the subscriptions that drive the UI.
     */
    @Override
    public final void onAttach(@NonNull View view) {
        super.onAttach(view);
        AnalyticsTracker.getInstance(hostActivity).logScreenView("player");
        // Registers the cast session listener again, since onDetach removes it and a retained
        // view does not run onCreateView again.
        CastManager attachCastManager = CastManager.getInstance(hostActivity);
        if (attachCastManager.castContext != null) {
            attachCastManager.castContext.getSessionManager().removeSessionManagerListener(attachCastManager.castSessionHolder, CastSession.class);
            attachCastManager.castContext.getSessionManager().addSessionManagerListener(attachCastManager.castSessionHolder, CastSession.class);
        }
        Timber.d("onattach: " + restoring);
        Timber.d("onattach: " + fullScreen);
        Timber.d("onattach " + sourceTag);

        if (firstAttach) {
            firstAttach = false;
            // An empty list is not given to setQueue, so the controller keeps whatever queue it
            // had.
            if (tracks.size() > 0) {
                playbackManager.setQueue(tracks);
            }
            // In landscape the draggable player is shown by ShowDraggableViewRunnable 500 ms later
            // rather than at once.
            if(isLandscape()) {
                rootView.postDelayed(new ShowDraggableViewRunnable(this), 500L);
            } else {
                draggableView.setVisibility(View.VISIBLE);
            }
        } else if (restoring) {
            restoring = false;
            // Restore paths: full screen posts MediaPlayerVisibilityRunnable mode 1 after 500 ms;
            // portrait reattaches the texture view, shows the player, resets the layout through
            // exitFullScreen and maximizes; landscape posts OrientationRunnable mode 1 after 500
            // ms.
            if (fullScreen) {
                rootView.postDelayed(new MediaPlayerVisibilityRunnable(this, 1), 500L);
            } else {
                if (!isLandscape()) {
                    playbackManager.attachVideoView(textureViewVideo);
                    draggableView.setVisibility(View.VISIBLE);
                    exitFullScreen();
                    maximize();
                } else {
                    rootView.postDelayed(new OrientationRunnable(this, 1), 500L);
                }
            }
            // After a restore the shown list is the playback controller's queue; if that is
            // missing or empty the playlist is dismissed and the method returns before any
            // subscription is made.
            tracks = playbackManager.queue;
            if(tracks == null || tracks.size() == 0){
                tracks = new ArrayList<>();
                adapter.notifyDataSetChanged();
                if (this.getActivity() != null) {
                    ((MainRouterActivity) this.getActivity()).dismissPlayList();
                }
                return;
            }
        }
        // Controls appear on attach unless the player is minimized.
        if(!isMinimized()) {
            showControls();
        }
        // Sets the same immersive flags as enterFullScreen, so a reattached full-screen player
        // hides the system bars again.
        if (fullScreen) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN); // hide status bar

        }
        if(rlRecyclerview != null) {
            rlRecyclerview.setVisibility(View.VISIBLE);
        }

        // On every attach the selection and title follow the playback controller's current index.
        selectedIndex = playbackManager.currentIndex;
        adapter.selectPosition(selectedIndex);
        adapter.notifyDataSetChanged();
        updateTitle(selectedIndex);
        // An empty shown list picks up a non-empty controller queue before the artwork is chosen.
        if (tracks.size() == 0 && playbackManager.queue != null && playbackManager.queue.size() > 0) {
            tracks = playbackManager.queue;
            updateArtworkVisibility(playbackManager.currentIndex);

        } else if (tracks.size() > 0) {
            updateArtworkVisibility(playbackManager.currentIndex);

        }
        layoutManager.scrollToPositionWithOffset(selectedIndex, 5);
        rlMediaPlayerContainer.requestLayout();

        // the scheduler holder is looked up before each scheduler is used
        SchedulerProvider.getInstance();
        // Index changes reach PlaybackPositionConsumer on the main thread.
        positionSubscription = playbackManager.indexSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PlaybackPositionConsumer(this));

        SchedulerProvider.getInstance();
        // Playback state changes reach TaskCallback with code 20 on the main thread.
        trackSubscription = playbackManager.stateSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TaskCallback(this, 20));

        SchedulerProvider.getInstance();
        SchedulerProvider.getInstance();
        // sample passes on at most the latest statistics value in each 200 ms window and nothing
        // for quiet windows, so 50 updates a second reach PlayerStatusUpdater as at most 5.
        statusSubscription = playbackManager.statisticsSubject
                .sample(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PlayerStatusUpdater(this));

        // Playback is paused on every attach, after the first three subscriptions exist and before
        // the rest are made.
        playbackManager.pausePlayback();
        playbackManager.refreshState();

        SchedulerProvider.getInstance();
        SchedulerProvider.getInstance();
        // Aspect ratio values reach AspectRatioConsumer on the main thread.
        aspectRatioSubscription = playbackManager.ratioSubject
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AspectRatioConsumer(this));

        SchedulerProvider.getInstance();
        playerStatusSubscription = playbackManager.playerStatusSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PlayerStatusConsumer(this));

        SchedulerProvider.getInstance();
        // ViewConsumer mode 1 runs when this subscription starts; the cast state values themselves
        // go to CastSessionStateConsumer.
        castStateSubscription = playbackManager.castStateSubject
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new ViewConsumer(this, 1))
                .subscribe(new CastSessionStateConsumer(this));

        // The configuration subscription is made only when the host activity exposes its subject,
        // so it may stay null; onDetach checks for that.
        if (this.getActivity() != null && ((MainRouterActivity) this.getActivity()).configurationSubject != null) {
            configurationSubscription = ((MainRouterActivity) this.getActivity()).configurationSubject
                    .subscribe(new androidx.activity.result.a_2(this, 22));
        }

        SchedulerProvider.getInstance();
        SchedulerProvider.getInstance();
        // Playlist events are handled by PlaybackProgressResetConsumer on the main thread.
        resetSubscription = playbackManager.playlistEvents.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PlaybackProgressResetConsumer(this));
    }

    /**
     * Undoes onAttach: the list is hidden, the player runs the calls below and drops its video
     * texture view, playback is paused, all eight subscriptions are disposed so no consumer
     * touches these views while detached, and the cast session listener is removed (onAttach adds
     * it back).
     */
    @Override
    public final void onDetach(@NonNull View view) {
        super.onDetach(view);

        if (this.rlRecyclerview != null) {
            rlRecyclerview.setVisibility(View.GONE);
        }
        if (playbackManager != null) {
            if (playbackManager.player != null) {
                playbackManager.player.o();
                playbackManager.player.z();
                playbackManager.player.t();
                playbackManager.player.w(null);
                playbackManager.player.q(0, 0);
                playbackManager.player.setVideoTextureView(null);
            }
            playbackManager.pausePlayback();
        }


        if (positionSubscription != null) {
            positionSubscription.dispose();
        }

        if (trackSubscription != null) {
            trackSubscription.dispose();
        }

        if (aspectRatioSubscription != null) {
            aspectRatioSubscription.dispose();
        }

        if (statusSubscription != null) {
            statusSubscription.dispose();
        }

        if (playerStatusSubscription != null) {
            playerStatusSubscription.dispose();
        }

        if (castStateSubscription != null) {
            castStateSubscription.dispose();
        }

        if (configurationSubscription != null) {
            configurationSubscription.dispose();
        }

        if (resetSubscription != null) {
            resetSubscription.dispose();
        }
        CastManager castManager = CastManager.getInstance(hostActivity);
        CastContext castContext = castManager.castContext;
        if (castContext != null) {
            castContext.getSessionManager().removeSessionManagerListener(castManager.castSessionHolder, CastSession.class);
        }

    }

    /**
     * After unbind the ButterKnife fields are cleared, which is why many methods here check views
     * for null.
     */
    @Override
    public final void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Nothing beyond the base class teardown.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();


    }

    /**
     * Resets both seek bars to 0, then 50 ms later records trackId on the playback controller and
     * here. For the queue already loaded (same playlistKey) it maximizes, selects and plays the
     * index at once; otherwise it adopts this playlistKey, selects the row and posts
     * ShowMediaPlayerRunnable after another 250 ms, so 300 ms in all. playlistKey must be non-null
     * by then.
     */
    public final void selectTrack(final int index, final String trackId) {
        if (progressbarPlayng != null) {
            progressbarPlayng.setProgress(0);
        }
        if (progressbarPlayngFull != null) {
            progressbarPlayngFull.setProgress(0);
        }

        if (rootView != null) {
            rootView.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            playbackManager.trackId = selectedTrackId = trackId;
                            if (playlistKey.equalsIgnoreCase(playbackManager.playlistKey)) {
                                maximize();
                                adapter.selectPosition(index);
                                playbackManager.playAt(index, true);
                            } else {
                                playbackManager.playlistKey = playlistKey;
                                adapter.selectPosition(index);
                                rootView.postDelayed(new ShowMediaPlayerRunnable(PlayListTracksViewControllerDismissable.this, index), 250);
                            }
                        }
                    }, 50
            );
        }
    }

    /**
     * Set under lock so showProgressControls sees the drag; the controls vanish at once rather
     * than fading.
     */
    @Override
    public final void onDragStarted() {
        synchronized (lock) {
            dragging = true;
            hideControlsNow();
            dragged = true;
        }
    }

    /**
     * Clears the drag flags only; controls are not shown again here.
     */
    @Override
    public final void onDragStopped() {
        synchronized (lock) {
            dragging = false;
            dragged = false;
        }
    }

    /**
     * When the player opens fully, portrait gives the controls the R.dimen.media_height height,
     * and landscape switches to full screen and hides the small seek bar while keeping its space.
     * In both cases hideControlsRunnable is posted 500 ms later. The cast needs rlControls to sit
     * in a CoordinatorLayout.
     */
    @Override
    public final void onMaximized() {
        if(rlControls != null) {
            if(!isLandscape()) {
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) rlControls.getLayoutParams();
                params.height = hostActivity.getResources().getDimensionPixelSize(R.dimen.media_height);
                rlControls.setLayoutParams(params);
            }
            if (isLandscape()) {
                enterFullScreen();
                if(progressbarPlayng != null) {
                    progressbarPlayng.setVisibility(View.INVISIBLE);
                }
            }
            rlControls.postDelayed(hideControlsRunnable, 500);
        }
        if(host != null){
            host.onError();
        }
        if(host != null){
            host.onBack();
        }
    }

    /**
     * Only forwards the event to the host.
     */
    @Override
    public final void onMinimized() {
        if(host != null) {
            host.refresh();
        }
    }

    /**
     * Swiping the player off to the left notifies the host and then ends the session through
     * resetPlayback.
     */
    @Override
    public final void onClosedToLeft() {
        Timber.d("CLOSE LEFT");
        if(host != null){
            host.onRetry();
        }
        resetPlayback();
    }

    /**
     * Same handling as a left close: the host is notified, then the session ends.
     */
    @Override
    public final void onClosedToRight() {
        Timber.d("CLOSE RIGHT");
        if(host != null){
            host.onRetry();
        }
        resetPlayback();
    }

    /**
     * Draws both repeat buttons for the current mode without changing it, using the same image and
     * tint pairs as toggleRepeat.
     */
    public final void updateRepeatIcons() {

        switch (playbackManager.repeatMode) {
            case REPEAT_ALL:
                btnRepeat.setImageResource(2131231483);
                btnRepeat.setTint(hostActivity.getResources().getColorStateList(primaryColor));
                btnRepeatFull.setImageResource(2131231483);
                btnRepeatFull.setTint(hostActivity.getResources().getColorStateList(primaryColor));
                break;
            case REPEAT_SINGLE:
                btnRepeat.setImageResource(2131231484);
                btnRepeat.setTint(hostActivity.getResources().getColorStateList(primaryColor));
                btnRepeatFull.setImageResource(2131231484);
                btnRepeatFull.setTint(hostActivity.getResources().getColorStateList(primaryColor));
                break;
            case NOREPEAT:
                btnRepeat.setImageResource(2131231483);
                btnRepeat.setTint(hostActivity.getResources().getColorStateList(R.color.white));
                btnRepeatFull.setImageResource(2131231483);
                btnRepeatFull.setTint(hostActivity.getResources().getColorStateList(R.color.white));
                break;
        }
    }

}
