package app.ads4;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.billing.CastManager;
import app.billing.MediaInfoHolder;
import app.media2.ControllerCallback;
import app.media2.MediaItem2;
import app.prefs.AppUtils;
import app.server.ServerController;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import it.ixnenex.tdownloader.model.CastStateSession;
import it.ixnenex.tdownloader.model.EventPlayerExo;
import it.ixnenex.tdownloader.model.PlayerPlayngStatistics;
import it.ixnenex.tdownloader.model.SessionPlaylistManagerEvent;
import it.ixnenex.tdownloader.services.BackgroundAudioService;
import player.AudioPlayer;
import settings.SettingsEventHandler;
import timber.log.Timber;

/**
 * The playlist player engine, one per process. It owns the play queue and the local ExoPlayer,
 * hands the current track to the cast device while a cast session runs, and publishes state,
 * progress and events to the player screen and the media session service.
 *
 * Queue rules: next moves one track down the queue and wraps to the first only with a repeat
 * mode on; previous moves one up, wraps to the last with a repeat mode on, and otherwise restarts
 * the first track. When a track ends, REPEAT_SINGLE plays it again, REPEAT_ALL goes on and wraps,
 * NOREPEAT goes on and stops after the last. With shuffle on, queue holds the shuffled order and
 * originalQueue the order given; both are followed as they are.
 */
public final class PlaybackController implements CastManager.PlaybackListener, Player.Listener {

    /**
     * Progress is published this often while playing.
     */
    private static final long PROGRESS_INTERVAL_MS = 200L;

    /**
     * Previous restarts the track instead of going back once it has played this long.
     */
    private static final long RESTART_THRESHOLD_MS = 3000L;

    public static PlaybackController instance;

    /**
     * The first call keeps the application context of context; later calls return the same
     * instance.
     */
    public static synchronized PlaybackController getInstance(Context context) {
        if (instance == null) {
            instance = new PlaybackController(context.getApplicationContext());
        }
        return instance;
    }

    public enum RepeatMode {
        NOREPEAT,
        REPEAT_SINGLE,
        REPEAT_ALL
    }

    /**
     * What the player is doing, as the user sees it. PLAYING also covers buffering towards play.
     */
    public enum PlaybackState {
        IDLE,
        PLAYING,
        PAUSED,
        STOPPED,
        ERROR
    }

    /**
     * Where the current track plays: on this device or on a cast device.
     */
    public enum SourceType {
        LOCAL,
        VCAST
    }

    /**
     * Handler on the main thread for media source events; the tracks build their sources with it.
     */
    public static final class PlaybackHandler extends Handler {

        public PlaybackHandler() {
            super(Looper.getMainLooper());
        }
    }

    /**
     * The play queue. Removing a track above the current one moves the current position up by
     * one, so the same track stays current. Removing the current track leaves the position on
     * the track that followed it; the caller decides what plays next.
     */
    public final class PlaybackQueue extends ArrayList<MediaItem2> {

        @Override
        public final MediaItem2 remove(int location) {
            MediaItem2 removed = super.remove(location);
            if (location < currentIndex) {
                currentIndex--;
            }
            return removed;
        }
    }

    public final Context context;

    public final CastManager castManager;

    /**
     * Set by the activity once the media session service is bound.
     */
    @Nullable
    public BackgroundAudioService audioService;

    /**
     * Serves archive files to the cast device; set when a local file is cast.
     */
    @Nullable
    public ServerController serverController;

    /**
     * The one local player.
     */
    public final AudioPlayer player;

    public final PlaybackHandler handler = new PlaybackHandler();

    /**
     * The play queue.
     */
    public final PlaybackQueue queue;

    /**
     * The queue in the order given, before shuffling.
     */
    public final List<MediaItem2> originalQueue;

    /**
     * The last shuffled order; the player screen refills it when shuffle is turned on.
     */
    public final List<MediaItem2> shuffledQueue = new ArrayList<>();

    /**
     * The resolved address of each queue entry, kept in step with queue; null until resolved.
     * A size that no longer matches queue makes it start over.
     */
    public final List<Uri> trackFiles = new ArrayList<>();

