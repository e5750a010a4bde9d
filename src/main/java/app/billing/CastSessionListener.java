/*
 * Follows the Cast session lifecycle for a CastManager and drives its PlaybackController. Started
 * and resumed sessions are stored on the manager and handed to startPlayback. That method checks
 * the current queue item, logs an analytics event, publishes an ENABLED cast state and switches
 * the controller to the VCAST source. Failed starts, ended sessions and failed resumes stop
 * playback, and the remaining callbacks only log.
 */
package app.billing;

import android.os.Bundle;
import android.widget.Toast;

import app.ads4.PlaybackController;
import timber.log.Timber;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.model.CastStateSession;

public final class CastSessionListener implements SessionManagerListener {
	public final CastManager owner;
	public CastSessionListener(CastManager castManager) {
		this.owner = castManager;
	}
	@Override
	public final void onSessionStarting(Session session) {
		Timber.d("session starting");
	}
	@Override
	public final void onSessionStarted(Session session, String s) {
		Timber.d("session started");
		final CastSession castSession = (CastSession)session;
		this.owner.castSession = castSession;
		// A CastListener is attached only on a fresh start, not on resume.
		castSession.addCastListener(new CastListener(this));
		startPlayback(castSession);
	}
	@Override
	public final void onSessionStartFailed(Session session, int n) {
		Timber.d("session start failed");
		((PlaybackController) this.owner.playbackListener).stopPlayback();
	}
	@Override
	public final void onSessionEnding(Session session) {
		Timber.d("session ending");
	}
	@Override
	public final void onSessionEnded(Session session, int n) {
		Timber.d("session end, error" + n);
		((PlaybackController) this.owner.playbackListener).stopPlayback();
	}
	@Override
	public final void onSessionResumed(Session session, boolean b) {
		Timber.d("session resumed" + b);
		final CastSession castSession = (CastSession)session;
		this.owner.castSession = castSession;
		startPlayback(castSession);
	}
	@Override
	public final void onSessionResumeFailed(Session session, int n) {
		Timber.d("session not resumed, error" + n);
		((PlaybackController) this.owner.playbackListener).stopPlayback();
	}
	@Override
	public final void onSessionSuspended(Session session, int n) {
		Timber.d("session suspended");
	}
	@Override
	public final void onSessionResuming(Session session, String s) {
		Timber.d("session resuming");
	}

	/**
	 * Switching requires a non-null current item in the controller's queue; otherwise only the
	 * cast_error toast is shown and no state is published.
	 */
	public final void startPlayback(CastSession castSession) {
		final CastManager castManager = this.owner;
		castManager.castSession = castSession;
		final PlaybackController playbackController = (PlaybackController)castManager.playbackListener;
		// Example: with two queued items and currentIndex 2, the index check fails first, so get
		// is never reached.
		if (playbackController.queue == null || playbackController.currentIndex >= playbackController.queue.size() || playbackController.queue.get(playbackController.currentIndex) == null) {
			Toast.makeText(playbackController.context, (CharSequence) TDownloadedApplication.getInstance().getApplicationContext().getResources().getString(R.string.cast_error), Toast.LENGTH_SHORT).show();

			return;
		}
		AnalyticsTracker analytics = AnalyticsTracker.getInstance(playbackController.context);
		Bundle bundle = android.support.v4.media.c_2.b(analytics);
		analytics.firebase.logEvent("cast_play_in_playlist", bundle);
		Toast.makeText(playbackController.context, (CharSequence)TDownloadedApplication.getInstance().getApplicationContext().getResources().getString(R.string.cast_connected), Toast.LENGTH_SHORT).show();
		// The ENABLED state takes its duration from the local player and its position from the
		// controller, before playback moves to the cast device.
		final CastStateSession castStateSession = new CastStateSession(CastStateSession.STATE.ENABLED);
		castStateSession.setDurationMs(playbackController.player.getDuration());
		castStateSession.setCurrentPositionMs(playbackController.currentPosition);
		playbackController.castStateSubject.onNext(castStateSession);
		// A playing local player is paused first and the state set to PLAYING, then play runs
		// before the UI refresh. A paused one is set to PAUSED, refreshes before play and pushes
		// the state to stateSubject itself.
		if (playbackController.player.getPlayWhenReady()) {
			playbackController.player.setPlayWhenReady(false);
			playbackController.playbackState = PlaybackController.PlaybackState.PLAYING;
			playbackController.sourceType = PlaybackController.SourceType.VCAST;
			playbackController.play();
			playbackController.refreshUi();
		}
		else {
			playbackController.playbackState = PlaybackController.PlaybackState.PAUSED;
			playbackController.sourceType = PlaybackController.SourceType.VCAST;
			playbackController.refreshUi();
			playbackController.play();
			playbackController.stateSubject.onNext(playbackController.playbackState);
		}
	}
}
