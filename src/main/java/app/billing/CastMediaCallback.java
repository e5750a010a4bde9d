/*
 * Remote media client callback tied to a CastManager; every callback is empty except the one for
 * status updates.
 */
package app.billing;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class CastMediaCallback extends RemoteMediaClient.Callback {
    public final CastManager manager;

    public CastMediaCallback(CastManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void onAdBreakStatusUpdated() {

    }

    @Override
    public final void onMetadataUpdated() {

    }

    @Override
    public final void onQueueStatusUpdated() {

    }

    @Override
    public final void onPreloadStatusUpdated() {

    }

    @Override
    public final void onSendingRemoteMediaRequest() {

    }

    /**
     * Removes itself from the manager's remote client, so only the first status update after
     * registration reaches it; remoteClient must already be set by then.
     */
    @Override
    public final void onStatusUpdated() {
        manager.remoteClient.unregisterCallback(this);
    }
}
