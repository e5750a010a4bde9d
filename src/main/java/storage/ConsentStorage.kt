/*
 * Keeps consent state in two key-value stores taken from the dependencies: consentPrefs holds the
 * IAB privacy string and consent maps, and storagePrefs holds settings, TCF data, buffers, session
 * entries, timestamps and flags. Structured values are written as JSON strings through
 * SerializationConfig.json and read back with fallbacks to empty defaults when a key is missing or
 * blank, or when decodeOrNull yields null. Settings are cached in the settings field: getSettings
 * fills it on first read, saveSettings replaces it and clear resets it to null. saveSettings can
 * set the user_action_required flag, which stays until clearUserActionRequired removes it.
 */
package storage

import app.consent.AdapterHolder
import com.usercentrics.sdk.services.deviceStorage.migrations.MigrationNotFoundException
import com.usercentrics.sdk.services.deviceStorage.models.ConsentsBuffer
import com.usercentrics.sdk.services.deviceStorage.models.StorageConsentAction
import com.usercentrics.sdk.services.deviceStorage.models.StorageConsentHistory
import com.usercentrics.sdk.services.deviceStorage.models.StorageConsentType
import com.usercentrics.sdk.services.deviceStorage.models.StorageService
import com.usercentrics.sdk.services.deviceStorage.models.StorageSessionEntry
import com.usercentrics.sdk.services.deviceStorage.models.StorageSettings
import com.usercentrics.sdk.services.deviceStorage.models.StorageTCF
import app.intent.NameResolver
import app.ads.AdDispatcher
import ee.JsonParser
import ee.SerializationConfig
import consent.storage.Migration
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import logging.UsercentricsLogger
import n.EnumOrdinals
import logging2.ensureNotOnMainThread
import app.model.LegacyExtendedSettings
import app.model.PredefinedUILanguageSettings
import app.model.ServiceItem
import wh.StorageKeys

