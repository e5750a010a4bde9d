/*
 * Loads one settings document by id, version and language through SettingsApi, using the inherited
 * request helper and headers. It decodes the body with SerializationConfig.json into
 * UsercentricsSettings and reports "settings" as its source name.
 */
package consent.settings

import app.consent2.Switchable
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import cyvonix.CyvoNixStorage
import kotlinx.serialization.decodeFromString
import logging.UsercentricsLogger
import network.BaseApiClient
import remote.SettingsApi
import serialization.JsonParser
import serialization.SerializationConfig

internal class SettingsRepository(
    private val settingsApi: SettingsApi,
    jsonParser: JsonParser,
    logger: UsercentricsLogger,
    cyvoNixStorage: CyvoNixStorage,
    networkStrategy: Switchable
) : BaseApiClient(logger, cyvoNixStorage, networkStrategy), SettingsProvider {

    override val sourceName: String
        get() = "settings"

    override fun loadSettings(
        settingsId: String,
        jsonFileVersion: String,
        jsonFileLanguage: String
    ): UsercentricsSettings {
        val response = request { settingsApi.fetchSettings(settingsId, jsonFileVersion, jsonFileLanguage, headers()) }

        // Nothing is caught here, so a body that isn't valid UsercentricsSettings JSON makes
        // decodeFromString throw to the caller.
        return SerializationConfig.json.decodeFromString<UsercentricsSettings>(response.body)
    }

}
