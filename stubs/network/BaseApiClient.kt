// Stands in for the Usercentrics SDK's base of its API clients: runs a request when the network is switched on and checks its status.
package network

import app.consent2.Switchable
import com.usercentrics.sdk.errors.UsercentricsException
import cyvonix.CyvoNixStorage
import logging.UsercentricsLogger

abstract class BaseApiClient(
    private val logger: UsercentricsLogger,
    storage: CyvoNixStorage,
    private val networkStrategy: Switchable
) {
    /** What this client loads, named in errors. */
    abstract val sourceName: String

    /** The response of block; a switched-off network, an unreachable server or a non-2xx status throws UsercentricsException. */
    protected fun request(block: () -> HttpResponse): HttpResponse {
        try {
            if (!networkStrategy.isEnabled) {
                throw UsercentricsException("Could not load the $sourceName: the network is off")
            }
            return block().requireOk(sourceName)
        } catch (e: UsercentricsException) {
            logger.logError(e.a, e)
            throw e
        }
    }

    /** The headers every request carries. */
    protected fun headers(): Map<String, String> = mapOf("Accept" to "application/json")
}
