/**
 * Stand-in for a queued task (minified package i8): the work that runs
 * on its executor once the task it waits on has succeeded.
 */
package i8

import java.util.concurrent.Executor

class QueuedTask(val executor: Executor, val payload: Runnable)
