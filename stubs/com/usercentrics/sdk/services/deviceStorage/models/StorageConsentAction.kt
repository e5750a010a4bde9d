package com.usercentrics.sdk.services.deviceStorage.models

/**
 * Stand-in for the Usercentrics SDK StorageConsentAction (not served on Maven Central): what
 * caused a stored consent change. Kotlin, because the callers use it as a Kotlin enum with a
 * companion mapper.
 */
enum class StorageConsentAction {
    ACCEPT_ALL_SERVICES,
    DENY_ALL_SERVICES,
    ESSENTIAL_CHANGE,
    INITIAL_PAGE_LOAD,
    NON_EU_REGION,
    SESSION_RESTORED,
    TCF_STRING_CHANGE,
    UPDATE_SERVICES;

    companion object {
        /**
         * Maps the app's consent action to the stored one: by constant name, else by position.
         */
        fun a(action: Enum<*>): StorageConsentAction =
            entries.firstOrNull { it.name == action.name }
                ?: entries[action.ordinal.coerceIn(0, entries.size - 1)]
    }
}
