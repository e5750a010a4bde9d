package scheduler;

import kotlinx.coroutines.internal.LockFreeTaskQueue;

/**
 * A LockFreeTaskQueue that holds SchedulerTask items and adds nothing of its own.
 */
public final class TaskLocal extends LockFreeTaskQueue<SchedulerTask> {
  public TaskLocal() {
    super(false);
  }
}
