// Stand-in for ee.JsonParser (consent SDK JSON parser handed to its storage, minified package): holds the Json format the storage models use.
package ee

import kotlinx.serialization.json.Json

class JsonParser(@JvmField val json: Json)
