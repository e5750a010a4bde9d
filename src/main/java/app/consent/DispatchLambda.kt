/*
 * Single-argument function object that picks its action by kind. Kind 0 renders a banner, kind 1
 * removes a runnable from a handler, and any other kind reports a location result to a callback.
 */
package app.consent

import handlers.ConcurrentHandlerHolder
import location.LocationHolder
import locationdata.LocationResult
import predefinedui.PredefinedUiHolder

class DispatchLambda<T>(
    private val kind: Int,
    private val receiver: Any?,
    private val argument: Any?
) : (T) -> Unit {

    override fun invoke(value: T) {
        when (kind) {
            0 -> {
                val layout = value as PredefinedUiHolder
                val dialogController = receiver as DialogController
                val sdk = argument as ConsentSdk
                DialogController.getOrCreateDialog(dialogController, sdk, false, layout).render(null)
            }
            1 -> {
                val holder = receiver as ConcurrentHandlerHolder
                val runnable = argument as Runnable
                // This only unschedules the runnable if it is still pending; it does not run it.
                holder.handler.removeCallbacks(runnable)
            }
            else -> {
                val holder = argument as LocationHolder
                @Suppress("UNCHECKED_CAST")
                val callback = receiver as (Any?) -> Unit
                // Both values are asserted non-null; if either is null, an exception is thrown and
                // callback is never called.
                val countryCode = holder.service.countryCode()!!
                val location = holder.service.location()!!
                val result = LocationResult(countryCode, location)
                callback(result)
            }
        }
    }
}
