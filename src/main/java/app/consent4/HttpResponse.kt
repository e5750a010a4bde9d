/*
 * Holds a response's headers, body and status code. It builds a location from the comma-separated
 * parts of the x-client-geo-location header: "DE,BY" gives "DE" and "BY", while "DE" alone gives
 * "DE" and "".
 */
package app.consent4

import com.usercentrics.sdk.v2.location.data.UsercentricsLocation

data class HttpResponse(
  val headers: Map<String, String> = emptyMap(),
  val body: String = "",
  val statusCode: Int = 0
) {
  fun getGeoLocation(): UsercentricsLocation {
    val locationString = headers["x-client-geo-location"] ?: ""
    val split = locationString.split(",")
    return if (split.isEmpty()) UsercentricsLocation()
    else UsercentricsLocation(split[0], split.getOrElse(1) { "" })
  }
}
