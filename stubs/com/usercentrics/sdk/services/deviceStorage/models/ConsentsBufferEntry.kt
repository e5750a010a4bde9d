package com.usercentrics.sdk.services.deviceStorage.models

import com.usercentrics.sdk.JsonModelSerializer
import com.usercentrics.sdk.v2.consent.data.SaveConsentsData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * Stand-in for the Usercentrics SDK ConsentsBufferEntry (not served on Maven Central): one
 * consent decision not yet delivered, keyed by its time in seconds ({@code a}).
 */
data class ConsentsBufferEntry(
    @JvmField val a: Long,
    @JvmField val b: SaveConsentsData,
) {
    companion object {
        fun serializer(): KSerializer<ConsentsBufferEntry> =
            JsonModelSerializer({ toJson(it) }, { fromJson(JsonModelSerializer.obj(it)) })

        internal fun toJson(e: ConsentsBufferEntry): JsonElement = JsonModelSerializer.`object`(
            "timestampInSeconds", e.a, "consents", SaveConsentsData.toJson(e.b),
        )

        internal fun fromJson(o: JsonObject): ConsentsBufferEntry = ConsentsBufferEntry(
            JsonModelSerializer.longOrNull(o, "timestampInSeconds") ?: 0L,
            SaveConsentsData.fromJson(JsonModelSerializer.obj(o["consents"])),
        )
    }
}
