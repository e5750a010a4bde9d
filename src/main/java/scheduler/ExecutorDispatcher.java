/*
 * Coroutine dispatcher that owns one TaskScheduler and exposes it as its Executor. Both dispatch
 * paths hand runnables to TaskScheduler.dispatchWithDefaults and differ only in the flag and
 * number passed.
 */
package scheduler;

import java.util.concurrent.Executor;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;

public class ExecutorDispatcher extends ExecutorCoroutineDispatcher {

  /**
   * Built in the constructor; IoDispatcher also submits into the scheduler owned by
   * DefaultDispatcher.INSTANCE.
   */
  public final TaskScheduler scheduler;

  public ExecutorDispatcher(final int corePoolSize, final int maxPoolSize, final String schedulerName,
      final long idleWorkerKeepAlive) {
    this.scheduler = new TaskScheduler(corePoolSize, maxPoolSize, schedulerName, idleWorkerKeepAlive);
  }

  @Override
  public final void dispatch(final CoroutineContext coroutineContext,
      final Runnable runnable) {
    TaskScheduler.dispatchWithDefaults(this.scheduler, runnable, false, 6);
  }

  @Override
  public final void dispatchYield(final CoroutineContext coroutineContext,
      final Runnable runnable) {
    TaskScheduler.dispatchWithDefaults(this.scheduler, runnable, true, 2);
  }

  @Override
  public final Executor getExecutor() {
    return this.scheduler;
  }
}
