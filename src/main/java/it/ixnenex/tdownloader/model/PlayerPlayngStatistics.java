package it.ixnenex.tdownloader.model;

/**
 * Snapshot of the playing track for the player controls: position and duration in milliseconds,
 * and which of next, previous and seek are available. A new instance reports nothing playing.
 */
public class PlayerPlayngStatistics {

	private long position;
	private long duration;
	private boolean canNext;
	private boolean canPrevious;
	private boolean seekable;

	public long getPosition() {
		return position;
	}

	public void setPosition(long position) {
		this.position = position;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public boolean isCanNext() {
		return canNext;
	}

	public void setCanNext(boolean canNext) {
		this.canNext = canNext;
	}

	public boolean isCanPrevious() {
		return canPrevious;
	}

	public void setCanPrevious(boolean canPrevious) {
		this.canPrevious = canPrevious;
	}

	public boolean isSeekable() {
		return seekable;
	}

	public void setSeekable(boolean seekable) {
		this.seekable = seekable;
	}
}
