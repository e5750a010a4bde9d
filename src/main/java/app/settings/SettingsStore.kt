/*
 * Keeps the current settings in memory and answers consent and CCPA queries from them. It loads
 * new settings by dispatching a LoadSettingsTask, whose result reaches this store through
 * SettingsStateUpdater.
 */
package app.settings

import app.facade.LoadSettingsTask
import app.facade.SettingsFacade
import app.model.LegacyExtendedSettings

internal class SettingsStore(val settingsFacade: SettingsFacade) : SettingsRepository {

    override var settings = LegacyExtendedSettings()

    override fun isConsentSaved(): Boolean = settings.isTcfEnabled
    /**
     * Gives false when ccpa is null, while getCcpaOptOut gives null in that case.
     */
    override fun isCcpaEnabled(): Boolean = settings.ccpa?.h ?: false
    override fun getCcpaOptOut() : Boolean? = settings.ccpa?.l

    override fun reset() {
        settings = LegacyExtendedSettings()
    }

    override fun loadSettings(
        settingsId: String,
        jsonFileVersion: String,
        jsonFileLanguage: String,
        loadKey: String?,
        onSettingsLoaded: () -> Unit,
        onError: (Throwable) -> Unit
    ) {
        val updater = SettingsStateUpdater(this, onSettingsLoaded)
        val settingsRequest = LoadSettingsTask(settingsFacade, loadKey, settingsId, jsonFileVersion, jsonFileLanguage, null)
        // onSettingsLoaded runs only after the settings field is replaced; on failure the settings
        // stay unchanged and the error goes to onError.
        settingsFacade.dispatcher.dispatch(settingsRequest).also {
            it.onSuccess { settings -> updater(settings) }
            it.onFailure { error -> onError(error) }
        }
    }
}
