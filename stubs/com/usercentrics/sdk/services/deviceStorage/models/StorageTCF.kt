package com.usercentrics.sdk.services.deviceStorage.models

import com.usercentrics.sdk.JsonModelSerializer
import kotlinx.serialization.KSerializer

/**
 * Stand-in for the Usercentrics SDK StorageTCF (not served on Maven Central): the TCF state kept
 * on the device: the TC string, the vendors disclosed to the user and the AC string.
 */
data class StorageTCF(
    val tcString: String = "",
    val vendorsDisclosed: List<Int> = emptyList(),
    val acString: String = "",
) {
    companion object {
        fun serializer(): KSerializer<StorageTCF> = JsonModelSerializer(
            { t ->
                JsonModelSerializer.`object`(
                    "tcString", t.tcString, "vendorsDisclosed", t.vendorsDisclosed, "acString", t.acString,
                )
            },
            { e ->
                val o = JsonModelSerializer.obj(e)
                StorageTCF(
                    JsonModelSerializer.str(o, "tcString", ""),
                    JsonModelSerializer.ints(o, "vendorsDisclosed"),
                    JsonModelSerializer.str(o, "acString", ""),
                )
            },
        )
    }
}
