package com.usercentrics.sdk.services.deviceStorage.models

import com.usercentrics.sdk.JsonModelSerializer
import kotlinx.serialization.KSerializer

/**
 * Stand-in for the Usercentrics SDK StorageSettings (not served on Maven Central): the consent
 * state kept on the device for one settings id. A Kotlin data class, because the callers build
 * and copy it with named arguments. The short names a..e are the ones the storage code reads.
 */
data class StorageSettings(
    val controllerId: String = "",
    val id: String = "",
    val language: String = "",
    val version: String = "",
    val services: List<StorageService> = emptyList(),
) {
    /** The controller id (short name read by the storage code). */
    val a: String
        get() = controllerId

    /** The settings id (short name read by the storage code). */
    val b: String
        get() = id

    /** The language (short name read by the storage code). */
    val c: String
        get() = language

    /** The stored services (short name read by the storage code). */
    val d: List<StorageService>
        get() = services

    /** The settings version (short name read by the storage code). */
    val e: String
        get() = version

    companion object {
        fun serializer(): KSerializer<StorageSettings> = JsonModelSerializer(
            { s ->
                JsonModelSerializer.`object`(
                    "controllerId", s.controllerId, "id", s.id, "language", s.language, "version", s.version,
                    "services", JsonModelSerializer.array(s.services) { StorageService.toJson(it) },
                )
            },
            { e ->
                val o = JsonModelSerializer.obj(e)
                StorageSettings(
                    controllerId = JsonModelSerializer.str(o, "controllerId", ""),
                    id = JsonModelSerializer.str(o, "id", ""),
                    language = JsonModelSerializer.str(o, "language", ""),
                    version = JsonModelSerializer.str(o, "version", ""),
                    services = JsonModelSerializer.list(o, "services") {
                        StorageService.fromJson(JsonModelSerializer.obj(it))
                    },
                )
            },
        )
    }
}
