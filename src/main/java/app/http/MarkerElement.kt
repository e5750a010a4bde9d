/*
 * A singleton coroutine context element that serves as its own key, so context[MarkerElement]
 * returns it when present. fold visits just this element, and the other overrides defer to the
 * interfaces' default behavior.
 */
package app.http

import kotlin.coroutines.CoroutineContext

/**
 * A coroutine context element that serves as its own key.
 */
public object MarkerElement : CoroutineContext.Element, CoroutineContext.Key<MarkerElement> {

    override val key: CoroutineContext.Key<*>
        get() = this

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        return super.get(key)
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return operation(initial, this)
    }

    override fun plus(context: CoroutineContext): CoroutineContext {
        return super.plus(context)
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        return super.minusKey(key)
    }
}
