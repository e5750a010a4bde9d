/*
 * Reacts to each emitted CastStateSession for the playlist tracks screen. ENABLED shows the cast
 * message row. Every other state hides that row, with ERROR also showing a toast first. The
 * non-ENABLED states then switch the controller's playbackManager to the local source, restart it
 * at the cast position, and resume it if it was playing.
 */
package it.ixnenex.tdownloader.playlists;

import android.view.View;
import android.widget.Toast;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import io.reactivex.functions.Consumer;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.model.CastStateSession;

import player.AudioPlayer;

import app.ads4.PlaybackController;

public final class CastSessionStateConsumer implements Consumer {
	public final PlayListTracksViewControllerDismissable controller;

	public CastSessionStateConsumer(final PlayListTracksViewControllerDismissable controller) {
		this.controller = controller;
	}

	@Override
	public final void accept(final Object p0) throws Exception {
		// The consumer is raw, so any item that is not a CastStateSession throws
		// ClassCastException here.
		final CastStateSession castStateSession = (CastStateSession) p0;
		if (castStateSession.getState() == CastStateSession.STATE.ENABLED) {
			controller.rlCastPlaygMessage.setVisibility(View.VISIBLE);
		} else {
			// ERROR only adds the toast. It then falls through to the same hide-and-hand-back
			// steps as any other non-ENABLED state.
			if (castStateSession.getState() == CastStateSession.STATE.ERROR) {
				Toast.makeText(controller.getActivity(), R.string.file_not_playable_on_chromecast, Toast.LENGTH_LONG).show();
			}
			controller.rlCastPlaygMessage.setVisibility(View.GONE);
			// Cast session ended: hand playback back to the local player at the cast position
			final PlaybackController.SourceType local = PlaybackController.SourceType.LOCAL;
			final PlaybackController p = controller.playbackManager;
			p.sourceType = local;
			p.stop();
			p.prepare();
			p.seekTo(castStateSession.getCurrentPositionMs());
			// Playback resumes only if playbackState still reads PLAYING after stop and prepare.
			// It resumes through the remote client when sourceType is VCAST and through the local
			// AudioPlayer otherwise, and skips a null client or player.
			if (p.playbackState == PlaybackController.PlaybackState.PLAYING) {
				if (p.sourceType == PlaybackController.SourceType.VCAST) {
					final RemoteMediaClient remoteMediaClient = p.castManager.castSession.getRemoteMediaClient();
					if (remoteMediaClient != null) {
						remoteMediaClient.play();
					}
				} else {
					final AudioPlayer player = p.player;
					if (player != null) {
						player.setPlayWhenReady(true);
					}
				}
			}
		}
	}
}
