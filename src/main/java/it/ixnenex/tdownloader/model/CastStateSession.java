package it.ixnenex.tdownloader.model;

/**
 * State of the cast session as seen by the player, with the position and duration it had when the
 * state was taken. Positions are in milliseconds.
 */
public class CastStateSession {

	public enum STATE {
		ENABLED,
		DISABLED,
		ERROR
	}

	private final STATE state;
	private long currentPositionMs;
	private long durationMs;

	public CastStateSession(STATE state) {
		this.state = state;
	}

	public STATE getState() {
		return state;
	}

	public long getCurrentPositionMs() {
		return currentPositionMs;
	}

	public void setCurrentPositionMs(long currentPositionMs) {
		this.currentPositionMs = currentPositionMs;
	}

	public long getDurationMs() {
		return durationMs;
	}

	public void setDurationMs(long durationMs) {
		this.durationMs = durationMs;
	}
}
