/*
 * Builds and sends one HTTP request with OkHttp, returning the body text, headers and status code
 * in a TaskRef. Callers fill in headers and multipart parts with addHeader, addFormField and
 * addFile before calling execute. The constructor's form fields become URL query parameters, not
 * body parts. The HTTP method is taken from the part's name.
 */
package net.zallario

import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.CacheControl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import sessions.TaskRef

class MultipartClient(
    val part: FormPart,
    val url: String,
    val formFields: Map<String, String>
) {
    companion object {
        /**
         * One client is shared by every instance; the 10 second call timeout covers the whole
         * call, so a slow upload fails with an exception from execute.
         */
        val client: OkHttpClient = OkHttpClient().newBuilder().callTimeout(10, TimeUnit.SECONDS).build()
    }

    /**
     * Stays null until the first part is added; later parts are appended to the same form-encoded
     * body.
     */
    var multipartBuilder: MultipartBody.Builder? = null
    val headers = HashMap<String, String>()

    fun execute(): TaskRef {
        val request =
            Request.Builder().cacheControl(CacheControl.Builder().noCache().build()).let {
                val httpUrlBuilder = url.toHttpUrl().newBuilder()
                formFields.forEach {
                    httpUrlBuilder.addQueryParameter(it.key, it.value)
                }
                it.url(httpUrlBuilder.build())
            }.let { request ->
                headers.forEach {
                    request.addHeader(it.key, it.value)
                }

                // This is null when no part was added. OkHttp rejects a null body for methods such
                // as POST, and a non-null body for GET.
                val requestBody = multipartBuilder?.build()

                request.method(
                    part.name,
                    requestBody
                )
            }
        // This blocks the calling thread, so it must not run on Android's main thread; network
        // failures throw instead of returning a result.
        val response = client.newCall(request.build()).execute()
        val result = TaskRef()
        // string() reads the whole body into memory and closes it.
        result.first = response.body?.string()
        result.second = response.headers
        result.kind = response.code
        return result
    }


    fun addHeader(key: String, value: String) {
        headers[key] = value
    }

    fun addFormField(name: String, value: String) {
        if (multipartBuilder == null) {

            multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        }
        multipartBuilder?.addFormDataPart(
            name, value
        )
    }


    fun addFile(
        name: String, filename: String?, file: File?
    ) {
        // A null file throws NullPointerException here; otherwise the file is sent as raw bytes
        // under the given field name.
        val requestFile: RequestBody = file!!.asRequestBody("application/octet-stream".toMediaTypeOrNull())
        if (multipartBuilder == null) {
            multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        }
        multipartBuilder?.addFormDataPart(
            name, filename, requestFile
        )

    }
}
