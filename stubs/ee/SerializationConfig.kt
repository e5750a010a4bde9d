// Stand-in for ee.SerializationConfig (consent SDK JSON configuration, minified package): the shared Json format and a decode that yields null on bad input.
package ee

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import logging.UsercentricsLogger

object SerializationConfig {
    @JvmField
    val json: Json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    /** Decodes value, or logs the failure (when a logger is given) and returns null. */
    @JvmStatic
    fun <T> decodeOrNull(json: Json, serializer: KSerializer<T>, value: String, logger: UsercentricsLogger?): T? = try {
        json.decodeFromString(serializer, value)
    } catch (e: Exception) {
        logger?.logError("Could not decode stored value", e)
        null
    }
}