    /**
     * Position of the current track in queue.
     */
    public int currentIndex;

    public boolean shuffle;
    public RepeatMode repeatMode = RepeatMode.NOREPEAT;

    public PlaybackState playbackState = PlaybackState.IDLE;

    public SourceType sourceType = SourceType.LOCAL;

    public String sourceTag;
    public String playlistKey;
    /**
     * Key of the playlist in the queue; empty while none was given.
     */
    public String currentPlaylistId = "";
    /**
     * Source tag of a queue still loaded, so a new activity can reopen the player; null after a
     * full stop.
     */
    public String pendingSourcePlaylist;
    public String trackId;

    /**
     * Times in milliseconds. position and duration are the last known values of the current
     * track (from the cast device while casting); currentPosition is the local player's;
     * lastPosition the cast device's last report; elapsedTime how long the track has played.
     */
    public long elapsedTime;
    public long position;
    public long duration = C.TIME_UNSET;
    public long lastPosition;
    public long currentPosition;

    @Nullable
    public MediaItem2 currentItem;

    public float aspectRatio = 16f / 9f;

    /**
     * Seek bars give progress in thousandths of the track; letting go seeks there.
     */
    public final SeekBar.OnSeekBarChangeListener seekListener = new SeekListener();

    public final PublishSubject<SessionPlaylistManagerEvent> playlistEvents = PublishSubject.create();
    public final PublishSubject<PlayerPlayngStatistics> statisticsSubject = PublishSubject.create();
    /**
     * The index of the track that starts.
     */
    public final PublishSubject<Integer> indexSubject = PublishSubject.create();
    /**
     * The playback state.
     */
    public final PublishSubject<PlaybackState> stateSubject = PublishSubject.create();
    /**
     * Width over height of the video.
     */
    public final PublishSubject<Float> ratioSubject = PublishSubject.create();
    public final PublishSubject<EventPlayerExo> playerStatusSubject = PublishSubject.create();
    /**
     * The cast session state.
     */
    public final PublishSubject<CastStateSession> castStateSubject = PublishSubject.create();
    /**
     * The item handed to the cast device.
     */
    public final PublishSubject<MediaItem2> playSubject = PublishSubject.create();

    @Nullable
    public Disposable loadSubscription;
    @Nullable
    public Disposable progressSubscription;
    @Nullable
    public Disposable serviceSubscription;
    @Nullable
    public BackgroundAudioService subscribedService;

    /**
     * Bumped by every load, so a late answer for an older load is dropped.
     */
    private int loadGeneration;
    private boolean loading;
    /**
     * Play flag to apply when the track being loaded is ready; null leaves the player's own.
     */
    @Nullable
    private Boolean requestedPlayWhenReady;
    private long pendingSeekMs = C.TIME_UNSET;
    /**
     * Queue index loaded on the cast device, -1 when none.
     */
    private int castLoadedIndex = -1;

    private PlaybackController(Context context) {
        this.context = context;
        this.castManager = CastManager.getInstance(context);
        castManager.playbackListener = this;
        this.player = new AudioPlayer();
        this.queue = new PlaybackQueue();
        this.originalQueue = new ArrayList<>();
    }

    public final PlaybackState getState() {
        return playbackState;
    }

    /**
     * Creates the local ExoPlayer if there is none; it is created on the main thread.
     */
    public final void initPlayer() {
        if (player.player == null) {
            player.init(context, this);
        }
    }

    /**
     * Replaces the queue with tracks, starting at currentIndex, without starting playback. With
     * shuffle on, the start track goes first and the rest follow in random order.
     */
    public final void setQueue(List tracks) {
        List<MediaItem2> given = new ArrayList<>();
        for (Object track : tracks) {
            given.add((MediaItem2) track);
        }
        int start = clampIndex(currentIndex, given.size());
        originalQueue.clear();
        originalQueue.addAll(given);
        queue.clear();
        shuffledQueue.clear();
        if (shuffle && given.size() > 1) {
            List<MediaItem2> rest = new ArrayList<>(given);
            MediaItem2 first = rest.remove(start);
            Collections.shuffle(rest);
            shuffledQueue.add(first);
            shuffledQueue.addAll(rest);
            queue.addAll(shuffledQueue);
            start = 0;
        } else {
            queue.addAll(given);
        }
        resetTrackFiles();
        currentIndex = start;
        currentItem = queue.isEmpty() ? null : queue.get(start);
        if (playlistKey != null) {
            currentPlaylistId = playlistKey;
        }
        pendingSourcePlaylist = queue.isEmpty() ? null : sourceTag;
        publishStatistics();
    }

