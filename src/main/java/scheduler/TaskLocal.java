package scheduler;

import queue.SharedQueue;

/**
 * A SharedQueue that holds SchedulerTask items and adds nothing of its own.
 */
public final class TaskLocal extends SharedQueue<SchedulerTask> {
}
