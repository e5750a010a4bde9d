/*
 * Returns the registered provider, or a new DefaultProvider when none is registered.
 */
package app.cookie

import providers.DefaultProvider
import providers.ProviderRegistry

class ProviderLookup : () -> Any {

    override fun invoke(): Any {
        return ProviderRegistry.provider ?: DefaultProvider()
    }

}
