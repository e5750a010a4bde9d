/*
 * Reacts to Cast queue status updates for a CastManager; every other callback here is empty. When
 * the remote player reports that its media finished, it detaches the manager's listeners. It then
 * either asks the PlaybackController for the next track or publishes a DISABLED cast state with
 * the last position and duration.
 */
package app.billing;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import app.ads4.PlaybackController;
import timber.log.Timber;
import it.ixnenex.tdownloader.model.CastStateSession;

public final class CastMediaCallback2 extends RemoteMediaClient.Callback {

	public final CastManager owner;

	public CastMediaCallback2(CastManager castManager) {
		this.owner = castManager;
	}

	@Override
	public final void onAdBreakStatusUpdated() {
	}

	@Override
	public final void onMetadataUpdated() {
	}

	@Override
	public final void onPreloadStatusUpdated() {
	}

	@Override
	public final void onQueueStatusUpdated() {
		CastManager castManager = this.owner;
		CastSession castSession = castManager.castSession;
		if (castSession == null) {
			return;
		}
		RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
		// The manager's client field is overwritten on each update, even with null.
		castManager.remoteClient = remoteMediaClient;
		if (remoteMediaClient == null) {
			return;
		}
		// In the Cast library, player state 1 is idle and idle reason 1 is finished, so only a
		// natural end of media passes this check.
		if (remoteMediaClient.getMediaStatus() != null && castManager.remoteClient.getMediaStatus().getPlayerState() == 1 && castManager.remoteClient.getMediaStatus().getIdleReason() == 1) {
			castManager.remoteClient.unregisterCallback(castManager.castListener);
			castManager.remoteClient.removeProgressListener(castManager.progressForwarder);
			PlaybackController playbackController = (PlaybackController)castManager.playbackListener;
			// Playback advances unless it sits on the last item with NOREPEAT. With three items,
			// index 2 and NOREPEAT, it falls through to the DISABLED state, as it also does when
			// the queue is null.
			if(playbackController.queue != null && (playbackController.currentIndex != playbackController.queue.size() - 1 || playbackController.repeatMode != PlaybackController.RepeatMode.NOREPEAT)) {
				Timber.d("finish play");
				playbackController.playNext();
				return;
			}
			final CastStateSession castStateSession = new CastStateSession(CastStateSession.STATE.DISABLED);
			castStateSession.setCurrentPositionMs(playbackController.getPlaybackInfo().getCurrentPositionMs());
			castStateSession.setDurationMs(playbackController.getPlaybackInfo().getDurationMs());
			playbackController.castStateSubject.onNext(castStateSession);
		}
	}

	@Override
	public final void onSendingRemoteMediaRequest() {
	}

	@Override
	public final void onStatusUpdated() {
	}
}
