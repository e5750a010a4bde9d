/*
 * Gathers many unrelated callback interfaces in one class. The integer variant, fixed at
 * construction, picks the branch taken by apply and g, while the other overrides ignore it. The Rx
 * apply turns a Boolean list into an all-true result, archive metadata into image sources, a
 * SQLite database into rows read from transport contexts, a string into a Uri, or a Boolean into a
 * value, a failure or a Single. The companion object holds stateless helpers that check or remap
 * small integer codes, build strings, log, and load exception handlers through ServiceLoader.
 */
package it.ixnenex.tdownloader.archive

import android.content.Context
import android.content.pm.ApplicationInfo
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.util.Log
import app.billing.RemoteConfigInitializer
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.util.ExoFlags
import com.google.android.exoplayer2.util.ListenerSet
import com.ironsource.sdk.utils.Logger
import com.smaato.sdk.core.errorreport.Report
import com.smaato.sdk.core.remoteconfig.publisher.Param
import com.smaato.sdk.core.util.fi.Predicate
import it.ixnenex.tdownloader.model.FileMetadataArchive
import timber.log.Timber
import java.util.Arrays
import java.util.ServiceConfigurationError
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Shared callback implementation; [variant] selects the behaviour of the callbacks that depend on it.
 */
class DispatchHandler(@JvmField val variant: Int) : io.reactivex.functions.Function<Any, Any>,
    app.ads4.DismissCallback,
    io.reactivex.functions.Action, ListenerSet.IterationFinishedEvent<Any>, Predicate<Param>, ExtractorsFactory, io.reactivex.functions.Consumer<Throwable>,
    io.realm.RealmObjectSchema.Function {

    override fun accept(o: Throwable) {
        // Every error delivered here is wrapped in a generic exception that keeps the original
        // as its cause.
        throw Exception("error in realm", o)
    }

    override fun apply(o: Any): Any {
        // Variants 0, 1, 5, 10, 11 and 12 have their own branches. Any other value, including
        // those that g uses, falls to the last branch, which expects a Boolean.
        when (variant) {
            0 -> {
                // True only when every element of the list is true
                val iterator = (o as List<*>).iterator()
                while (iterator.hasNext()) {
                    if (!(iterator.next() as Boolean)) {
                        return false
                    }
                }
                // An empty list reaches here without any element being checked, so it yields true.
                return true
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val archives = o as List<FileMetadataArchive>
                // The result holds one ArchiveImageSource per archive, in the input order.
                val resultList = ArrayList<ArchiveImageSource>()
                for (archive in archives) {
                    resultList.add(ArchiveImageSource(archive))
                }
                return resultList
            }
            5 -> {
                // The join keeps only contexts that at least one event row references, and
                // distinct drops repeats when a context has several events. The empty array means
                // the query takes no bind arguments.
                val cursor: Cursor = (o as SQLiteDatabase).rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOf<String>()
                )
                val list = ArrayList<Any>()
                try {
                    while (cursor.moveToNext()) {
                        val builder: e3.j_2.a_2 = e3.s_2.a()
                        // Column 1 is backend_name and column 2 is priority. Column 0, the id, is
                        // selected but not read here.
                        builder.b(cursor.getString(1))
                        builder.c(o3.a_2.b(cursor.getInt(2)))
                        val extras = cursor.getString(3)
                        // Extras are stored as Base64 text, and flag 0 is Base64.DEFAULT. A null
                        // column leaves the field null instead of being decoded.
                        builder.b = if (extras == null) null else Base64.decode(extras, 0)
                        list.add(builder.a())
                    }
                } finally {
                    // Closing in finally releases the cursor even when decoding or building a row
                    // throws.
                    cursor.close()
                }
                return list
            }
            10 -> return Uri.parse(o as String)
            11 -> {
                // Variants 11 and 12 act as guards: false throws a plain Exception so the Rx chain
                // errors, and true passes through unchanged.
                if (!(o as Boolean)) {
                    throw Exception()
                }
                return true
            }
            12 -> {
                if (!(o as Boolean)) {
                    throw Exception()
                }
                return true
            }
            else -> {
                // True maps straight to Single.just(true). False first calls
                // RemoteConfigInitializer.getInstance(), discards its result, and then yields
                // Single.just(false).
                val single = if (o as Boolean) {
                    io.reactivex.Single.just(true)
                } else {
                    RemoteConfigInitializer.getInstance()
                    io.reactivex.Single.just(false)
                }
                return single
            }
        }
    }

    override fun invoke(listener: Any, flags: ExoFlags) {
    }

    override fun createExtractors(): Array<Extractor> {
        // A new one-element array is built on every call.
        return arrayOf<Extractor>(x3.a_2())
    }

    override fun apply(obj: io.realm.DynamicRealmObject) {
        // Every object passed in gets a new random UUID string in its uuid field, so no two
        // objects share a value.
        obj.setString("uuid", UUID.randomUUID().toString())
    }

    fun f(context: Context): String {
        val applicationInfo: ApplicationInfo? = context.applicationInfo
        // Returns minSdkVersion as decimal text, or an empty string when the context has no
        // application info.
        return if (applicationInfo != null) applicationInfo.minSdkVersion.toString() else ""
    }

    fun fromBundle(bundle: Bundle): com.applovin.exoplayer2.g_2 {
        return com.applovin.exoplayer2.h.a.a_2.a(bundle)
    }

    fun g(enabled: Boolean) {
        // Variant 7 starts a periodic task, and every other variant only sets a flag. A false
        // argument does nothing in either case.
        when (variant) {
            7 -> if (enabled) {
                val handlerClass = n2.c_2::class.java
                // Locking on the class object serializes concurrent enabling calls across all
                // instances, not just this one.
                synchronized(handlerClass) {
                    if (!p2.a_2.b(handlerClass)) {
                        try {
                            // Only the first enabling call starts the periodic task
                            if (!n2.c_2.a.getAndSet(true)) {
                                if (x1.x_2.b()) {
                                    n2.c_2.a()
                                }
                                if (!p2.a_2.b(n2.a_2::class.java)) {
                                    try {
                                        // Runs the task at once and then every 500 ms. A throw
                                        // while scheduling goes to p2.a_2.a with that class
                                        // instead of propagating.
                                        n2.a_2.b.scheduleAtFixedRate(n2.a_2.d, 0L, 500L, TimeUnit.MILLISECONDS)
                                    } catch (e: Throwable) {
                                        p2.a_2.a(n2.a_2::class.java, e)
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            p2.a_2.a(handlerClass, e)
                        }
                    }
                }
            }
            else -> if (enabled) {
                x1.i.n = true
            }
        }
    }

    override fun onDismiss() {
    }

    override fun run() {
        // Runs when the Rx Action completes and only writes a debug log.
        Timber.d("onComplete")
    }

    override fun test(o: Param): Boolean {
        return Report.b(o)
    }

    companion object {
        @JvmStatic
        fun ordinalOf(value: Int): Int {
            // Remaps 1, 2, 3, 4 to 1, 0, 3, 2, so an input of 4 gives 2. Any other input throws
            // NullPointerException instead of returning a default.
            when (value) {
                1 -> return 1
                2 -> return 0
                3 -> return 3
                4 -> return 2
            }
            throw NullPointerException()
        }

        @JvmStatic
        fun checkFourValued(value: Int): Int {
            // Returns 1 to 4 unchanged and throws for anything else, so the call works only as a
            // range check.
            when (value) {
                1 -> return 1
                2 -> return 2
                3 -> return 3
                4 -> return 4
            }
            throw NullPointerException()
        }

        @JvmStatic
        fun checkTwoValued(value: Int): Int {
            // Same check as above, limited to 1 and 2.
            when (value) {
                1 -> return 1
                2 -> return 2
            }
            throw NullPointerException()
        }

        @JvmStatic
        fun hashCombine(value: Int, offset: Int, multiplier: Int): Int {
            // Int.hashCode() is the value itself, so hashCombine(3, 2, 31) gives (3 + 2) * 31 =
            // 155. The arithmetic wraps silently on overflow.
            return (value.hashCode() + offset) * multiplier
        }

        @JvmStatic
        fun logAndCreateData(
            prefix: String,
            middle: String,
            suffix: String,
            tag: String,
            data: String
        ): com.ironsource.sdk.data.f_2 {
            // The logged text comes from prefix, middle and suffix only, while the returned object
            // wraps data, which is never logged.
            Logger.i(tag, StringBuilder(prefix).append(middle).append(suffix).toString())
            return com.ironsource.sdk.data.f_2(data)
        }

        @JvmStatic
        fun concat(capacity: Int, first: String, second: String, third: String): String {
            // Capacity only presizes the builder, and the result is the three strings joined
            // whatever their total length.
            return StringBuilder(capacity).append(first).append(second).append(third).toString()
        }

        @JvmStatic
        fun providers(): Iterator<kotlinx.coroutines.CoroutineExceptionHandler> {
            try {
                // Uses the handler interface's own class loader. The iterator is lazy, so provider
                // errors can still appear while iterating, after this try block has exited.
                return java.util.ServiceLoader.load(kotlinx.coroutines.CoroutineExceptionHandler::class.java, kotlinx.coroutines.CoroutineExceptionHandler::class.java.classLoader).iterator()
            } catch (e: Throwable) {
                // Any Throwable from loading is rethrown as ServiceConfigurationError, keeping the
                // original as its cause.
                throw ServiceConfigurationError(e.message, e)
            }
        }

        @JvmStatic
        fun logWarning(capacity: Int, value: Int, message: String, tag: String) {
            // The value is appended after the message, so message "count=" with value 3 logs
            // "count=3".
            Log.w(tag, StringBuilder(capacity).append(message).append(value).toString())
        }

        /** Throws a parameter null exception for [name] when [flag] is zero. */
        @JvmStatic
        fun checkParameterFlag(flag: Int, name: String) {
            if (flag == 0) {
                // Passing null makes checkNotNullParameter throw, while any nonzero flag returns
                // without effect.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, name)
            }
        }

        @JvmStatic
        fun errorCorrectionLevelOf(name: String?): Int {
            if (name == null) {
                throw NullPointerException("Name is null")
            }
            // Names map in the order L, M, Q, H to 1, 2, 3, 4, so "Q" gives 3. Matching is exact,
            // so a lowercase "q" reaches the IllegalArgumentException below.
            if (name == "L") {
                return 1
            }
            if (name == "M") {
                return 2
            }
            if (name == "Q") {
                return 3
            }
            if (name != "H") {
                throw IllegalArgumentException(
                    "No enum constant com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.".plus(name)
                )
            }
            return 4
        }
    }
}
