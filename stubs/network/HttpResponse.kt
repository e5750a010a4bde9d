// Stands in for the Usercentrics SDK's HTTP response holder: the status and body of one GET.
package network

import com.usercentrics.sdk.errors.UsercentricsException
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class HttpResponse(val statusCode: Int, val body: String) {

    /** This response when its status is 2xx; otherwise a UsercentricsException naming the source. */
    fun requireOk(source: String): HttpResponse {
        if (statusCode !in 200..299) {
            throw UsercentricsException("Could not load the $source: HTTP $statusCode")
        }
        return this
    }

    companion object {
        /** GETs url with the headers; an I/O failure becomes a UsercentricsException. */
        @JvmStatic
        fun get(url: String, headers: Map<String, String>): HttpResponse {
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
                try {
                    val code = connection.responseCode
                    val stream = if (code in 200..299) connection.inputStream else connection.errorStream
                    return HttpResponse(code, stream?.use { it.readBytes().toString(Charsets.UTF_8) } ?: "")
                } finally {
                    connection.disconnect()
                }
            } catch (e: IOException) {
                throw UsercentricsException("Could not reach $url", e)
            }
        }
    }
}
