package app.http

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

internal class BlockingEventLoop<T>(
    context: CoroutineContext,
    private val thread: Thread,
    private val eventLoop: mp.w0_2?
) : mp.a_2<T>(context, true) {

    override fun C(state: Any?) {
        // The owning thread is unparked only when the call comes from another thread.
        if (Thread.currentThread() != thread) {
            LockSupport.unpark(thread)
        }
    }

}
