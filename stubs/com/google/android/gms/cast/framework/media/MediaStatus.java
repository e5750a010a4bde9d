package com.google.android.gms.cast.framework.media;

/**
 * Stand-in for Google Cast MediaStatus (not served on Maven Central): the player state of a cast
 * device and, when idle, why it went idle.
 */
public class MediaStatus {
    public static final int PLAYER_STATE_UNKNOWN = 0;
    public static final int PLAYER_STATE_IDLE = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_PAUSED = 3;
    public static final int PLAYER_STATE_BUFFERING = 4;

    public static final int IDLE_REASON_NONE = 0;
    public static final int IDLE_REASON_FINISHED = 1;
    public static final int IDLE_REASON_CANCELED = 2;

    private final int playerState;
    private final int idleReason;

    MediaStatus(int playerState, int idleReason) {
        this.playerState = playerState;
        this.idleReason = idleReason;
    }

    public int getPlayerState() {
        return playerState;
    }

    /** Why the player is idle; IDLE_REASON_NONE unless the state is PLAYER_STATE_IDLE. */
    public int getIdleReason() {
        return idleReason;
    }
}
