// Stand-in for kotlinx.coroutines' internal ThrowingCollector (minified pp.j0_2): a collector that
// rethrows the failure it holds on every emit.
package pp

import kotlinx.coroutines.flow.FlowCollector

class j0_2(@JvmField val a: Throwable) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        throw a
    }
}
