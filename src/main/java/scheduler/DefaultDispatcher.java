/*
 * Shared default coroutine dispatcher whose TaskScheduler is sized by AdSdkManager's core and max
 * pool constants. It refuses to close and names itself Dispatchers.Default.
 */
package scheduler;

import app.annotations.ConcurrentMapSupplier;
import kotlinx.coroutines.CoroutineDispatcher;

public final class DefaultDispatcher extends ExecutorDispatcher {
  public static final DefaultDispatcher INSTANCE;

  public DefaultDispatcher(final int corePoolSize, final int maxPoolSize, final String schedulerName,
      final long idleWorkerKeepAlive) {
    super(
        corePoolSize,
        maxPoolSize,
        schedulerName,
        idleWorkerKeepAlive);
  }

  @Override
  public void close() {
    throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
  }

  @Override
  public CoroutineDispatcher limitedParallelism(final int parallelism) {
    ConcurrentMapSupplier.checkParallelism(parallelism);
    // Requests at or above the core pool size return this dispatcher itself, and smaller ones get
    // a limited view from the superclass. With a core size of 8, for example,
    // limitedParallelism(16) returns this, while limitedParallelism(3) is limited.
    return parallelism >= AdSdkManager.CORE_POOL_SIZE
        ? this
        : super.limitedParallelism(parallelism);
  }

  @Override
  public String toString() {
    return "Dispatchers.Default";
  }

  static {
    final int corePoolSize = AdSdkManager.CORE_POOL_SIZE;
    final int maxPoolSize = AdSdkManager.MAX_POOL_SIZE;
    final long idleWorkerKeepAlive = AdSdkManager.IDLE_WORKER_KEEP_ALIVE;
    INSTANCE = new DefaultDispatcher(corePoolSize, maxPoolSize, AdSdkManager.SCHEDULER_NAME,
        idleWorkerKeepAlive);
  }
}
