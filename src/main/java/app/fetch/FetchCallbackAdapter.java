/*
 * Adapts a RemoteSource to the SyncSource interface: refresh just calls the source's sync, and
 * load starts a fetch whose success and failure listeners both receive the load request.
 */
package app.fetch;

import app.consent.AdapterHolder;
import app.remote.RemoteSource;
import app.sync.LoadRequest;
import app.sync.RefreshTarget;
import app.sync.SyncSource;
import app.work.WorkDispatcher;

import androidx.annotation.NonNull;

import com.criteo.publisher.j_2;

public final class FetchCallbackAdapter implements SyncSource {
    public FetchCallbackAdapter(RemoteSource callback) {
        adaptee = callback;
    }

    @Override
    public final void refresh(WorkDispatcher.Queue provider, RefreshTarget timeSource) {
        adaptee.sync();
    }

    @Override
    public final void load(boolean proto, @NonNull LoadRequest controller) {
        // The request is answered from these listeners, not from load's return.
        adaptee.fetch()
                .addOnSuccessListener(new AdapterHolder(controller, 2))
                .addOnFailureListener(new j_2(controller));
    }

    public final RemoteSource adaptee;
}
