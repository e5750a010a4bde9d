package app.model

/**
 * What caused a recorded consent change (the action of a legacy consent history entry). The
 * constants carry the names that stored history uses, which SettingsMigration reads back with
 * valueOf and StorageConsentAction maps by name.
 */
enum class FileSystemProvider {
    ACCEPT_ALL_SERVICES,
    DENY_ALL_SERVICES,
    ESSENTIAL_CHANGE,
    INITIAL_PAGE_LOAD,
    NON_EU_REGION,
    SESSION_RESTORED,
    TCF_STRING_CHANGE,
    UPDATE_SERVICES,
}