    /**
     * Makes the track at position current and loads it, locally or on the cast device. A position
     * out of range is clamped; an empty queue stops playback.
     */
    public final void playAt(int position, boolean playWhenReady) {
        if (queue.isEmpty()) {
            currentIndex = 0;
            stop();
            return;
        }
        int target = clampIndex(position, queue.size());
        currentIndex = target;
        currentItem = queue.get(target);
        elapsedTime = 0L;
        this.position = 0L;
        this.duration = C.TIME_UNSET;
        pendingSeekMs = C.TIME_UNSET;
        emitEvent(SessionPlaylistManagerEvent.TypeEvent.INIT);
        indexSubject.onNext(target);
        if (sourceType == SourceType.VCAST) {
            if (playWhenReady) {
                playbackState = PlaybackState.PLAYING;
            }
            loadOnCast();
        } else {
            loadLocal(target, playWhenReady);
            if (playWhenReady) {
                playbackState = PlaybackState.PLAYING;
                startService();
                emitEvent(SessionPlaylistManagerEvent.TypeEvent.PLAY);
            } else if (playbackState == PlaybackState.PLAYING) {
                playbackState = PlaybackState.PAUSED;
            }
        }
        refreshUi();
    }

    /**
     * Resolves the track's address (from trackFiles when known) and loads it into the local
     * player. playWhenReady null leaves the player's play flag as it is.
     */
    public final void loadLocal(final int position, @Nullable final Boolean playWhenReady) {
        initPlayer();
        if (loadSubscription != null) {
            loadSubscription.dispose();
        }
        final int generation = ++loadGeneration;
        final MediaItem2 item = queue.get(position);
        if (trackFiles.size() != queue.size()) {
            resetTrackFiles();
        }
        Uri known = trackFiles.get(position);
        Single<Uri> uriSingle = known != null ? Single.just(known) : item.getUri();
        loading = true;
        requestedPlayWhenReady = playWhenReady;
        if (playWhenReady != null) {
            player.setPlayWhenReady(playWhenReady);
        }
        loadSubscription = uriSingle
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uri -> {
                    if (generation != loadGeneration) {
                        return;
                    }
                    loading = false;
                    if (trackFiles.size() == queue.size() && position < queue.size() && queue.get(position) == item) {
                        trackFiles.set(position, uri);
                    }
                    boolean audio = AppUtils.isAudioMimeType(item.getMimeType());
                    long start = pendingSeekMs != C.TIME_UNSET ? pendingSeekMs : 0L;
                    pendingSeekMs = C.TIME_UNSET;
                    player.load(toExoMediaItem(uri, item.getMimeType()), start);
                    if (requestedPlayWhenReady != null) {
                        player.setPlayWhenReady(requestedPlayWhenReady);
                    }
                    playerStatusSubject.onNext(new EventPlayerExo(EventPlayerExo.STATUS_TRACK_CHANGED, audio ? 1 : 0));
                    publishStatistics();
                }, error -> {
                    if (generation != loadGeneration) {
                        return;
                    }
                    loading = false;
                    Timber.e(error, "track not loaded");
                    notifyError();
                });
    }

    /**
     * HLS playlists are marked as such, so the player picks the HLS source for them.
     */
    public static com.google.android.exoplayer2.MediaItem toExoMediaItem(Uri uri, @Nullable String mimeType) {
        com.google.android.exoplayer2.MediaItem.Builder builder = new com.google.android.exoplayer2.MediaItem.Builder().setUri(uri);
        String path = uri.getLastPathSegment();
        if (path != null && path.toLowerCase().endsWith(".m3u8")) {
            builder.setMimeType(MimeTypes.APPLICATION_M3U8);
        } else if (mimeType != null && (mimeType.equalsIgnoreCase(MimeTypes.APPLICATION_M3U8)
                || mimeType.equalsIgnoreCase("application/vnd.apple.mpegurl"))) {
            builder.setMimeType(MimeTypes.APPLICATION_M3U8);
        }
        return builder.build();
    }

    /**
     * Sends the current track to the cast device; the media info is built off the main thread and
     * loaded by ControllerCallback, which also ends the session when it cannot be built.
     */
    public final void loadOnCast() {
        CastSession castSession = castManager.castSession;
        if (castSession == null || currentItem == null) {
            return;
        }
        castManager.remoteClient = castSession.getRemoteMediaClient();
        if (castManager.remoteClient == null) {
            return;
        }
        player.setPlayWhenReady(false);
        stopProgressUpdates();
        castLoadedIndex = currentIndex;
        Single.fromCallable(new CastMediaInfoTask(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((BiConsumer<MediaInfoHolder, Throwable>) new ControllerCallback(this, 3));
    }

    /**
     * Plays the current track: resumes it when loaded, loads it otherwise.
     */
    public final void play() {
        if (queue.isEmpty()) {
            return;
        }
        if (sourceType == SourceType.VCAST) {
            playbackState = PlaybackState.PLAYING;
            RemoteMediaClient remoteClient = castManager.remoteClient;
            if (castLoadedIndex == currentIndex && remoteClient != null && remoteClient.hasMediaSession()) {
                remoteClient.play();
            } else {
                loadOnCast();
            }
        } else {
            boolean loaded = player.player != null && player.getPlaybackState() != Player.STATE_IDLE
                    && currentItem != null && currentItem == queue.get(clampIndex(currentIndex, queue.size()));
            if (loaded) {
                if (player.getPlaybackState() == Player.STATE_ENDED) {
                    player.seekTo(0L);
                }
                player.setPlayWhenReady(true);
                playbackState = PlaybackState.PLAYING;
            } else if (!loading) {
                playAt(currentIndex, true);
                return;
            } else {
                requestedPlayWhenReady = Boolean.TRUE;
                player.setPlayWhenReady(true);
                playbackState = PlaybackState.PLAYING;
            }
            startService();
        }
        emitEvent(SessionPlaylistManagerEvent.TypeEvent.PLAY);
        refreshUi();
    }

    public final void pause() {
        if (sourceType == SourceType.VCAST) {
            RemoteMediaClient remoteClient = castManager.remoteClient;
            if (remoteClient != null) {
                remoteClient.pause();
            }
        } else {
            if (loading) {
                requestedPlayWhenReady = Boolean.FALSE;
            }
            player.setPlayWhenReady(false);
        }
        if (playbackState == PlaybackState.PLAYING) {
            playbackState = PlaybackState.PAUSED;
        }
        emitEvent(SessionPlaylistManagerEvent.TypeEvent.PAUSE);
        refreshUi();
    }

    public final void togglePlayPause() {
        if (playbackState == PlaybackState.PLAYING) {
            pause();
        } else {
            play();
        }
    }

    /**
     * A video has nowhere to show while the player screen is away, so local video is paused;
     * audio goes on.
     */
    public final void pausePlayback() {
        if (sourceType == SourceType.LOCAL && currentItem != null && playbackState == PlaybackState.PLAYING
                && !AppUtils.isAudioMimeType(currentItem.getMimeType())) {
            pause();
        }
    }

    public final boolean canNext() {
        return !queue.isEmpty() && (currentIndex < queue.size() - 1 || repeatMode != RepeatMode.NOREPEAT);
    }

    public final boolean canPrevious() {
        return !queue.isEmpty();
    }

    /**
     * Next track; after the last one, the first with a repeat mode on, nothing with NOREPEAT.
     */
    public final void playNext() {
        int current = currentIndex;
        if (queue.isEmpty()) {
            return;
        }
        boolean playWhenReady = playbackState == PlaybackState.PLAYING;
        if (current < queue.size() - 1) {
            playAt(current + 1, playWhenReady);
        } else if (repeatMode != RepeatMode.NOREPEAT) {
            playAt(0, playWhenReady);
        } else {
            return;
        }
        emitEvent(SessionPlaylistManagerEvent.TypeEvent.NEXT);
    }

    /**
     * Restarts the track once it has played a few seconds; otherwise the track before, the last
     * one from the first with a repeat mode on, and the first one again with NOREPEAT.
     */
    public final void playPrevious() {
        int current = currentIndex;
        if (queue.isEmpty()) {
            return;
        }
        boolean playWhenReady = playbackState == PlaybackState.PLAYING;
        if (currentPlayerPosition() > RESTART_THRESHOLD_MS) {
            seekTo(0L);
            return;
        }
        if (current > 0) {
            playAt(current - 1, playWhenReady);
        } else if (repeatMode != RepeatMode.NOREPEAT) {
            playAt(queue.size() - 1, playWhenReady);
        } else {
            seekTo(0L);
            return;
        }
        emitEvent(SessionPlaylistManagerEvent.TypeEvent.PREVIOUS);
    }

    /**
     * The current track reached its end: the repeat mode decides what plays.
     */
    public final void onTrackCompleted() {
        int current = currentIndex;
        if (queue.isEmpty()) {
            return;
        }
        if (repeatMode == RepeatMode.REPEAT_SINGLE) {
            playAt(current, true);
        } else if (current < queue.size() - 1) {
            playAt(current + 1, true);
            emitEvent(SessionPlaylistManagerEvent.TypeEvent.NEXT);
        } else if (repeatMode == RepeatMode.REPEAT_ALL) {
            playAt(0, true);
            emitEvent(SessionPlaylistManagerEvent.TypeEvent.NEXT);
        } else {
            // End of the queue: rewind the last track and wait.
            player.setPlayWhenReady(false);
            player.seekTo(0L);
            this.position = 0L;
            playbackState = PlaybackState.PAUSED;
            stopProgressUpdates();
            emitEvent(SessionPlaylistManagerEvent.TypeEvent.PAUSE);
            refreshUi();
        }
    }

    /**
     * Reloads the current track into the local player without changing whether it plays.
     */
    public final void prepare() {
        if (queue.isEmpty()) {
            return;
        }
        int target = clampIndex(currentIndex, queue.size());
        currentIndex = target;
        currentItem = queue.get(target);
        loadLocal(target, null);
    }

    /**
     * Seeks the current track; a seek during a load is applied once the track is loaded.
     */
    public final void seekTo(long positionMs) {
        long target = Math.max(positionMs, 0L);
        if (sourceType == SourceType.VCAST) {
            RemoteMediaClient remoteClient = castManager.remoteClient;
            if (remoteClient != null) {
                remoteClient.seek(target);
            }
        } else if (loading) {
            pendingSeekMs = target;
        } else {
            player.seekTo(target);
        }
        this.position = target;
        this.currentPosition = target;
        publishStatistics();
    }

    /**
     * Stops the local player and unloads the track. The play state is kept, so a caller can
     * prepare the track again and resume where it was.
     */
    public final void stop() {
        loadGeneration++;
        loading = false;
        if (loadSubscription != null) {
            loadSubscription.dispose();
        }
        stopProgressUpdates();
        player.stop();
        this.position = 0L;
        this.currentPosition = 0L;
        publishStatistics();
    }

    /**
     * Stops the track where it is and rewinds it; the queue stays.
     */
    public final void stopCurrentTrack() {
        player.setPlayWhenReady(false);
        player.seekTo(0L);
        stopProgressUpdates();
        this.position = 0L;
        this.currentPosition = 0L;
        this.elapsedTime = 0L;
        if (playbackState == PlaybackState.PLAYING) {
            playbackState = PlaybackState.PAUSED;
        }
        publishStatistics();
    }

    /**
     * Ends all playback, local and on the cast device, and goes back to local playback. The queue
     * stays; the player screen clears it.
     */
    public final void stopPlayback() {
        if (sourceType == SourceType.VCAST) {
            RemoteMediaClient remoteClient = castManager.remoteClient;
            if (remoteClient != null) {
                remoteClient.stop();
            }
        }
        castLoadedIndex = -1;
        sourceType = SourceType.LOCAL;
        stop();
        playbackState = PlaybackState.STOPPED;
        elapsedTime = 0L;
        pendingSourcePlaylist = null;
        emitEvent(SessionPlaylistManagerEvent.TypeEvent.STOP);
        refreshUi();
    }

    /**
     * Casting was stopped from the notification: the track goes on locally from where the cast
     * device was, playing if it played there.
     */
    public final void handleCastStopped() {
        long resumeAt = lastPosition;
        castLoadedIndex = -1;
        sourceType = SourceType.LOCAL;
        CastStateSession disabled = new CastStateSession(CastStateSession.STATE.DISABLED);
        disabled.setCurrentPositionMs(resumeAt);
        disabled.setDurationMs(duration);
        if (!queue.isEmpty()) {
            prepare();
            seekTo(resumeAt);
            if (playbackState == PlaybackState.PLAYING) {
                player.setPlayWhenReady(true);
            }
        }
        castStateSubject.onNext(disabled);
        refreshUi();
    }

    /**
     * Position and duration of the current track, wherever it plays.
     */
    public final CastStateSession getPlaybackInfo() {
        CastSession castSession = castManager.castSession;
        boolean enabled = sourceType == SourceType.VCAST && castSession != null && castSession.isConnected();
        CastStateSession castStateSession = new CastStateSession(enabled ? CastStateSession.STATE.ENABLED
                : CastStateSession.STATE.DISABLED);
        castStateSession.setCurrentPositionMs(enabled ? lastPosition : currentPlayerPosition());
        castStateSession.setDurationMs(enabled ? duration : player.getDuration());
        return castStateSession;
    }

    /**
     * Progress of the current track and which controls apply. While casting, position and
     * duration are the cast device's last report.
     */
    public final PlayerPlayngStatistics getStatistics() {
        PlayerPlayngStatistics statistics = new PlayerPlayngStatistics();
        if (sourceType == SourceType.LOCAL && player.player != null) {
            currentPosition = player.getCurrentPosition();
            position = currentPosition;
            duration = player.getDuration();
            statistics.setSeekable(player.isSeekable());
        } else {
            statistics.setSeekable(sourceType == SourceType.VCAST);
        }
        statistics.setPosition(position);
        statistics.setDuration(duration);
        statistics.setCanNext(canNext());
        statistics.setCanPrevious(canPrevious());
        return statistics;
    }

    public final void publishStatistics() {
        statisticsSubject.onNext(getStatistics());
    }

    /**
     * Publishes the play state to the screen and the media session service.
     */
    public final void refreshUi() {
        PlaybackState current = playbackState;
        stateSubject.onNext(current);
        if (current == PlaybackState.PLAYING && sourceType == SourceType.LOCAL) {
            startProgressUpdates();
        } else if (current != PlaybackState.PLAYING) {
            stopProgressUpdates();
        }
        publishStatistics();
    }

    /**
     * Publishes the current track and its progress.
     */
    public final void notifyChanged() {
        int current = currentIndex;
        if (!queue.isEmpty()) {
            currentItem = queue.get(clampIndex(current, queue.size()));
            indexSubject.onNext(current);
        }
        publishStatistics();
    }

    /**
     * The current track cannot be played: playback stops there and the screen shows the error.
     */
    public final void notifyError() {
        loading = false;
        player.setPlayWhenReady(false);
        stopProgressUpdates();
        playbackState = PlaybackState.ERROR;
        stateSubject.onNext(PlaybackState.ERROR);
        playerStatusSubject.onNext(new EventPlayerExo(EventPlayerExo.STATUS_ERROR, 0));
        emitEvent(SessionPlaylistManagerEvent.TypeEvent.PAUSE);
    }

    /**
     * Sends everything the screen shows again, for a screen that has just subscribed.
     */
    public final void refreshState() {
        if (!queue.isEmpty()) {
            indexSubject.onNext(clampIndex(currentIndex, queue.size()));
        }
        ratioSubject.onNext(aspectRatio);
        castStateSubject.onNext(getPlaybackInfo());
        refreshUi();
    }

    /**
     * Shows the local video on textureView.
     */
    public final void attachVideoView(TextureView textureView) {
        initPlayer();
        player.setVideoTextureView(textureView);
    }

    @Override
    public final void onPlaybackStateChanged(int playbackStateExo) {
        playerStatusSubject.onNext(new EventPlayerExo(EventPlayerExo.STATUS_PLAYER_STATE, playbackStateExo));
        if (playbackStateExo == Player.STATE_ENDED && sourceType == SourceType.LOCAL) {
            onTrackCompleted();
        } else {
            publishStatistics();
        }
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        if (isPlaying) {
            startProgressUpdates();
        }
    }

    @Override
    public final void onRenderedFirstFrame() {
        playerStatusSubject.onNext(new EventPlayerExo(EventPlayerExo.STATUS_FIRST_FRAME, 1));
    }

    @Override
    public final void onVideoSizeChanged(@NonNull VideoSize videoSize) {
        if (videoSize.width > 0 && videoSize.height > 0) {
            aspectRatio = videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height;
            ratioSubject.onNext(aspectRatio);
        }
    }

    @Override
    public final void onPlayerError(@NonNull ExoPlaybackException error) {
        Timber.e(error, "player error");
        notifyError();
    }

    /**
     * While playing locally, progress is published every PROGRESS_INTERVAL_MS.
     */
    public final void startProgressUpdates() {
        if (progressSubscription != null && !progressSubscription.isDisposed()) {
            return;
        }
        progressSubscription = Observable.interval(PROGRESS_INTERVAL_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .doOnNext(tick -> elapsedTime += PROGRESS_INTERVAL_MS)
                .subscribe(new SettingsEventHandler(this, 4));
    }

    public final void stopProgressUpdates() {
        if (progressSubscription != null) {
            progressSubscription.dispose();
            progressSubscription = null;
        }
    }

    public final long currentPlayerPosition() {
        if (sourceType == SourceType.VCAST) {
            return lastPosition;
        }
        return player.player != null ? player.getCurrentPosition() : position;
    }

    /**
     * Sends an event to the service, which keeps the media session, audio focus and notification
     * in step; the service is subscribed the first time it is seen.
     */
    public final void emitEvent(SessionPlaylistManagerEvent.TypeEvent typeEvent) {
        BackgroundAudioService service = audioService;
        // A destroyed service has let go of this controller; it gets no more events.
        if (subscribedService != null && subscribedService.playbackManager != this && serviceSubscription != null) {
            serviceSubscription.dispose();
            serviceSubscription = null;
            subscribedService = null;
        }
        if (service != null && service != subscribedService && service.playbackManager == this) {
            if (serviceSubscription != null) {
                serviceSubscription.dispose();
            }
            subscribedService = service;
            serviceSubscription = playlistEvents
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ControllerCallback(service, 4));
        }
        playlistEvents.onNext(new SessionPlaylistManagerEvent(typeEvent));
    }

    /**
     * Puts the bound service in the foreground so playback survives the screen going away.
     */
    public final void startService() {
        if (audioService != null) {
            audioService.startForegroundMode();
        }
    }

    public final void resetTrackFiles() {
        trackFiles.clear();
        for (int i = 0; i < queue.size(); i++) {
            trackFiles.add(null);
        }
    }

    public static int clampIndex(int position, int size) {
        if (size <= 0 || position < 0) {
            return 0;
        }
        return Math.min(position, size - 1);
    }

    /**
     * Seeks when the finger leaves the bar; the bar runs from 0 to 1000 over the track.
     */
    public final class SeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public final void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public final void onStopTrackingTouch(SeekBar seekBar) {
            long total = sourceType == SourceType.VCAST ? duration : player.getDuration();
            if (total == C.TIME_UNSET || total <= 0L || seekBar.getMax() <= 0) {
                return;
            }
            seekTo(total * seekBar.getProgress() / seekBar.getMax());
        }
    }
}
