/**
 * Stand-in for the runnable (minified package i8) that runs a queued task's
 * payload.
 */
package i8

class PayloadRunnable(private val payload: Runnable) : Runnable {
    override fun run() = payload.run()
}
