/*
 * Implements KeyValueStore on top of Android SharedPreferences. Each write opens an editor and
 * finishes with apply, which updates the in-memory values at once and writes to disk in the
 * background.
 */
package storage

import android.content.SharedPreferences

class SharedPreferencesStorage(@JvmField val prefs: SharedPreferences) : KeyValueStore {

    override fun saveString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    /**
     * All entries go through one editor, so the whole map is applied in a single batch.
     */
    override fun saveAll(map: LinkedHashMap<String, Any?>) {
        with(prefs.edit()) {
            // Only String and Int values are stored, anything else is skipped
            map.forEach {
                when (val value = it.value) {
                    is String -> putString(it.key, value)
                    is Int -> putInt(it.key, value)
                }
            }
            apply()
        }
    }

    override fun saveStorageVersion(version: Int) {
        prefs.edit().putInt("storage_version", version).apply()
    }

    override fun saveLocationTimeStamp(timestamp: Long) {
        prefs.edit().putLong("locationTimeStamp", timestamp).apply()
    }

    /**
     * Returns 0 when no timestamp has been saved.
     */
    override fun getLocationTimeStamp(): Long {
        return prefs.getLong("locationTimeStamp", 0)
    }

    override fun contains(key: String): Boolean {
        return prefs.contains(key)
    }

    /**
     * defaultVersion is returned when no storage version has been saved.
     */
    override fun getStorageVersion(defaultVersion: Int): Int {
        return prefs.getInt("storage_version", defaultVersion)
    }

    override fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    override fun getString(key: String, default: String?): String? = prefs.getString(key, default)
}
