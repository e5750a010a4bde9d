/*
 * A coroutine tied to a given thread: when it completes on any other thread, it unparks that
 * thread, so a caller parked waiting on it can resume.
 */
package app.http

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.EventLoop

internal class BlockingEventLoop<T>(
    context: CoroutineContext,
    private val thread: Thread,
    private val eventLoop: EventLoop?
) : AbstractCoroutine<T>(context, true) {

    override fun afterCompletion(state: Any?) {
        if (Thread.currentThread() != thread) {
            LockSupport.unpark(thread)
        }
    }

}
