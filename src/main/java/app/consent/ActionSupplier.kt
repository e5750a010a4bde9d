/*
 * Function object whose invoke runs one of two consent flows, chosen by kind, using the receiver,
 * argument, block and onError given at construction. Kind 0 merges the stored and remote service
 * settings and persists them. It then runs block at once, or hands it to a dispatch when a banner
 * is showing. Any other kind defers to a holder's retry: it tracks TCF data first when the state
 * is dirty, and queues the retry while a banner is up.
 */
package app.consent

import consentflow.ConsentHolder
import consentflow.RetryAction
import app.annotations.ConcurrentMapSupplier

class ActionSupplier(
    private val receiver: Any?,
    private val argument: String,
    private val block: () -> Unit,
    private val onError: (Any?) -> Unit,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                val holder = receiver as ComponentsOwner
                val components = holder.components
                val settings = components.getConsentService().getSettings()
                val currentState = components.getState().value
                val baseServices = components.getState().value.getLegacy().services
                val remoteServices = settings.services
                val mergedServices = ConcurrentMapSupplier.mergeUpdates(baseServices, remoteServices)
                val baseSettings = settings.legacySettings
                currentState.setSettings(baseSettings.copy(services = mergedServices))
                components.getScope().value.save(baseSettings, remoteServices)

                // While a banner shows, block is wrapped in a ContinuationRef and handed to
                // dispatch together with onError instead of running inline.
                if (components.getState().value.isBanner()) {
                    components.getCache().value.dispatch(
                        argument,
                        ContinuationRef(block, 0),
                        onError
                    )
                } else {
                    block()
                }
            }
            else -> {
                val manager = receiver as ConsentHolder
                val stateProvider = manager.manager
                val state = stateProvider.consentRepositoryClientProvider.value
                // Dirty is checked before banner, so a dirty state retries immediately even when a
                // banner is showing.
                if (state.isDirty()) {
                    stateProvider.dataCollectorProvider.value.track(state.getTcf())
                    manager.retry(argument, block, onError)
                } else if (state.isBanner()) {
                    stateProvider.tcfStoreProvider.value.dispatchLater(
                        RetryAction(manager, argument, block, onError),
                        onError
                    )
                } else {
                    manager.retry(argument, block, onError)
                }
            }
        }
    }
}
