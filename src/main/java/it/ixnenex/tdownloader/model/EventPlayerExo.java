package it.ixnenex.tdownloader.model;

/**
 * A player event for the player screen. status says what happened and statusValue carries its
 * detail; for STATUS_PLAYER_STATE it is the ExoPlayer playback state (1 idle, 2 buffering,
 * 3 ready, 4 ended).
 */
public class EventPlayerExo {

	/** The first video frame was drawn; statusValue is 1. */
	public static final int STATUS_FIRST_FRAME = 2;
	/** The track cannot be played; statusValue is unused. */
	public static final int STATUS_ERROR = 3;
	/** A new track was loaded; statusValue is 1 for audio, 0 for video. */
	public static final int STATUS_TRACK_CHANGED = 4;
	/** The playback state changed; statusValue is the new ExoPlayer state. */
	public static final int STATUS_PLAYER_STATE = 5;

	private final int status;
	private final int statusValue;

	public EventPlayerExo(int status, int statusValue) {
		this.status = status;
		this.statusValue = statusValue;
	}

	public int getStatus() {
		return status;
	}

	public int getStatusValue() {
		return statusValue;
	}
}
