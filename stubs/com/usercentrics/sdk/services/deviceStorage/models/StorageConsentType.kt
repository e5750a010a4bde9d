package com.usercentrics.sdk.services.deviceStorage.models

/**
 * Stand-in for the Usercentrics SDK StorageConsentType (not served on Maven Central): whether a
 * stored consent was given explicitly (by the user) or implicitly. Kotlin, because the callers
 * use it as a Kotlin enum with a companion mapper.
 */
enum class StorageConsentType {
    EXPLICIT,
    IMPLICIT;

    companion object {
        /** Maps the app's consent type to the stored one: by constant name, else by position. */
        fun a(type: Enum<*>): StorageConsentType =
            entries.firstOrNull { it.name == type.name }
                ?: entries[type.ordinal.coerceIn(0, entries.size - 1)]
    }
}
