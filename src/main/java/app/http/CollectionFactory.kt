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
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder
import okhttp3.Response

/**
 * construct() returns a new empty collection each call: kind 2 gives an insertion-ordered map, 3 a
 * sorted set, any other kind an ArrayList.
 */
open class CollectionFactory(val kind: Int) : ObjectConstructor<Any> {


    override fun construct(): Any {
        return when (kind) {
            2 -> LinkedHashMap<Any, Any>()
            3 -> TreeSet<Any>()
            else -> ArrayList<Any>()
        }
    }


    companion object {

        @JvmStatic
        fun splitPath(file: File): rm.b {
            val path = file.path
            val separator = File.separatorChar
            val ind = path.indexOf(separator)


            // With '/' as separator, "//host/share/a/b" gives prefix "//host/share/" and "/a/b"
            // gives "/". A drive form such as "C:\x" with '\' keeps "C:\". A separator-free path
            // containing ':' becomes all prefix.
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

            // An empty remainder must give no segments, since splitting "" would yield one empty
            // segment.
            val segments = if (pathWithoutPrefix.isEmpty()) emptyList()
            else pathWithoutPrefix.split(separator).map { File(it) }

            return rm.b(File(prefix), segments)

        }

        @JvmStatic
        fun resolveDownloadFileName(response: Response): String {
            val headers = response.headers
            // Requires a response with a body; a missing body throws here.
            val body = response.body!!
            val mediaType = body.contentType()?.toString()
            var fileName: String?
            val dispositionHeader = "Content-Disposition"
            val contentDisposition = headers[dispositionHeader]
            // The subtype is read only when a Content-Type header is present.
            val getExtension = headers["Content-Type"]?.let { body.contentType()!!.subtype }
            val url = response.request.url.toString()
            // Lookarounds keep the quotes out of the match, so only a quoted filename= value is
            // taken. An unquoted one falls through to URLUtil.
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

        @JvmStatic
        fun createRoundedDrawable(style: cg.c_2, context: Context): GradientDrawable {
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            // dp values are scaled by density and truncated: at density 2.75, 4dp is 11px and the
            // 1dp stroke is 2px.
            drawable.cornerRadius = dpToPx(4, context).toFloat()
            val strokeWidth = dpToPx(1, context)
            drawable.setStroke(strokeWidth, style.j)
            val solidColor = style.e ?: Color.WHITE
            drawable.setColor(solidColor)
            return drawable
        }


        @JvmStatic
        fun buildSerialDescriptor(
            name: String,
            kind: yp.h_2,
            typeParameters: Array<out SerialDescriptor>,
            builder: yp.a_2.() -> Unit
        ): yp.e_2 {
            require(name.isNotBlank()) { "Blank serial names are prohibited" }
            // CLASS descriptors must come from buildClassSerialDescriptor.
            require(kind != yp.i.a_2.a) { "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead" }
            val sdBuilder = yp.a_2(name).apply(builder)
            return yp.e_2(
                name,
                kind,
                sdBuilder.b.size,
                typeParameters.toList(),
                sdBuilder
            )
        }


        @JvmStatic
        fun dpToPx(i: Int, context: Context): Int =
            dpToPxFloat(i.toFloat(), context).toInt()


        @JvmStatic
        fun dpToPxFloat(i: Float, context: Context): Float =
            context.resources.displayMetrics.density * i


        @JvmStatic
        fun buildClassSerialDescriptor(
            name: String,
            typeParameters: Array<out SerialDescriptor>,
            builder: yp.a_2.() -> Unit
        ): yp.e_2 {
            require(name.isNotBlank()) { "Blank serial names are prohibited" }
            val sdBuilder = yp.a_2(name).apply(builder)
            return yp.e_2(
                name,
                yp.i.a_2.a,
                sdBuilder.b.size,
                typeParameters.toList(),
                sdBuilder
            )
        }


        @JvmStatic
        fun startCoroutineSafely(
            block: suspend AbstractCoroutine<Any?>.() -> Any?,
            receiver: AbstractCoroutine<Any?>,
            completion: AbstractCoroutine<Any?>
        ) {
            // If starting fails, the completion is resumed with the failure before the exception
            // is rethrown.
            try {
                rp.c_2.b(block.createCoroutineUnintercepted(receiver, completion).intercepted(), Result.success(Unit), null)
            } catch (e: Throwable) {
                completion.resumeWith(Result.failure(e))
                throw e
            }
        }

        @JvmStatic
        fun getDescriptorClass(descriptor: SerialDescriptor): KClass<*>? = when (descriptor) {
            is yp.b -> descriptor.b
            is aq.o1_2 -> getDescriptorClass(descriptor.a)
            else -> null
        }


        // Sums the penalty for runs of five or more equal cells along rows or columns.
        @JvmStatic
        fun computeRunPenalty(matrix: y9.b, horizontal: Boolean): Int {
            var penalty = 0
            val width = matrix.b
            val height = matrix.c
            val outerSize = if (horizontal) height else width
            val innerSize = if (horizontal) width else height
            for (i in 0 until outerSize) {
                // The first cell always starts a run of length 1, whatever its value.
                var lastValue: Byte = -1
                var runLength = 0
                for (j in 0 until innerSize) {
                    val current = if (horizontal) matrix.a[i][j] else matrix.a[j][i]
                    if (current == lastValue) {
                        runLength++
                    } else {
                        // A run of 5 scores 3 and each further cell adds 1, so a run of 7 scores
                        // 5.
                        if (runLength >= 5) {
                            penalty += 3 + (runLength - 5)
                        }
                        lastValue = current
                        runLength = 1
                    }
                }
                // Scores a run that reaches the end of the line, which the loop never closes.
                if (runLength >= 5) {
                    penalty += 3 + (runLength - 5)
                }
            }
            return penalty
        }


        // Header bytes, pre-skip in nanoseconds (samples at 48 kHz) and a fixed seek pre-roll.
        @JvmStatic
        fun buildInitializationData(data: ByteArray): ArrayList<ByteArray> {
            // Needs at least 12 bytes. Pre-skip is little-endian in bytes 10-11: 0x38, 0x01 is 312
            // samples, which is 6,500,000 ns.
            val preSkipSamples = (data[10].toInt() and 0xFF) or
                    ((data[11].toInt() and 0xFF) shl 8)
            // The Long multiply keeps 65535 * 1e9 from overflowing.
            val preSkipNs = preSkipSamples * 1_000_000_000L / 48000L

            val result = ArrayList<ByteArray>(3)
            result.add(data)
            result.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(preSkipNs).array())
            // 80,000,000 ns is 80 ms.
            result.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80_000_000L).array())
            return result
        }


        @JvmStatic
        fun newRootInstance() = mp.w1_2(null)


        @JvmStatic
        fun getIntProperty(name: String, defaultValue: Int, minValue: Int = 1, maxValue: Int = Int.MAX_VALUE): Int =
            getLongProperty(defaultValue.toLong(), minValue.toLong(), maxValue.toLong(), name).toInt()


        @JvmStatic
        fun getLongProperty(defaultValue: Long, minValue: Long, maxValue: Long, name: String): Long {
            // A SecurityException counts as an unset property, so the default is used.
            val value = try {
                System.getProperty(name)
            } catch (e: SecurityException) {
                null
            }
            if (value != null) {
                // Unparseable or out-of-range values throw instead of falling back. The default is
                // never range-checked.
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
        fun launchCollect(flow: pp.d_2<Any?>, scope: mp.d0_2) {
            mp.e_2.b(scope, null, { flow.collect { } }, 3)
        }


        @JvmStatic
        suspend fun collectFirst(flow: pp.k<Any?>): Any? {
            // The sentinel lets an emitted null count as a found element.
            var result: Any? = qp.i.a
            val collector = object : pp.e_2<Any?> {
                override suspend fun emit(value: Any?) {
                    result = value
                    throw AbortFlowException(this)
                }
            }

            try {
                flow.collect(collector)
            } catch (e: AbortFlowException) {
                // Only this collector's own abort is swallowed. Aborts from other flows propagate.
                if (e.owner !== collector) throw e
            }

            if (result === qp.i.a) throw NoSuchElementException("Expected at least one element")
            return result
        }

        @JvmStatic
        fun Any?.appendToList(value: Any?): Any? {
            // null becomes the value itself, and a single value becomes a two-element list. An
            // existing ArrayList, including a lone value that is one, is appended to in place and
            // returned.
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


        @JvmStatic
        fun findPolymorphicEncoder(
            polyHolder: aq.b<*>,
            encoder: Encoder,
            value: Any
        ): wp.g_2<*> {
            val serializer = encoder.serializersModule.d(polyHolder.a(), value)
            if (serializer == null) {
                val subClass = value::class
                val baseClass = polyHolder.a()
                // Anonymous classes have no simpleName, so toString() names them.
                aq.g1_2.e(subClass.simpleName ?: subClass.toString(), baseClass)
            }
            return serializer
        }

        // Spreads the bits of a hash code.
        @JvmStatic
        fun mixHash(hash: Int): Int {
            var h = hash
            h *= -0x3361d2af
            h = h.rotateLeft(15)
            h *= 0x1b873593
            return h
        }

        @JvmStatic
        fun hashOf(value: Any?) = mixHash(value?.hashCode() ?: 0)


        // Emits the value, then stops the flow owned by the collector.
        @JvmStatic
        suspend fun emitAndAbort(collector: pp.e_2<Any?>, value: Any?) {
            collector.emit(value)
            throw AbortFlowException(collector)
        }


        @JvmStatic
        fun toExecutor(dispatcher: CoroutineDispatcher): Executor =
            dispatcher.asExecutor()


        // Collects the flow into the collector; returns an upstream failure, rethrows downstream ones.
        @JvmStatic
        suspend fun collectCatching(flow: pp.d_2<Any?>, collector: pp.e_2<Any?>): Throwable? {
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
                // An exception the collector itself threw is rethrown unchanged.
                if (downstream != null && downstream == e) throw e
                val job = coroutineContext[mp.i1_2.b.a]
                // The job's own cancellation cause is rethrown as is.
                if (job != null && job.isCancelled && job.d() == e) throw e
                // A failure with no downstream exception came from upstream and is returned, not
                // thrown.
                if (downstream == null) return e
                // Upstream cancellation after a downstream failure: the downstream error stays
                // primary.
                if (e is CancellationException) {
                    downstream.addSuppressed(e)
                    throw downstream
                }
                // Otherwise the upstream failure is primary, with the downstream one suppressed.
                e.addSuppressed(downstream)
                throw e
            }
            return null
        }


        @JvmStatic
        fun hasNoGetter(value: `in`.h0_2): Boolean = value.getter == null

    }


    fun mapCategory(
        category: com.usercentrics.sdk.models.settings.a_2,
        headerToggle: dg.b?,
        toggleMediator: dg.d_2
    ): qf.e_2 {
        // A header row is built only when category.d is present.
        val headerRow = category.d?.let {
            pf.o_2(it, headerToggle)
        }

        val minOne = category.f?.map { sub ->
            val toggle = toggleMediator.a(category.a, sub)
            pf.o_2(sub, toggle)
        }

        // Services map to one row each with an optional toggle. For ve.m0_2, the e.c row is always
        // added, and the second row only when e.d is not blank.
        val rows = when (val e = category.e) {
            is ve.k0_2 -> e.b.map { service ->
                qf.l(service.a, service.d, service.b_4?.let {
                    pf.o_2(it, toggleMediator.a(service.a, it))
                })
            }
            is ve.m0_2 -> mutableListOf<qf.h_2>(qf.i(null, e.c)).apply {
                if (e.d.isNotBlank()) add(qf.i(e.b, e.d))
            }
            else -> emptyList()
        }


        return qf.e_2(
            category.a,
            category.b,
            category.c,
            headerRow,
            rows,
            minOne
        )

    }


    /**
     * Kind 9 makes construct() return an ArrayList. storageManager.f() runs once here.
     */
    constructor(storageManager: xo.l) : this(9) {
        storageManager.f()
    }

}
