package app.media2;

import app.prefs.AppExecutor;
import util.concurrent.SchedulerHolder;

import java.util.concurrent.TimeUnit;

public final class InterstitialLoader extends z9.a_2<PlaylistView> {
    public final PlaylistRepository cache = PlaylistRepository.getInstance();
    public boolean started;
    public final vi.a_2 disposables = new vi.a_2();

    @Override
    public final void b(boolean init) {
        // Disposes pending subscriptions, skipped when the container's b_4 flag is already set.
        if (disposables != null && !disposables.b_4) {
            disposables.d();
        }
    }

    public final void load(String id) {
        // Only the first call loads; later calls return at once, and nothing here resets the flag.
        if (started) {
            return;
        }
        started = true;
        // The loading indicator is skipped when c() returns null.
        if (c() != null) {
            c().showLoading();
        }
        final LoadTask loadTask = new LoadTask(this, id);
        final hj.a_2 source = new hj.a_2<>(loadTask);
        final hj.k ignoreState = new hj.k<>(source, new com.smaato.sdk.interstitial.model.csm.a_2(id));
        final ti.p_2 secondSource = ti.p_2.timer(600L, TimeUnit.MILLISECONDS, rj.a_2.b);
        zi.b.b(secondSource, "other is null");
        final ti.y_2 withTimeout = new hj.d_2<>(secondSource, ignoreState);

        SchedulerHolder.getInstance();
        final ti.y_2 scheduled = withTimeout.n(rj.a_2.c);
        final ti.y_2 mainThread = AppExecutor.observeOnMainThread(scheduled);
        final bj.d_2 subscription = mainThread.j(new PlayListUpdateConsumer(this, 0));
        // Tracked in disposables so that b() can dispose the pending load.
        disposables.c(subscription);
    }

}
