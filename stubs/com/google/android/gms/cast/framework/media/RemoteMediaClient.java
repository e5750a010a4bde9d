package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Cast RemoteMediaClient (not served on Maven Central): controls media on the
 * device of a connected CastSession. Only SessionManager.startCastSession connects one here
 * and gives it a client. It keeps what it is asked (the loaded item, playing or paused, the position) and tells
 * its callbacks and progress listeners. The library's request methods return a PendingResult;
 * these return nothing, since no caller reads it.
 */
public class RemoteMediaClient {
    private final List<Callback> callbacks = new ArrayList<Callback>();
    private final List<ProgressListener> progressListeners = new ArrayList<ProgressListener>();
    private MediaInfo mediaInfo;
    private MediaStatus mediaStatus;
    private long position;

    public RemoteMediaClient() {
    }

    /** The item last asked to load, or null. */
    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    /** The latest player status, or null before anything is loaded. */
    public MediaStatus getMediaStatus() {
        return mediaStatus;
    }

    /** Whether an item is loaded and not stopped. */
    public boolean hasMediaSession() {
        MediaStatus status = mediaStatus;
        return status != null && status.getPlayerState() != MediaStatus.PLAYER_STATE_IDLE;
    }

    /** Loads an item, playing it at once when options ask for autoplay. */
    public void load(MediaInfo info, MediaLoadOptions options) {
        mediaInfo = info;
        position = options.getPlayPosition();
        changeState(options.getAutoplay() ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED,
                MediaStatus.IDLE_REASON_NONE);
        reportProgress();
    }

    public void play() {
        if (hasMediaSession()) {
            changeState(MediaStatus.PLAYER_STATE_PLAYING, MediaStatus.IDLE_REASON_NONE);
        }
    }

    public void pause() {
        if (hasMediaSession()) {
            changeState(MediaStatus.PLAYER_STATE_PAUSED, MediaStatus.IDLE_REASON_NONE);
        }
    }

    public void stop() {
        if (hasMediaSession()) {
            changeState(MediaStatus.PLAYER_STATE_IDLE, MediaStatus.IDLE_REASON_CANCELED);
        }
    }

    /** Moves to a position in milliseconds. */
    public void seek(long positionMs) {
        if (hasMediaSession()) {
            position = Math.max(0L, positionMs);
            reportProgress();
        }
    }

    public void registerCallback(Callback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /** Adds a listener told of the position at most every periodMs; false if already added. */
    public boolean addProgressListener(ProgressListener listener, long periodMs) {
        if (listener == null || progressListeners.contains(listener)) {
            return false;
        }
        progressListeners.add(listener);
        return true;
    }

    public void removeProgressListener(ProgressListener listener) {
        progressListeners.remove(listener);
    }

    private void changeState(int playerState, int idleReason) {
        mediaStatus = new MediaStatus(playerState, idleReason);
        // A callback may unregister itself while being told, so a copy is walked.
        for (Callback callback : new ArrayList<Callback>(callbacks)) {
            callback.onStatusUpdated();
        }
    }

    private void reportProgress() {
        MediaInfo info = mediaInfo;
        long duration = info == null ? 0L : Math.max(0L, info.getStreamDuration());
        for (ProgressListener listener : new ArrayList<ProgressListener>(progressListeners)) {
            listener.onProgressUpdated(position, duration);
        }
    }

    /** Told about changes on the device; every method does nothing by default. */
    public abstract static class Callback {
        public Callback() {
        }

        public void onStatusUpdated() {
        }

        public void onMetadataUpdated() {
        }

        public void onQueueStatusUpdated() {
        }

        public void onPreloadStatusUpdated() {
        }

        public void onSendingRemoteMediaRequest() {
        }

        public void onAdBreakStatusUpdated() {
        }
    }

    /** Told of the playing position and duration, in milliseconds. */
    public interface ProgressListener {
        void onProgressUpdated(long progressMs, long durationMs);
    }
}
