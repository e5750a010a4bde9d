package app.cookie

import predefinedui.ProviderRegistry

/**
 * Static content of the storage-information dialog: the cookie information service registered
 * for the open banner, or null when none is. It takes no input; the registry's service is the one
 * shared object a cookie dialog uses besides its model, which is what this choice rests on.
 */
object DefaultContentInitializer : () -> Any? {
    override fun invoke(): Any? = ProviderRegistry.cookieInformationService
}
