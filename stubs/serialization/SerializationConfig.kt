// Stands in for the Usercentrics SDK's JSON configuration: the Json format its repositories decode with.
package serialization

import kotlinx.serialization.json.Json

object SerializationConfig {
    val json: Json = Json { ignoreUnknownKeys = true }
}
