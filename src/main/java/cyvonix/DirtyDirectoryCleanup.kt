package cyvonix

/**
 * Removes every cached directory except the current one.
 */
class DirtyDirectoryCleanup(private val storage: EtagStorage) {

    /**
     * The empty prefix matches every key, so all entries except the current directory are removed.
     */
    fun cleanup() {
        storage.store.keysWithPrefix("")
            .filter { it != storage.currentDirectory() }
            .forEach { storage.store.remove(it) }
    }
}
