// Stand-in for storage.KeyValueStore (consent SDK key-value store interface, minified package): what SharedPreferencesStorage implements.
package storage

/** The name AdapterHolder and ConsentManager give this interface. */
typealias KeyValueStorage = KeyValueStore

interface KeyValueStore {
    fun saveString(key: String, value: String)

    /** Writes all String and Int entries of map in one go. */
    fun saveAll(map: LinkedHashMap<String, Any?>)

    fun saveStorageVersion(version: Int)

    fun saveLocationTimeStamp(timestamp: Long)

    fun getLocationTimeStamp(): Long

    fun contains(key: String): Boolean

    fun getStorageVersion(defaultVersion: Int): Int

    fun remove(key: String)

    fun getString(key: String, default: String?): String?
}
