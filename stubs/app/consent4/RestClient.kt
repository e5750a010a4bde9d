/**
 * Stand-in for the consent SDK's REST client (app.consent4.RestClient): a GET through the
 * stand-in's HTTP helper, answered as the first commit's HttpResponse.
 */
package app.consent4

class RestClient {
    fun get(url: String, headers: Map<String, String>?): HttpResponse {
        val response = network.HttpResponse.get(url, headers ?: emptyMap())
        return HttpResponse(body = response.body, statusCode = response.statusCode)
    }
}
