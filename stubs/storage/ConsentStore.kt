// Stand-in for storage.ConsentStore (consent SDK device storage interface, minified package): what ConsentStorage implements.
package storage

import app.model.LegacyExtendedSettings
import app.model.ServiceItem
import com.usercentrics.sdk.services.deviceStorage.models.ConsentsBuffer
import com.usercentrics.sdk.services.deviceStorage.models.StorageSessionEntry
import com.usercentrics.sdk.services.deviceStorage.models.StorageSettings
import com.usercentrics.sdk.services.deviceStorage.models.StorageTCF

/**
 * Declares reads of stored consent state, with the A/B test variant and the timestamps typed
 * nullable, beside writes that save or clear consents, TCF data, settings and session entries.
 */
interface ConsentStore {
    fun getControllerId(): String
    fun getCountryCode(): String
    fun getSettingsVersion(): String
    fun getAbTestingVariant(): String?
    fun getStorageAccess(): app.consent.AdapterHolder
    fun getCcpaTimestamp(): Long?
    fun getIabString(): String
    fun getConsentsBuffer(): ConsentsBuffer
    fun getSettings(): StorageSettings
    fun getTcf(): StorageTCF
    fun isUserActionRequired(): Boolean
    fun clear()
    fun saveCcpaTimestamp(timestamp: Long)
    fun saveConsents(map: LinkedHashMap<String, Any?>)
    fun saveSessionTimestamp(timestamp: Long)
    fun saveTcf(tcf: StorageTCF)
    fun saveConsentsBuffer(buffer: ConsentsBuffer)

    /** Stores the consent state of services under the settings' id, version and language. */
    fun saveSettings(settingsLegacy: LegacyExtendedSettings, services: List<ServiceItem>)
    fun addSessionEntry(timestampMillis: Long, settingsId: String)
    fun saveAbTestingVariant(variant: String)
    fun clearUserActionRequired()
    fun getAndClearSessionEntries(): List<StorageSessionEntry>
    fun getNewestServiceTimestamp(): Long?
    fun getLatestServiceTimestamp(): Long?
    fun getSessionTimestamp(): Long?
}
