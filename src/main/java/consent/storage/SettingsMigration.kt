/*
 * Converts a stored "settings" JSON string into a typed StorageSettings record and writes it back
 * re-encoded, with each service's consent history trimmed to its last three entries. migrate()
 * reads the raw values first, parses services and their history entries through JsonHelpers,
 * builds the new settings, and only then writes to storage, so a parse failure throws before
 * anything is written. Because enabled is false, migrate() currently leaves storage untouched.
 */
package consent.storage

import app.consent.JsonHelpers
import app.intent.NameResolver
import app.model.ConsentType
import app.model.FileSystemProvider
import com.usercentrics.sdk.services.deviceStorage.models.StorageConsentAction
import com.usercentrics.sdk.services.deviceStorage.models.StorageConsentHistory
import com.usercentrics.sdk.services.deviceStorage.models.StorageConsentType
import com.usercentrics.sdk.services.deviceStorage.models.StorageService
import com.usercentrics.sdk.services.deviceStorage.models.StorageSettings
import app.json.JsonParser
import app.json.SerializationConfig
import kotlinx.serialization.json.JsonObject

internal class SettingsMigration(
    private val nameResolver: NameResolver,
    json: JsonParser
) : StorageMigrationBase(nameResolver, storageVersion = 3) {

    // The migration is switched off; migrate() returns right away
    private val enabled: Boolean = false

    override fun migrate() {
        if (!enabled) return
        // Inside this block nameResolver.storage is the receiver, so the unqualified getString,
        // getInt, putString and removeInt calls below go to that storage object.
        with(nameResolver.storage) {
            val settings = getString("settings", null)

            // A missing or blank value means there is nothing to migrate, so storage is left as it
            // is.
            if (settings.isNullOrBlank()) return

            val androidMigrationProto = getInt(-1)
            val ccpaTimestampMillis = getString("ccpa_timestamp_millis", null)
            val consentsBuffer = getString("consents_buffer", null)
            val sessionTimestamp = getString("session_timestamp", null)
            val tcf = getString("tcf", null)

            val settingsJsonObject = SerializationConfig.json.decodeFromString(settings, JsonObject.serializer()) as JsonObject

            // Every required key here and below is read with !!, so one missing key throws
            // NullPointerException and stops the whole migration.
            val services = JsonHelpers.asArray(settingsJsonObject["services"]!!).map { serviceJson ->
                val serviceJsonObject = JsonHelpers.asObject(serviceJson)
                val historyJsonArray = JsonHelpers.asArray(serviceJsonObject["history"]!!)
                val history = historyJsonArray.map {
                    val historyJsonObject = JsonHelpers.asObject(it)

                    val timestamp = historyJsonObject["timestamp"]?.let { t -> JsonHelpers.asPrimitive(t) }
                    val timestampInMillis = historyJsonObject["timestampInMillis"]?.let { t -> JsonHelpers.asPrimitive(t) }
                    // The "timestamp" value is used when present, and "timestampInMillis" is read
                    // only as a fallback. If neither exists, the !! throws, and both values go
                    // through the same scaling below.
                    val getTimestampDouble = timestamp?.content?.toDouble()
                        ?: timestampInMillis?.content?.toDouble()!! // handle wrong history items

                    // The fraction is kept through scaling, so 1600.7 becomes 1600700.
                    val convertedTimeStamp = (getTimestampDouble * 1000).toLong()

                    // valueOf throws IllegalArgumentException when the stored name matches no enum
                    // constant, so one unknown action or type stops the migration.
                    val action = FileSystemProvider.valueOf(JsonHelpers.asPrimitive(historyJsonObject["action"]!!).content)
                    val consentType = ConsentType.valueOf(JsonHelpers.asPrimitive(historyJsonObject["type"]!!).content)

                    StorageConsentHistory(
                        action = StorageConsentAction.a(action),
                        status = JsonHelpers.bool(JsonHelpers.asPrimitive(historyJsonObject["status"]!!)),
                        type = StorageConsentType.a(consentType),
                        language = JsonHelpers.asPrimitive(historyJsonObject["language"]!!).content,
                        timestampInMillis = convertedTimeStamp
                    )
                }
                StorageService(
                    history = history,
                    id = JsonHelpers.asPrimitive(serviceJsonObject["id"]!!).content,
                    processorId = JsonHelpers.asPrimitive(serviceJsonObject["processorId"]!!).content,
                    status = JsonHelpers.bool(JsonHelpers.asPrimitive(serviceJsonObject["status"]!!))
                )
            }

            val newSettings = StorageSettings(
                controllerId = JsonHelpers.asPrimitive(settingsJsonObject["controllerId"]!!).content,
                id = JsonHelpers.asPrimitive(settingsJsonObject["id"]!!).content,
                language = JsonHelpers.asPrimitive(settingsJsonObject["language"]!!).content,
                version = JsonHelpers.asPrimitive(settingsJsonObject["version"]!!).content,
                services = services
            )

            val newSettingsFixed = newSettings.copy(
                services = newSettings.services.map { service ->
                    val size = service.history.size

                    when {
                        // The entries kept are the last ones by list position, so a history of 5
                        // items keeps items 3, 4 and 5, while histories of 3 or fewer pass through
                        // unchanged.
                        size > 3 -> service.copy(history = service.history.takeLast(3))
                        else -> service
                    }
                }
            )

            // The re-encoded settings overwrite the original "settings" key. The lines after it
            // write the other values read at the start back under the same keys and skip any that
            // were absent.
            putString("settings", SerializationConfig.json.encodeToString(StorageSettings.serializer(), newSettingsFixed))
            if (androidMigrationProto != -1) removeInt(androidMigrationProto)
            if (ccpaTimestampMillis != null) putString("ccpa_timestamp_millis", ccpaTimestampMillis)
            if (consentsBuffer != null) putString("consents_buffer", consentsBuffer)
            if (sessionTimestamp != null) putString("session_timestamp", sessionTimestamp)
            if (tcf != null) putString("tcf", tcf)
        }
    }
}
