package com.usercentrics.sdk.services.deviceStorage.models

import com.usercentrics.sdk.JsonModelSerializer
import kotlinx.serialization.KSerializer

/**
 * Stand-in for the Usercentrics SDK StorageSessionEntry (not served on Maven Central): one app
 * session (settings id and start time) waiting to be reported.
 */
data class StorageSessionEntry(
    val settingsId: String,
    val timestamp: Long,
) {
    companion object {
        fun serializer(): KSerializer<StorageSessionEntry> = JsonModelSerializer(
            { s -> JsonModelSerializer.`object`("settingsId", s.settingsId, "timestamp", s.timestamp) },
            { e ->
                val o = JsonModelSerializer.obj(e)
                StorageSessionEntry(
                    JsonModelSerializer.str(o, "settingsId", ""),
                    JsonModelSerializer.longOrNull(o, "timestamp") ?: 0L,
                )
            },
        )
    }
}
