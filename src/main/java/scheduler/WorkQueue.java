/*
 * Ring buffer of 128 task slots, indexed by ever-growing producer and consumer counters masked
 * with 0x7F. offerLast appends, pollTask claims slots by advancing consumerIndex with CAS, and
 * stealTaskAt takes a task straight out of a slot by CAS. blockingTasksInBuffer counts queued
 * tasks whose context mode is 1.
 */
package scheduler;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class WorkQueue {
  public final AtomicReferenceArray<SchedulerTask> buffer;
  private volatile Object lastScheduledTask;
  public static final AtomicReferenceFieldUpdater lastScheduledTaskUpdater;
  private volatile int producerIndex;
  public static final AtomicIntegerFieldUpdater producerIndexUpdater;
  private volatile int consumerIndex;
  public static final AtomicIntegerFieldUpdater consumerIndexUpdater;
  private volatile int blockingTasksInBuffer;
  public static final AtomicIntegerFieldUpdater blockingTasksInBufferUpdater;

  /**
   * Returns the task itself when 127 tasks are already queued, so the caller must place it
   * elsewhere, and returns null once it is stored. producerIndex is read and bumped without CAS,
   * so only one thread may offer at a time.
   */
  public final SchedulerTask offerLast(final SchedulerTask task) {
    if (producerIndexUpdater.get(this) - consumerIndexUpdater.get(this) == 127) {
      return task;
    } else {
      if (task.taskContext.getTaskMode() == 1) {
        blockingTasksInBufferUpdater.incrementAndGet(this);
      }

      // For example, producerIndex 130 maps to slot 130 & 0x7F = 2.
      int index = producerIndexUpdater.get(this) & 0x7F;
      // wait until the slot has been released by a consumer
      while (this.buffer.get(index) != null) {
        Thread.yield();
      }
      // The slot is written before producerIndex is incremented, so a consumer that sees the new
      // index finds the task already in place.
      this.buffer.lazySet(index, task);
      producerIndexUpdater.incrementAndGet(this);
      return null;
    }
  }

  public final SchedulerTask pollTask() {
    SchedulerTask task;
    do {
      int index;
      do {
        index = consumerIndexUpdater.get(this);
        final int i = producerIndexUpdater.get(this);
        if (i - index == 0) {
          return null;
        }
      } while (!consumerIndexUpdater.compareAndSet(this, index, index + 1));
      index &= 0x7F;
      // A null slot means stealTaskAt took that task after the index was claimed, so the loop
      // claims the next index.
      task = this.buffer.getAndSet(index, null);
    } while (task == null);
    if (task.taskContext.getTaskMode() == 1) {
      blockingTasksInBufferUpdater.decrementAndGet(this);
    }

    return task;
  }

  public final SchedulerTask stealTaskAt(final int index, boolean stealBlocking) {
    int bufferIndex = index & 0x7F;
    SchedulerTask task = this.buffer.get(bufferIndex);
    // A task is taken only if its blocking mode matches stealBlocking. The CAS retries while the
    // slot still holds the same task and gives up once another thread has cleared or replaced it.
    if (task != null && (task.taskContext.getTaskMode() == 1) == stealBlocking) {
      do {
        if (this.buffer.compareAndSet(bufferIndex, task, null)) {
          if (stealBlocking) {
            blockingTasksInBufferUpdater.decrementAndGet(this);
          }
          return task;
        }
      } while (this.buffer.get(bufferIndex) == task);
    }

    return null;
  }

  static {
    lastScheduledTaskUpdater = AtomicReferenceFieldUpdater.newUpdater(
        WorkQueue.class, Object.class, "lastScheduledTask");

    producerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(
        WorkQueue.class, "producerIndex");

    consumerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(
        WorkQueue.class, "consumerIndex");

    blockingTasksInBufferUpdater = AtomicIntegerFieldUpdater.newUpdater(
        WorkQueue.class, "blockingTasksInBuffer");
  }

  public WorkQueue() {
    final AtomicReferenceArray<SchedulerTask> bufferVar = new AtomicReferenceArray<>(128);
    this.buffer = bufferVar;
  }
}
