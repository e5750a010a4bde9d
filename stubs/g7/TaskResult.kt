/**
 * Stand-in for the result type of the task (minified package g7) whose success AdapterHolder
 * listens to; the listener does not read it.
 */
package g7

class TaskResult
