package player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * The local player of the playlist: one SimpleExoPlayer, created by init and dropped by release,
 * plus the video output. The video goes to a TextureView through a Surface this class owns, so
 * the surface can be taken away step by step (o, z, t, w, q) before the view is detached.
 * Every call must come from the thread that called init.
 */
public final class AudioPlayer {

    /**
     * Null until init and after release.
     */
    @Nullable
    public SimpleExoPlayer player;

    @Nullable
    public TextureView textureView;

    @Nullable
    public Surface ownedSurface;

    public int surfaceWidth;
    public int surfaceHeight;

    public final SurfaceListener surfaceListener = new SurfaceListener();

    /**
     * Creates the ExoPlayer on the calling thread, which becomes the player's thread. The listener
     * receives every player event. A second call does nothing.
     */
    public final void init(Context context, Player.Listener listener) {
        if (player != null) {
            return;
        }
        player = new SimpleExoPlayer.Builder(context.getApplicationContext()).build();
        player.addListener(listener);
        if (ownedSurface != null) {
            player.setVideoSurface(ownedSurface);
        }
    }

    /**
     * Loads one track and prepares it; it starts when playWhenReady is set.
     */
    public final void load(MediaItem mediaItem, long startPositionMs) {
        if (player == null) {
            return;
        }
        player.setMediaItem(mediaItem, Math.max(startPositionMs, 0L));
        player.prepare();
    }

    public final void setPlayWhenReady(boolean playWhenReady) {
        if (player != null) {
            player.setPlayWhenReady(playWhenReady);
        }
    }

    public final boolean getPlayWhenReady() {
        return player != null && player.getPlayWhenReady();
    }

    /**
     * C.TIME_UNSET while nothing is loaded or the duration is not known yet.
     */
    public final long getDuration() {
        return player != null ? player.getDuration() : C.TIME_UNSET;
    }

    public final long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0L;
    }

    public final boolean isSeekable() {
        return player != null && player.isCurrentWindowSeekable();
    }

    /**
     * One of Player.STATE_IDLE, STATE_BUFFERING, STATE_READY, STATE_ENDED.
     */
    public final int getPlaybackState() {
        return player != null ? player.getPlaybackState() : Player.STATE_IDLE;
    }

    public final void seekTo(long positionMs) {
        if (player != null) {
            player.seekTo(Math.max(positionMs, 0L));
        }
    }

    public final void setVolume(float volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }

    /**
     * Stops and unloads the track; the player stays usable.
     */
    public final void stop() {
        if (player != null) {
            player.stop();
            player.clearMediaItems();
        }
    }

    public final void release() {
        setVideoTextureView(null);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Checks the call comes from the player's thread.
     */
    public final void o() {
        if (player != null && Looper.myLooper() != player.getApplicationLooper()) {
            throw new IllegalStateException("Player accessed on the wrong thread");
        }
    }

    /**
     * Stops listening to the attached TextureView's surface.
     */
    public final void z() {
        if (textureView != null && textureView.getSurfaceTextureListener() == surfaceListener) {
            textureView.setSurfaceTextureListener(null);
        }
    }

    /**
     * Releases the Surface made for the TextureView, if any.
     */
    public final void t() {
        if (ownedSurface != null) {
            ownedSurface.release();
            ownedSurface = null;
        }
    }

    /**
     * Sends the video to surface; null leaves the player without video output.
     */
    public final void w(@Nullable Surface surface) {
        if (player == null) {
            return;
        }
        if (surface == null) {
            player.clearVideoSurface();
        } else {
            player.setVideoSurface(surface);
        }
    }

    /**
     * Records the size of the video surface; 0, 0 when there is none.
     */
    public final void q(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    /**
     * Shows the video on textureView, replacing any view shown before; null removes the video
     * output. A view whose surface is not ready yet is used once the surface appears.
     */
    public final void setVideoTextureView(@Nullable TextureView view) {
        o();
        z();
        if (view == null) {
            w(null);
            t();
            q(0, 0);
            textureView = null;
            return;
        }
        textureView = view;
        view.setSurfaceTextureListener(surfaceListener);
        SurfaceTexture surfaceTexture = view.isAvailable() ? view.getSurfaceTexture() : null;
        if (surfaceTexture != null) {
            attachSurface(surfaceTexture);
            q(view.getWidth(), view.getHeight());
        } else {
            w(null);
            t();
            q(0, 0);
        }
    }

    public final void attachSurface(SurfaceTexture surfaceTexture) {
        Surface surface = new Surface(surfaceTexture);
        w(surface);
        t();
        ownedSurface = surface;
    }

    /**
     * Follows the TextureView's surface: a new surface gets the video, a destroyed one drops it.
     */
    public final class SurfaceListener implements TextureView.SurfaceTextureListener {

        @Override
        public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            attachSurface(surfaceTexture);
            q(width, height);
        }

        @Override
        public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            q(width, height);
        }

        @Override
        public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            w(null);
            t();
            q(0, 0);
            return true;
        }

        @Override
        public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }
    }
}
