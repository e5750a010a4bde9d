/*
 * Holds a single task mode; WorkQueue counts mode 1 as blocking.
 */
package scheduler;

public final class TaskContext {
  public final int taskMode;

  public TaskContext(final int taskMode) {
    this.taskMode = taskMode;
  }

  public final int getTaskMode() {
    return this.taskMode;
  }
}
