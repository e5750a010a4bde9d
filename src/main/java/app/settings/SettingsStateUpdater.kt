/*
 * Saves a copy of incoming settings into the store, then fires the update callback.
 */
package app.settings

import app.model.LegacyExtendedSettings

internal class SettingsStateUpdater(
    val store: SettingsStore,
    val onUpdated: () -> Unit
) : (LegacyExtendedSettings) -> Unit {
    override operator fun invoke(it: LegacyExtendedSettings) {
        store.settings = it.copy()
        onUpdated()
    }
}
