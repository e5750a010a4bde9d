/*
 * IO dispatcher with no threads of its own. Every runnable goes into DefaultDispatcher.INSTANCE's
 * scheduler tagged with the blocking context, so IO and default work share one pool. The two
 * dispatch paths differ only in the final flag.
 */
package scheduler;

import app.annotations.ConcurrentMapSupplier;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

public final class IoDispatcher extends CoroutineDispatcher {
  public static final IoDispatcher INSTANCE;

  @Override
  public void dispatch(final CoroutineContext coroutineContext,
      final Runnable runnable) {
    final ExecutorDispatcher dispatcher = DefaultDispatcher.INSTANCE;
    final TaskContext blockingContext = AdSdkManager.BLOCKING_CONTEXT;
    dispatcher.scheduler.dispatch(runnable, blockingContext, false);
  }

  @Override
  public void dispatchYield(final CoroutineContext coroutineContext,
      final Runnable runnable) {
    final ExecutorDispatcher dispatcher = DefaultDispatcher.INSTANCE;
    final TaskContext blockingContext = AdSdkManager.BLOCKING_CONTEXT;
    dispatcher.scheduler.dispatch(runnable, blockingContext, true);
  }

  @Override
  public CoroutineDispatcher limitedParallelism(final int parallelism) {
    ConcurrentMapSupplier.checkParallelism(parallelism);
    // The bound here is the max pool size, not the core size used by DefaultDispatcher. A request
    // at or above the scheduler's maximum returns this dispatcher unchanged.
    return parallelism >= AdSdkManager.MAX_POOL_SIZE
        ? this
        : super.limitedParallelism(parallelism);
  }

  static {
    final IoDispatcher ioDispatcher = new IoDispatcher();
    INSTANCE = ioDispatcher;
  }
}
