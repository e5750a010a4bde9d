package com.usercentrics.sdk.services.deviceStorage.models

import com.usercentrics.sdk.JsonModelSerializer
import kotlinx.serialization.KSerializer

/**
 * Stand-in for the Usercentrics SDK ConsentsBuffer (not served on Maven Central): the consent
 * decisions kept on the device until the consent service has received them ({@code a}).
 */
data class ConsentsBuffer(
    @JvmField val a: List<ConsentsBufferEntry>,
) {
    companion object {
        fun serializer(): KSerializer<ConsentsBuffer> = JsonModelSerializer(
            { b -> JsonModelSerializer.`object`("entries", JsonModelSerializer.array(b.a) { ConsentsBufferEntry.toJson(it) }) },
            { e ->
                ConsentsBuffer(
                    JsonModelSerializer.list(JsonModelSerializer.obj(e), "entries") {
                        ConsentsBufferEntry.fromJson(JsonModelSerializer.obj(it))
                    },
                )
            },
        )
    }
}
