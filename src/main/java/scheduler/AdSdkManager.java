package scheduler;

/**
 * Shared task contexts: a task runs as non-blocking unless it is given a context of taskMode 1.
 */
public final class AdSdkManager {
  public static final TaskContext NON_BLOCKING_CONTEXT = new TaskContext(0);
}
