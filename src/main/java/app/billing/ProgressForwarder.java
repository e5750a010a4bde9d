/*
 * Turns Cast progress ticks into playback updates. Each tick copies position and duration into the
 * PlaybackController registered on the CastManager, then pushes a statistics object and an ENABLED
 * cast state to that controller's subjects.
 */
package app.billing;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import app.ads4.PlaybackController;
import it.ixnenex.tdownloader.model.CastStateSession;
import it.ixnenex.tdownloader.model.PlayerPlayngStatistics;
import timber.log.Timber;

public final class ProgressForwarder implements RemoteMediaClient.ProgressListener {

    public final CastManager castManager;

    public ProgressForwarder(CastManager manager) {

        this.castManager = manager;
    }

    @Override
    public final void onProgressUpdated(long progress, long duration) {
        Timber.d("progress:  " + progress + " , duration:" + duration);

        CastManager.PlaybackListener listener = castManager.playbackListener;
        // With no listener registered, the tick is only logged. A registered listener must be a
        // PlaybackController, or the cast throws ClassCastException.
        if (listener != null) {
            PlaybackController controller = (PlaybackController) listener;
            Timber.d("progress:  " + progress + " , duration:" + duration);

            CastStateSession castStateSession = new CastStateSession(CastStateSession.STATE.ENABLED);
            controller.position = progress;
            controller.duration = duration;
            // Both position and lastPosition take the new value; for example, a tick of 30000 sets
            // each of them to 30000.
            controller.lastPosition = progress;

            PlayerPlayngStatistics statistics = new PlayerPlayngStatistics();
            statistics.setPosition(controller.position);
            statistics.setDuration(controller.duration);
            // Next, previous and seek are always reported as available while casting.
            statistics.setCanNext(true);
            statistics.setCanPrevious(true);
            statistics.setSeekable(true);

            controller.statisticsSubject.onNext(statistics);
            controller.castStateSubject.onNext(castStateSession);
        }
    }
}