class ConsentStorage(
    @JvmField val dependencies: NameResolver,
    @JvmField val logger: UsercentricsLogger,
    version: Int,
    migrations: ArrayList<Migration>,
    decoder: JsonParser,
) : ConsentStore {

    @JvmField
    val migrations: List<Migration> = migrations

    /**
     * The cast with as throws a ClassCastException at construction if the dependency is not a
     * KeyValueStore; storagePrefs below works the same way.
     */
    @JvmField
    val consentPrefs: KeyValueStore = dependencies.consentPrefs as KeyValueStore

    @JvmField
    val storagePrefs: KeyValueStore = dependencies.storagePrefs as KeyValueStore

    /**
     * In-memory copy of the stored settings; null means the next getSettings call reads and
     * decodes storagePrefs again.
     */
    @JvmField
    var settings: StorageSettings? = null

    override fun getControllerId() = getSettings().a
    override fun getCountryCode() = getSettings().c
    override fun getSettingsVersion() = getSettings().b
    override fun getAbTestingVariant() = storagePrefs.getString("ab_testing_variant", null)

    override fun getStorageAccess() = AdapterHolder(consentPrefs, 3)
    /**
     * Any failure, such as a stored "abc" throwing NumberFormatException in toLong, is turned into
     * null instead of being thrown.
     */
    override fun getCcpaTimestamp(): Long? = try {
        storagePrefs.getString("ccpa_timestamp_millis", null)?.toLong()
    } catch (e: Throwable) {
        null
    }

    /**
     * A missing privacy string is returned as an empty string, never null.
     */
    override fun getIabString() = consentPrefs.getString("IABUSPrivacy_String", null) ?: ""

    fun getSessionEntries(): List<StorageSessionEntry> {
        ensureNotOnMainThread()
        // A missing or blank buffer gives an empty list; malformed JSON is not caught here and the
        // decoding exception reaches the caller, unlike the readers that go through decodeOrNull.
        return storagePrefs.getString("session_buffer", null)
            ?.takeIf { it.isNotBlank() }
            ?.let { SerializationConfig.json.decodeFromString<List<StorageSessionEntry>>(it) }
            ?: emptyList()
    }

    fun saveSessionEntries(set: Set<StorageSessionEntry>) {
        // The entries are encoded as a set, so equal entries collapse into one before being
        // written, and getSessionEntries reads them back as a list.
        val json = SerializationConfig.json.encodeToString(set)
        storagePrefs.saveString("session_buffer", json)
    }

    override fun getConsentsBuffer(): ConsentsBuffer {
        ensureNotOnMainThread()
        val json = storagePrefs.getString("consents_buffer", null) ?: ""
        return SerializationConfig.decodeOrNull(SerializationConfig.json, ConsentsBuffer.serializer(), json, null)
            ?: ConsentsBuffer(listOf())
    }

    /**
     * Once the cache is filled, even with the default StorageSettings(), later calls return it
     * without touching storagePrefs until clear or saveSettings changes the field.
     */
    override fun getSettings(): StorageSettings = settings ?: (storagePrefs
        .getString("settings", null)
        ?.takeIf { it.isNotBlank() }
        ?.let { SerializationConfig.decodeOrNull(SerializationConfig.json, StorageSettings.serializer(), it, logger) }
        ?: StorageSettings()).also { settings = it }

    /**
     * Not cached, unlike getSettings: each call reads and decodes the stored string again.
     */
    override fun getTcf(): StorageTCF {
        val json = storagePrefs.getString("tcf", null) ?: ""
        return if (json.isNotBlank()) SerializationConfig.decodeOrNull(SerializationConfig.json, StorageTCF.serializer(), json, logger)
            ?: StorageTCF() else StorageTCF()
    }

    /**
     * toBoolean gives true only for "true" in any letter case, so a missing key or any other text
     * counts as false.
     */
    override fun isUserActionRequired(): Boolean = storagePrefs
        .getString("user_action_required", null)?.toBoolean() ?: false

    override fun clear() {
        logger.logInfo("Clearing local storage", null)
        // Keys from AdDispatcher.keyFor are removed from storagePrefs and keys from
        // StorageKeys.keyFor from consentPrefs; the IAB privacy string is removed separately on
        // the next line.
        EnumOrdinals.values(12).forEach { storagePrefs.remove(AdDispatcher.keyFor(it)) }
        EnumOrdinals.values(17).forEach { consentPrefs.remove(StorageKeys.keyFor(it)) }
        consentPrefs.remove("IABUSPrivacy_String")
        // Dropping the cache makes the next getSettings reload from storagePrefs and fall back to
        // a default StorageSettings when the key is gone.
        settings = null
    }

    override fun saveCcpaTimestamp(timestamp: Long) {
        storagePrefs.saveString("ccpa_timestamp_millis", timestamp.toString())
    }

    override fun saveConsents(map: LinkedHashMap<String, Any?>) {
        consentPrefs.saveAll(map = map)
    }

    override fun saveSessionTimestamp(timestamp: Long) {
        storagePrefs.saveString("session_timestamp", timestamp.toString())
    }

    override fun saveTcf(tcf: StorageTCF) {
        storagePrefs.saveString(
            "tcf",
            SerializationConfig.json.encodeToString(StorageTCF.serializer(), tcf)
        )
    }

    override fun saveConsentsBuffer(buffer: ConsentsBuffer) {
        ensureNotOnMainThread()
        storagePrefs.saveString(
            "consents_buffer",
            SerializationConfig.json.encodeToString(ConsentsBuffer.serializer(), buffer)
        )
    }

    override fun saveSettings(settingsLegacy: LegacyExtendedSettings, services: List<ServiceItem>) {
        // A change in one of the configured version parts requires a new user action
        val storageVersion = getSettings().e
        // Compares against the stored settings, read through getSettings when the cache is empty.
        if (storageVersion != null && storageVersion.isNotBlank()) {
            // Each position in this list selects a dot-separated part to compare; for example with
            // [1], a new version "2.3.0" against a stored "2.2.5" differs at index 1 ("3" vs "2")
            // and sets the flag, while [2] with equal third parts does not.
            val changePositions = settingsLegacy.showFirstLayerOnVersionChange
            if (changePositions.isNotEmpty()) {
                val newVersion = settingsLegacy.version.split('.')
                val oldVersion = storageVersion.split('.')
                if (changePositions.contains(0) && newVersion[0] != oldVersion[0] ||
                    changePositions.contains(1) && newVersion[1] != oldVersion[1] ||
                    changePositions.contains(2) && newVersion[2] != oldVersion[2]
                ) {
                    // The flag is only set here, never cleared, so an earlier requirement survives
                    // later saves with unchanged versions.
                    storagePrefs.saveString("user_action_required", "true")
                }
            }
        }

        // With TCF enabled the language comes from the TCF UI settings, otherwise from the
        // predefined UI language settings.
        val language = if (settingsLegacy.isTcfEnabled) {
            settingsLegacy.tcfui?.language?.selected!!
        } else {
            (settingsLegacy.ui?.language as PredefinedUILanguageSettings?)?.selected!!
        }

        // Each service and its consent history are converted to the storage models, keeping the
        // order of services and history entries.
        val storageServices = services.map { item ->
            val history = item.consent.history.map { entry ->
                StorageConsentHistory(
                    StorageConsentAction.Companion.a(entry.action),
                    entry.status,
                    StorageConsentType.Companion.a(entry.type),
                    entry.language,
                    entry.timestampInMillis
                )
            }

            StorageService(
                history,
                item.id,
                item.processorId,
                item.consent.status
            )
        }

        // The cache is replaced before the write, so getSettings returns the new value at once
        // without decoding it.
        settings = StorageSettings(
            settingsLegacy.controllerId,
            settingsLegacy.id,
            language.code,
            settingsLegacy.version,
            storageServices
        )

        storagePrefs.saveString(
            "settings",
            SerializationConfig.json.encodeToString(StorageSettings.serializer(), settings!!)
        )
    }

    override fun addSessionEntry(timestampMillis: Long, settingsId: String) {
        // Read-modify-write through a set: an entry equal to one already stored is not added a
        // second time.
        val newEntries = getSessionEntries()
            .toMutableSet()
            .apply { add(StorageSessionEntry(settingsId, timestampMillis)) }

        saveSessionEntries(newEntries)
    }

    override fun saveAbTestingVariant(variant: String) {
        storagePrefs.saveString("ab_testing_variant", variant)
    }

    override fun clearUserActionRequired() {
        storagePrefs.remove("user_action_required")
    }

    override fun getAndClearSessionEntries(): List<StorageSessionEntry> {
        val sessionEntries = getSessionEntries()
        // Overwrites the buffer with an empty set after reading, so each stored entry is returned
        // by only one call.
        saveSessionEntries(emptySet())
        return sessionEntries
    }

    override fun getNewestServiceTimestamp(): Long? {
        // Services whose a() is null are skipped; the result is null when no service has a value,
        // including when there are no services.
        val timestamps = getSettings()
            .d
            .mapNotNull { it.a() }

        return timestamps.maxOrNull()
    }

    override fun getLatestServiceTimestamp(): Long? {
        val timestamps = getSettings()
            .d
            .mapNotNull { it.a() }

        return timestamps.maxOrNull()
    }

    /**
     * toLongOrNull turns a missing or non-numeric value into null without an exception.
     */
    override fun getSessionTimestamp() = storagePrefs.getString("session_timestamp", null)?.toLongOrNull()

    // Runs every migration that goes from fromVersion to toVersion
    @Throws(MigrationNotFoundException::class)
    fun runMigrations(fromVersion: Int, toVersion: Int) {
        // Throws when no migration matches the pair; otherwise every matching migration runs in
        // list order, so for fromVersion 2 and toVersion 3 each migration with version 3 is run.
        migrations.firstOrNull { it.version - 1 == fromVersion && it.version == toVersion }
            ?: throw MigrationNotFoundException(fromVersion, toVersion)
        for (migration in migrations) {
            if (migration.version - 1 == fromVersion && migration.version == toVersion) {
                migration.migrate()
            }
        }
    }
}
