/*
 * Sync source that only hands work to executors: refresh queues a TaskDispatch built from the
 * refresh target and 1, and load runs the request's callback on the request's own executor through
 * a CallbackTask.
 */
package app.fetch;

import app.sync.CallbackTask;
import app.sync.LoadRequest;
import app.sync.RefreshTarget;
import app.sync.SyncSource;
import app.tasks.TaskDispatch;
import app.work.WorkDispatcher;

public final class ExecutorCallback implements SyncSource {
    @Override
    public final void refresh(WorkDispatcher.Queue provider, RefreshTarget timeSource) {
        provider.execute(new TaskDispatch(timeSource, 1));
    }

    @Override
    public final void load(boolean proto, LoadRequest controller) {
        CallbackTask worker = new CallbackTask(controller.callback);
        controller.executor.execute(worker);
    }
}
