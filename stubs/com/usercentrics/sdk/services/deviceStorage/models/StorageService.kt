package com.usercentrics.sdk.services.deviceStorage.models

import com.usercentrics.sdk.JsonModelSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * Stand-in for the Usercentrics SDK StorageService (not served on Maven Central): the stored
 * consent of one service with its change history. A Kotlin data class, because the callers
 * build and copy it with named arguments.
 */
data class StorageService(
    val history: List<StorageConsentHistory>,
    val id: String,
    val processorId: String,
    val status: Boolean,
) {
    /** The time of the latest history entry, or null when there is none. */
    fun a(): Long? = history.maxOfOrNull { it.timestampInMillis }

    companion object {
        fun serializer(): KSerializer<StorageService> =
            JsonModelSerializer({ toJson(it) }, { fromJson(JsonModelSerializer.obj(it)) })

        internal fun toJson(s: StorageService): JsonElement = JsonModelSerializer.`object`(
            "history", JsonModelSerializer.array(s.history) { StorageConsentHistory.toJson(it) },
            "id", s.id, "processorId", s.processorId, "status", s.status,
        )

        internal fun fromJson(o: JsonObject): StorageService = StorageService(
            history = JsonModelSerializer.list(o, "history") {
                StorageConsentHistory.fromJson(JsonModelSerializer.obj(it))
            },
            id = JsonModelSerializer.str(o, "id", ""),
            processorId = JsonModelSerializer.str(o, "processorId", ""),
            status = JsonModelSerializer.bool(o, "status", false),
        )
    }
}
