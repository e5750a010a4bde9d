/*
 * Builds empty collections for Gson from a numeric kind, and gathers static helpers that keep no
 * state of their own. The helpers cover path splitting and download naming, dp scaling, coroutine
 * start-up and flow collection, serialization lookups, bounded system properties, codec setup
 * buffers, a list accumulator and hash mixing. Every helper is @JvmStatic, so Java calls it as a
 * plain static method. getIntProperty, dpToPx and hashOf only delegate to their siblings.
 */
package app.http

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.webkit.URLUtil
import com.google.gson.internal.ObjectConstructor
import com.ironsource.mediationsdk.logger.IronLog
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.NoSuchElementException
import java.util.TreeSet
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.regex.Pattern
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.reflect.KClass
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlin.coroutines.startCoroutine
import kotlinx.serialization.descriptors.capturedKClass
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.internal.AbstractPolymorphicSerializer
import kotlinx.serialization.findPolymorphicSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder
import okhttp3.Response

open class CollectionFactory(val kind: Int) : ObjectConstructor<Any> {


    override fun construct(): Any {
        // Kind 2 gives an insertion-ordered map and 3 a naturally sorted set; any other value
        // gives an ArrayList. Each call returns a fresh, empty collection.
        return when (kind) {
            2 -> LinkedHashMap<Any, Any>()
            3 -> TreeSet<Any>()
            else -> ArrayList<Any>()
        }
    }


