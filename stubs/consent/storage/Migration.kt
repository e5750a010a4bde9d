// Stand-in for consent.storage.Migration (consent SDK storage migration step, minified package): the storage version it leads to and the step itself.
package consent.storage

interface Migration {
    /** The storage version this migration produces (it starts from version - 1). */
    val version: Int

    fun migrate()
}
