/*
 * Caches a received location as JSON wrapped in LocationDataResponse and LocationData, and decodes
 * it back on request. A cached entry is used only while the cache's timestamp, advanced through
 * Timestamp.add(5, 7), is later than the current time; a missing or expired entry yields null.
 */
package app.location

import cache.LocationCache
import com.usercentrics.sdk.v2.location.data.LocationData
import com.usercentrics.sdk.v2.location.data.LocationDataResponse
import com.usercentrics.sdk.v2.location.data.UsercentricsLocation
import json.JsonParser
import json.SerializationConfig
import kotlinx.serialization.encodeToString
import time.Timestamp

internal class LocationStore(private val locationCache: LocationCache, jsonParser: JsonParser) : LocationSource {
	override fun receiveLocation(location: UsercentricsLocation) {
		SerializationConfig.json.encodeToString(LocationDataResponse(LocationData(location))).let { responseJson ->
			locationCache.save(responseJson)
		}
	}

	override fun getLocationData(): LocationData? {
		return locationCache.read()?.let { responseJson ->
			val cacheCreationDate = locationCache.timestamp()
			val cacheExpirationPeriod = Timestamp(cacheCreationDate).add(5, 7)
			// The comparison is strict, so an entry whose expiry equals the current time is
			// already treated as expired.
			if (cacheExpirationPeriod.millis() > Timestamp().millis())
				SerializationConfig.json.decodeFromString(LocationDataResponse.serializer(), responseJson).a
			else
				null
		}
	}

	companion object {}
}