    companion object {

        @JvmStatic
        fun splitPath(file: File): Pair<File, List<File>> {
            val path = file.path
            val separator = File.separatorChar
            val ind = path.indexOf(separator)


            // Length of the root part kept out of the segments. With '/' as separator, "/a/b"
            // gives 1, "//host/share/x" gives 13 (keeping "//host/share/") and "a/b" gives 0.
            // "C:\x" gives 3, and a separator-free path containing ':' becomes all prefix.
            val prefixLen = when {
                ind == 0 -> if (path.length > 1 && path[1] == separator) {
                    val p2 = path.indexOf(separator, 2)
                    if (p2 >= 0) {
                        val p3 = path.indexOf(separator, p2 + 1)
                        if (p3 >= 0) p3 + 1 else path.length
                    } else 1
                } else 1

                (ind > 0 && path[ind - 1] == ':') -> ind + 1
                ind == -1 && path.contains(':') -> path.length
                else -> 0
            }


            val prefix = path.substring(0, prefixLen)
            val pathWithoutPrefix = path.substring(prefixLen)

            // Splitting "" yields one empty element, so an empty remainder gives no segments
            // instead.
            val segments = if (pathWithoutPrefix.isEmpty()) emptyList()
            else pathWithoutPrefix.split(separator).map { File(it) }

            return Pair(File(prefix), segments)

        }

        /**
         * Tries a quoted filename= value from Content-Disposition, then URLUtil's guess, then a
         * timestamped name; a missing body throws at !!.
         */
        @JvmStatic
        fun resolveDownloadFileName(response: Response): String {
            val headers = response.headers
            val body = response.body!!
            val mediaType = body.contentType()?.toString()
            var fileName: String?
            val dispositionHeader = "Content-Disposition"
            val contentDisposition = headers[dispositionHeader]
            val getExtension = headers["Content-Type"]?.let { body.contentType()!!.subtype }
            val url = response.request.url.toString()
            // The lookarounds drop the quotes and .*? stops at the first closing one, so
            // filename="a.pdf" gives a.pdf; unquoted values don't match.
            val pattern = Pattern.compile("(?<=filename=\").*?(?=\")")
            val matcher = contentDisposition?.let { pattern.matcher(it) }

            fileName = if (matcher != null && matcher.find()) {
                matcher.group()
            } else {
                URLUtil.guessFileName(url, contentDisposition, mediaType)
            }

            if (fileName == null) {
                fileName = "download_${System.currentTimeMillis()}.$getExtension"
            }

            return fileName

        }





        /**
         * Truncates toward zero: 10 dp at density 2.625 is 26.25, returned as 26.
         */
        @JvmStatic
        fun dpToPx(i: Int, context: Context): Int =
            dpToPxFloat(i.toFloat(), context).toInt()


        @JvmStatic
        fun dpToPxFloat(i: Float, context: Context): Float =
            context.resources.displayMetrics.density * i




        // AbstractCoroutine is kotlinx.coroutines API marked internal-use; opted in explicitly.
        @OptIn(InternalCoroutinesApi::class)
        @JvmStatic
        fun startCoroutineSafely(
            block: suspend AbstractCoroutine<Any?>.() -> Any?,
            receiver: AbstractCoroutine<Any?>,
            completion: AbstractCoroutine<Any?>
        ) {
            // A synchronous throw is handed to completion as a failure and then rethrown, so both
            // completion and caller see it.
            try {
                block.startCoroutine(receiver, completion)
            } catch (e: Throwable) {
                completion.resumeWith(Result.failure(e))
                throw e
            }
        }

        @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
        @JvmStatic
        fun getDescriptorClass(descriptor: SerialDescriptor): KClass<*>? = descriptor.capturedKClass




        // Header bytes, pre-skip in nanoseconds (samples at 48 kHz) and a fixed seek pre-roll.
        @JvmStatic
        fun buildInitializationData(data: ByteArray): ArrayList<ByteArray> {
            // Bytes 10 and 11 form an unsigned little-endian 16-bit sample count; 0x38, 0x01 gives
            // 312.
            val preSkipSamples = (data[10].toInt() and 0xFF) or
                    ((data[11].toInt() and 0xFF) shl 8)
            // Long arithmetic: 312 samples give 6,500,000 ns, and even 65535 cannot overflow.
            val preSkipNs = preSkipSamples * 1_000_000_000L / 48000L

            val result = ArrayList<ByteArray>(3)
            result.add(data)
            // Each Long is packed into 8 bytes in platform byte order; 80,000,000 ns is 80 ms.
            result.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(preSkipNs).array())
            result.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80_000_000L).array())
            return result
        }


        /**
         * A Job with no parent: only its own cancel, or a failing child, ends it.
         */
        @JvmStatic
        fun newRootInstance() = Job(null)


        /**
         * Bounds widen to Long and are checked there, so the final toInt cannot truncate.
         */
        @JvmStatic
        fun getIntProperty(name: String, defaultValue: Int, minValue: Int = 1, maxValue: Int = Int.MAX_VALUE): Int =
            getLongProperty(defaultValue.toLong(), minValue.toLong(), maxValue.toLong(), name).toInt()


        @JvmStatic
        fun getLongProperty(defaultValue: Long, minValue: Long, maxValue: Long, name: String): Long {
            val value = try {
                System.getProperty(name)
            } catch (e: SecurityException) {
                null
            }
            // An absent property, or one hidden by a SecurityException, returns the default
            // without a range check. A present one must parse and fit, so " 5", or 0 with minimum
            // 1, throws.
            if (value != null) {
                val result = value.toLongOrNull() ?: throw IllegalStateException("System property '$name' has unrecognized value '$value'")
                if (result !in minValue..maxValue)
                    throw IllegalStateException("System property '$name' should be in range $minValue..$maxValue, but is '$result'")
                return result
            }
            return defaultValue
        }


        @JvmStatic
        fun requireNotNull(value: Any?, name: String) {
            if (value == null) throw IllegalArgumentException("$name can not be null")
        }


        @JvmStatic
        fun launchCollect(flow: Flow<Any?>, scope: CoroutineScope) {
            // The Job from launchIn is dropped, so collection ends only with the flow or the
            // scope.
            flow.launchIn(scope)
        }


        /**
         * An empty flow throws NoSuchElementException; the flow is cancelled after the first
         * value.
         */
        @JvmStatic
        suspend fun collectFirst(flow: Flow<Any?>): Any? = flow.first()

        /**
         * Accumulates into null, one value or an ArrayList: null+a gives a, a+b gives [a, b], and
         * [a, b]+c appends to that same list. A lone value that is already an ArrayList is
         * appended to, not wrapped.
         */
        @JvmStatic
        fun Any?.appendToList(value: Any?): Any? {
            return when (this) {
                null -> value
                is ArrayList<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    (this as ArrayList<Any?>).add(value)

                    this
                }

                else -> {
                    ArrayList<Any?>(4).apply {
                        add(this@appendToList)
                        add(value)
                    }
                }
            }
        }


        @JvmStatic
        fun isNotNullOrLog(value: Any?, message: String): Boolean {
            return if (value != null) true else {
                IronLog.API.error(message); false
            }
        }


        @OptIn(kotlinx.serialization.InternalSerializationApi::class, kotlinx.serialization.ExperimentalSerializationApi::class)
        @JvmStatic
        fun findPolymorphicEncoder(
            polyHolder: AbstractPolymorphicSerializer<Any>,
            encoder: Encoder,
            value: Any
        ): SerializationStrategy<*> {
            // The library's public lookup: the registered subclass serializer, or a "not registered" error.
            return polyHolder.findPolymorphicSerializer(encoder, value)
        }

        // Spreads the bits of a hash code.
        @JvmStatic
        fun mixHash(hash: Int): Int {
            var h = hash
            // Int multiplications wrap on overflow as part of the mixing; 0 always stays 0.
            h *= -0x3361d2af
            h = h.rotateLeft(15)
            h *= 0x1b873593
            return h
        }

        /**
         * Null counts as hash 0, colliding with any value whose hashCode is 0.
         */
        @JvmStatic
        fun hashOf(value: Any?) = mixHash(value?.hashCode() ?: 0)




        @JvmStatic
        fun toExecutor(dispatcher: CoroutineDispatcher): Executor =
            dispatcher.asExecutor()


        // Collects the flow into the collector; returns an upstream failure, rethrows downstream ones.
        @OptIn(InternalCoroutinesApi::class)
        @JvmStatic
        suspend fun collectCatching(flow: Flow<Any?>, collector: FlowCollector<Any?>): Throwable? {
            // Remembers the collector's own failure so the catch can tell it from an upstream one.
            var fromDownstream: Throwable? = null
            try {
                flow.collect { value ->
                    try {
                        collector.emit(value)
                    } catch (e: Throwable) {
                        fromDownstream = e
                        throw e
                    }
                }
            } catch (e: Throwable) {
                val downstream = fromDownstream
                // The collector's exception coming back unchanged propagates as-is.
                if (downstream != null && downstream == e) throw e
                val job = coroutineContext[Job]
                // So does the job's own cancellation.
                if (job != null && job.isCancelled && job.getCancellationException() == e) throw e
                // Only an upstream failure with no downstream one is returned, not thrown.
                if (downstream == null) return e
                // If upstream is cancelled after a downstream failure, the downstream failure is
                // primary and the cancellation is suppressed.
                if (e is CancellationException) {
                    downstream.addSuppressed(e)
                    throw downstream
                }
                // Otherwise the upstream exception wins, with the downstream one suppressed.
                e.addSuppressed(downstream)
                throw e
            }
            return null
        }



    }



}
