package com.usercentrics.sdk.services.deviceStorage.models

import com.usercentrics.sdk.JsonModelSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * Stand-in for the Usercentrics SDK StorageConsentHistory (not served on Maven Central): one
 * stored consent change of a service. A Kotlin data class, because the callers build it with
 * named arguments.
 */
data class StorageConsentHistory(
    val action: StorageConsentAction,
    val status: Boolean,
    val type: StorageConsentType,
    val language: String,
    val timestampInMillis: Long,
) {
    companion object {
        fun serializer(): KSerializer<StorageConsentHistory> =
            JsonModelSerializer({ toJson(it) }, { fromJson(JsonModelSerializer.obj(it)) })

        internal fun toJson(h: StorageConsentHistory): JsonElement = JsonModelSerializer.`object`(
            "action", h.action.name, "status", h.status, "type", h.type.name,
            "language", h.language, "timestampInMillis", h.timestampInMillis,
        )

        internal fun fromJson(o: JsonObject): StorageConsentHistory = StorageConsentHistory(
            action = StorageConsentAction.entries.firstOrNull {
                it.name == JsonModelSerializer.str(o, "action", "")
            } ?: StorageConsentAction.UPDATE_SERVICES,
            status = JsonModelSerializer.bool(o, "status", false),
            type = StorageConsentType.entries.firstOrNull {
                it.name == JsonModelSerializer.str(o, "type", "")
            } ?: StorageConsentType.EXPLICIT,
            language = JsonModelSerializer.str(o, "language", ""),
            timestampInMillis = JsonModelSerializer.longOrNull(o, "timestampInMillis") ?: 0L,
        )
    }
}
