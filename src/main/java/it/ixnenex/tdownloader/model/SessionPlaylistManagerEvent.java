package it.ixnenex.tdownloader.model;

/**
 * An event of the playlist session, sent to the media session service and the player screen.
 * getEventType returns the event as sent. getTypeEvent returns the state it leads to: PLAY reads
 * as PLAYING and PAUSE as PAUSED, any other event as itself.
 */
public class SessionPlaylistManagerEvent {

	public enum TypeEvent {
		INIT,
		PLAY,
		PAUSE,
		NEXT,
		PREVIOUS,
		STOP,
		PLAYING,
		PAUSED
	}

	private final TypeEvent typeEvent;

	public SessionPlaylistManagerEvent(TypeEvent typeEvent) {
		this.typeEvent = typeEvent;
	}

	public TypeEvent getEventType() {
		return typeEvent;
	}

	public TypeEvent getTypeEvent() {
		switch (typeEvent) {
			case PLAY:
				return TypeEvent.PLAYING;
			case PAUSE:
				return TypeEvent.PAUSED;
			default:
				return typeEvent;
		}
	}
}
