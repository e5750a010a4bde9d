// Stands in for the Usercentrics SDK's JSON parser handed to its repositories.
package serialization

import kotlinx.serialization.json.Json

class JsonParser(val json: Json = SerializationConfig.json)
