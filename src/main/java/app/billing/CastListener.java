/*
 * Receives Google Cast session callbacks, writes each one to the Timber debug log and then passes
 * it on to the Cast.Listener base class. On an application status change it also logs the standby
 * state, the idle reason from the remote media client and the application status, all read from
 * the cast session held by the holder's owner.
 */
package app.billing;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.Cast;

import timber.log.Timber;

public final class CastListener extends Cast.Listener {
    /**
     * Gives onApplicationStatusChanged its route to the owning manager's cast session.
     */
    public final CastSessionListener holder;

    public CastListener(CastSessionListener listener) {
        super();
        holder = listener;
    }

    @Override
    public final void onActiveInputStateChanged(int inputState) {
        Timber.d("session active input state changed" + inputState);
        super.onActiveInputStateChanged(inputState);
    }

    @Override
    public final void onApplicationDisconnected(int statusCode) {
        Timber.d("session disconnected: " + statusCode);
        super.onApplicationDisconnected(statusCode);
    }

    @Override
    public final void onApplicationMetadataChanged(ApplicationMetadata applicationMetadata) {
        Timber.d("session metadata changed");
        super.onApplicationMetadataChanged(applicationMetadata);
    }

    @Override
    public final void onApplicationStatusChanged() {
        CastSessionListener sessionListener = this.holder;
        // The whole read chain sits inside the try, so a missing session, media client or media
        // status ends as a printed stack trace rather than an exception thrown back into the Cast
        // framework.
        try {
            super.onApplicationStatusChanged();
            Timber.d("session status changed" + sessionListener.owner.castSession.getStandbyState());
            Timber.d("session status changed" + sessionListener.owner.castSession.getRemoteMediaClient().getMediaStatus().getIdleReason());
            Timber.d("session status changed" + sessionListener.owner.castSession.getApplicationStatus());
            sessionListener.owner.castSession.getApplicationStatus().equalsIgnoreCase("Ready To Cast");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onStandbyStateChanged(int standbyState) {
        Timber.d("session standy state changed" + standbyState);
        super.onStandbyStateChanged(standbyState);
    }

    @Override
    public final void onVolumeChanged() {
        super.onVolumeChanged();
    }
}
