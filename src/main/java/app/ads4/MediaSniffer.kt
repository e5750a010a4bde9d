/*
 * Probes candidate URLs off the main thread to decide whether they point at video or audio
 * streams, through one shared instance. Each UrlChecker is a Callable meant for the shared
 * executor. It sends a HEAD request, and when that fails with a status above 400 it retries with a
 * two-byte ranged GET and then a plain GET. A successful response goes to isMediaResponse, which
 * matches Content-Type and URL suffix, records a MediaItem in items and emits it on
 * detectionSubject. All requests share one OkHttpClient whose interceptor sets the User-Agent.
 */
package app.ads4

import android.webkit.CookieManager
import app.callbacks.CallbackDispatcher
import app.search.TlsConnectionSpecs
import io.reactivex.subjects.PublishSubject
import it.ixnenex.tdownloader.ConfigAppManager
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber
import java.util.concurrent.Callable
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class MediaSniffer {

    inner class MediaItem {
        lateinit var url: String
        lateinit var originalUrl: String
        lateinit var contentType: String
        lateinit var contentLength: String
        var timestamp: Long = 0
    }

    inner class UrlChecker(private val url: String, private val cookies: HashMap<String, String>?) : Callable<Boolean> {

        override fun call(): Boolean {
            var response: Response? = null
            try {

                Timber.d("URL CHECK START REQUEST : " + url)
                val requestBuilder1 = Request.Builder().head().url(url).tag(url)
                applyCookies(requestBuilder1)
                val call1: Call = client.newCall(requestBuilder1.build())
                response = call1.execute()

                val responseCode = response.code
                Timber.d("URL CHECK END REQUEST HEAD : " + responseCode + ", url: " + url)

                if (response.isSuccessful) {
                    Timber.d("URL CHECK END REQUEST OK : $url")
                    return isMediaResponse(response)
                } else if (responseCode > 400) {

                    // Only codes above 400 reach this branch; an unsuccessful 400 or lower code
                    // skips the retries and ends at the final return false.
                    Timber.d("URL CHECK END REQUEST KO : $url")

                    val requestBuilder = Request.Builder().get().url(url).tag(url)
                    applyCookies(requestBuilder)
                    // Asking for bytes 0-1 keeps the body to two bytes while the server still
                    // returns the resource's headers.
                    requestBuilder.addHeader("Range", "bytes=0-1")
                    val call: Call = client.newCall(requestBuilder.build())
                    // The previous response is closed before the variable is reused, because the
                    // finally block only closes the last one assigned.
                    response?.close()
                    response = call.execute()
                    Timber.d("URL CHECK END REQUEST GET RANGE : " + response.code + ", url: " + url)

                    return if (response.isSuccessful) {
                        isMediaResponse(response)
                    } else {
                        val requestBuilder2 = Request.Builder().get().url(url).tag(url)
                        applyCookies(requestBuilder2)
                        val call2: Call = client.newCall(requestBuilder2.build())
                        response?.close()
                        response = call2.execute()
                        Timber.d("URL CHECK END REQUEST GET : " + response.code + ", url: " + url)
                        if (response.isSuccessful) isMediaResponse(response) else false
                    }
                }

            } catch (e: Exception) {
                // any failure counts as no media found
            } finally {
                response?.close()
            }

            // Reached after any exception, or when the HEAD request failed with a code of 400 or
            // less.
            return false
        }

        /**
         * The WebView cookie string is sent as one Cookie header only when the caller's map is
         * null or empty. Otherwise each map entry becomes its own header, so a map of "Cookie" to
         * "a=1" adds exactly that header.
         */
        private fun applyCookies(builder: Request.Builder) {
            var cookiesString =  CookieManager.getInstance().getCookie(url)
            if (cookiesString != null  && cookies.isNullOrEmpty()) {
                builder.addHeader("Cookie", cookiesString)
            } else {
                cookies?.let {
                    cookies.forEach {
                        if(it!=null && it.key!=null && it.value!=null){
                            builder.addHeader(it.key, it.value)
                        }
                    }
                }
            }
        }


        /**
         * Because && binds tighter than ||, octet-stream needs a URL ending in mp4, and a text
         * type needs ".m3u8" in the URL. A URL ending in m3u8 passes with any type. Every match
         * also needs a Content-Length other than "0". Example: text/plain at ".../index.m3u8?t=1"
         * matches, and its type is rewritten below.
         */
        private fun isMediaResponse(response: Response): Boolean {

            val contentType = response.headers["Content-Type"] ?: null
            val contentLength = response.headers["Content-Length"] ?: null

            Timber.d("URL CHECK : " + url + ", content-type: " + contentType + "content size: " + contentLength)


            if (contentType != null) {
                Timber.d("content multimedia check: $contentType")
                if (((contentType.contains("application/octet-stream") && url.lowercase().endsWith("mp4") ||
                                url.lowercase().endsWith("m3u8") ||
                                contentType.contains("video/mp4") ||
                                contentType.contains("application/vnd.apple.mpegurl") ||
                                contentType.contains("application/x-mpegURL") ||
                                contentType.contains("audio/mpegurl") ||
                                contentType.contains("audio/mp3") ||
                                contentType.contains("audio/aac") ||
                                contentType.contains("audio/m4a") ||
                                contentType.contains("text") && url.contains(".m3u8")) &&
                                contentLength != null && !contentLength.equals("0", ignoreCase = true))) {

                    var contentTypeToUse = contentType

                    if (contentType.contains("text") && (url.contains(".m3u8?") || url.endsWith("m3u8"))) {
                        contentTypeToUse = "application/vnd.apple.mpegurl"
                    }


                    val timestamp = CallbackDispatcher.currentTimeMillis()
                    val newItem = MediaItem()
                    newItem.url = url
                    newItem.contentType = contentTypeToUse
                    newItem.originalUrl = url
                    newItem.timestamp = timestamp
                    newItem.contentLength = contentLength

                    // Duplicates are judged by Content-Length alone: a stored item with the same
                    // length string makes this return false without adding or emitting anything.
                    if (items.size != 0) {
                        for (item in items) {
                            if (item.contentLength.equals(contentLength, ignoreCase = true)) {
                                return false
                            }
                        }

                    }

                    Timber.d("ADD ITEM URL DETECTED: " + newItem.originalUrl + " , size: " + newItem.contentLength)

                    items.add(newItem)

                    detectionSubject.onNext(newItem)

                    return true
                }
            }

            // Checks the final request URL, which can differ from url after redirects. It returns
            // true for octet-stream there without recording an item, for example when
            // Content-Length was missing.
            if (contentType != null &&
                    contentType.equals("application/octet-stream", ignoreCase = true) &&
                    response.request.url.toString().endsWith("mp4")) {
                Timber.d("URL CHECK: FOUND MP4 Video from response")
                return true
            }

            return false
        }
    }


    /**
     * Filled in detection order by checker tasks running on executor threads.
     */
    @JvmField val items = ArrayList<MediaItem>()
    @JvmField val urlPattern = Pattern.compile("[a-zA-Z_0-9.\\-()%\\[\\]@]+")
    @JvmField val mediaExtensions = arrayOf("js", "css", "jpg", "jpeg", "png", "gif", "ico", "webp", "svg", "woff", "woff2", "mpd", "m4s")
    @JvmField var requestCount = 0

    private val client: OkHttpClient
    /**
     * Subscribers get only the items emitted after they subscribe, delivered on the executor
     * thread that made the detection.
     */
    @JvmField val detectionSubject: PublishSubject<MediaItem>
    @JvmField val userAgentProvider: ConfigAppManager?
    @JvmField val executor: ThreadPoolExecutor

    init {


        val queue = LinkedBlockingQueue<Runnable>()
        val unit = TimeUnit.MINUTES
        val cpuCount = Runtime.getRuntime().availableProcessors()


        val builder = OkHttpClient.Builder()
        builder.connectionSpecs(TlsConnectionSpecs.specs)
        // Runs for every request, reading the provider each time and using the built-in string
        // when it is null. header() replaces any User-Agent already set.
        builder.addInterceptor { chain ->
            val userAgentToUse = if (userAgentProvider != null) userAgentProvider.getUserAgent() else USER_AGENT_STR_2
            val request = chain.request()
            val builder1 = request.newBuilder()
            builder1.header("User-Agent", userAgentToUse)
            chain.proceed(builder1.build())
        }

        client = builder.build()

        detectionSubject = PublishSubject.create()
        userAgentProvider = ConfigAppManager.getInstance()
        // Core and maximum size both equal the processor count and the queue is unbounded, so
        // extra tasks wait in the queue and are not rejected.
        executor = ThreadPoolExecutor(cpuCount, cpuCount, 1, unit, queue)
    }

    companion object {

        private val USER_AGENT_STR_2 = "Mozilla/5.0 (iPhone; CPU iPhone OS 13_3_1 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/13.0.5 Mobile/15E148 Safari/604.1x"

        private var instance: MediaSniffer? = null


        /**
         * Creates the instance on the first call, and every later call returns that same object.
         */
        @JvmStatic fun getInstance(): MediaSniffer
            {
                if (instance == null) {
                    instance = MediaSniffer()
                }
                return instance!!
            }
    }
}
