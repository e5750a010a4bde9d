/*
 * Packs two untyped slots, first and second, whose contents are set by the constructor chosen, and
 * each method casts them to the types its own role needs. The roles are playlist download and
 * rename actions, a serializer cache, an install referrer listener, a flow that runs an action on
 * each value, annotation loading and class data lookup, stack trace trimming, subtitle cues and
 * event times, event message encoding, consent and remote config calls, int and boolean maps, and
 * logging. A method called on an instance built for another role fails at its first cast. The
 * companion keeps one lazily created shared instance plus static helpers for an OM SDK script and
 * impression events.
 */
package ads.player

import android.os.RemoteException
import android.util.Log

import scheduling.SchedulerProvider

import binaryclass.AnnotationLoader
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinClassFinder
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinClassFinderKt
import binaryclass.DescriptorResolver

import callbacks.ConfigCallback
import callbacks.ResultCallback

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.facebook.internal.p_2
import com.google.android.exoplayer2.metadata.emsg.EventMessage
import com.iab.omid.library.displayio.adsession.AdEvents
import com.iab.omid.library.displayio.adsession.AdSession

import consentlog.ConsentLogger
import consentremote.FetchConfigBlock
import consentremote.FetchSettingsBlock
import consentstore.ConsentStorage
import consentui.UiLayer

import shield.ShieldHandler

import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.Subtitle

import dates.DateTime

import diagnostics.StackTraces

import app.billing.ActionDispatcher
import app.billing.MultiTaskHandler

import endpoints.ServiceUrls

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow

import app.media2.InterstitialLoader

import it.ixnenex.tdownloader.abstractclass.BaseController
import it.ixnenex.tdownloader.model.PlayListGroupEntry
import it.ixnenex.tdownloader.model.PlayListTrackEntry
import it.ixnenex.tdownloader.playlists.PlayListCatalogDetailsTrackController
import it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewController

import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

import kotlin.reflect.KClass

import kotlinx.serialization.KSerializer

import logsinks.LogSink

import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.Util

import kotlin.reflect.jvm.internal.impl.name.ClassId

import app.media2.PlaylistPresenter
import app.media2.PlaylistsView
import app.media2.PresenterResultHandler

import requests.ErrorRelay
import requests.FailureHandler
import requests.RequestClient
import requests.RequestResult

import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

import app.prefs.AppExecutor
import serialcache.CacheEntry

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.MetadataVersion

import taskrunner.TaskRunner

import analytics.Sdk
import tasks.PendingTask


import trimming.MiddleTrimmer
import trimming.TrimmingStrategy

/**
 * Holds two values whose roles depend on the constructor used, and implements several
 * unrelated callbacks on top of them.
 */
class ServiceHub : KotlinJvmBinaryClass.AnnotationVisitor, ClassDataFinder, TrimmingStrategy,
    InstallReferrerStateListener, Subtitle, Flow<Any?> {

    /**
     * Contents depend on the constructor: an entry, an encoder buffer, a map, a thread-local tag,
     * a factory, a logger, a client or a flow.
     */
    @JvmField
    var first: Any? = null

    /**
     * The partner of first, such as a controller, a wrapping stream, a cache, a times array, a
     * storage object, a task runner or a list of sinks.
     */
    @JvmField
    var second: Any? = null

    /**
     * The order is swapped against the generic constructor, so the controller lands in second and
     * the entry in first, which is where downloadTrack and onNameEntered read them.
     */
    constructor(controller: BaseController?, realmData: PlayListGroupEntry?) {
        second = controller
        first = realmData
    }

    /**
     * Keeps the given order, so any role's pair can be passed straight through.
     */
    constructor(obj1: Any?, obj2: Any?) {
        first = obj1
        second = obj2
    }

    // 9: event message encoder buffers, 13: int and boolean maps, otherwise logging state.
    constructor(mode: Int) {
        when (mode) {
            9 -> {
                // The 512 is only a starting capacity; DataOutputStream wraps this same stream, so
                // everything serializeEventMessage writes ends up in first.
                val stream = ByteArrayOutputStream(512)
                first = stream
                second = DataOutputStream(stream)
            }
            13 -> {
                HashMap<Any?, Any?>()
                // first serves putInt and getIntFromMap, second serves setFlag and getBooleanFlag.
                first = HashMap<String?, Int>()
                second = HashMap<String?, Boolean?>()
            }
            else -> {
                // Any mode other than 9 or 13 lands here: logError reads and clears the per-thread
                // tag in first, and writeLog walks the sinks in second.
                first = ThreadLocal<String?>()
                second = ArrayList<LogSink>()
            }
        }
    }

    /**
     * The factory in first runs only on a cache miss in get; second maps each Java class to an
     * entry holding that class's results.
     */
    constructor(compute: (KClass<Any>, ArrayList<Any?>) -> KSerializer<Any>?) {
        first = compute
        second = ConcurrentHashMap<Class<*>, CacheEntry>()
    }

    constructor(titleDescription: String, title: String) {
        first = titleDescription
        second = title
    }

    /**
     * Leaves both slots null; getInstance builds the shared instance with it, so that instance
     * must not be used with methods that cast the slots.
     */
    constructor()

    /**
     * Needs a PlayListCatalogDetailsTrackController in second and a PlayListTrackEntry in first,
     * and shows progress before the work starts.
     */
    fun downloadTrack() {
        val controller = second as PlayListCatalogDetailsTrackController
        val presenter = controller.presenter as InterstitialLoader
        val group = controller.playlistGroup
        if (presenter.view != null) {
            presenter.view!!.showProgress()
        }
        val trackId = (first as PlayListTrackEntry).id
        val groupId = group.id
        val task = MultiTaskHandler(presenter, trackId, groupId, 9)
        val value: Single<Any?> = Single.create(task)
        SchedulerProvider.getInstance()
        // The task runs on the io scheduler and its result is delivered on the main thread to the
        // presenter's handler with code 1.
        val scheduled = AppExecutor.observeOnMainThread(value.subscribeOn(Schedulers.io()))
        val handler = PresenterResultHandler(presenter, 1)
        // RxJava's placeholder error consumer, which passes any error on to the global RxJava
        // error handler instead of the presenter.
        val onError: Consumer<Throwable> = Functions.ON_ERROR_MISSING
        val observer = scheduled.subscribe(handler, onError)
        // Keeping the Disposable in the presenter lets the subscription be disposed together with
        // the presenter's others.
        presenter.disposables.add(observer)
    }

    /**
     * A two-level cache: one entry per Java class, then one Result per list of type arguments, so
     * the factory runs once per distinct pair unless two threads miss together.
     */
    fun get(key: KClass<Any>, types: ArrayList<Any?>): Result<KSerializer<Any>?> {
        val cache = second as ConcurrentHashMap<Class<*>, CacheEntry>
        val javaClass = key.java
        var entry = cache[javaClass]
        if (entry == null) {
            entry = CacheEntry()
            // putIfAbsent makes racing callers share whichever entry was stored first, dropping
            // the one built here.
            val existing = cache.putIfAbsent(javaClass, entry)
            if (existing != null) {
                entry = existing
            }
        }
        val serializers = entry.serializers as ConcurrentHashMap<ArrayList<Any?>, Result<KSerializer<Any>?>>
        var result = serializers[types]
        if (result == null) {
            // runCatching turns a thrown exception into a failed Result, so a failing factory is
            // cached and its failure is returned again without retrying.
            val computed = runCatching {
                (first as (KClass<Any>, ArrayList<Any?>) -> KSerializer<Any>?)(key, types)
            }
            result = computed
            // If another thread stored a result meanwhile, that one is returned, so every caller
            // for the same key sees the same Result.
            val existing = serializers.putIfAbsent(types, computed)
            if (existing != null) {
                result = existing
            }
        }
        return result
    }

    /**
     * Needs a PlaylistsCatalogViewController in second and a PlayListGroupEntry in first; runs
     * like downloadTrack but with ActionDispatcher and handler code 2.
     */
    fun onNameEntered(name: String?) {
        val presenter = (second as PlaylistsCatalogViewController).presenter as PlaylistPresenter
        if (presenter.view != null) {
            (presenter.view as PlaylistsView).showProgress()
        }
        val groupId = (first as PlayListGroupEntry).id
        val task = ActionDispatcher(presenter, name, groupId, 14)
        val value: Single<Any?> = Single.create(task)
        SchedulerProvider.getInstance()
        val scheduled = AppExecutor.observeOnMainThread(value.subscribeOn(Schedulers.io()))
        val handler = PresenterResultHandler(presenter, 2)
        val onError: Consumer<Throwable> = Functions.ON_ERROR_MISSING
        scheduled.subscribe(handler, onError)
    }

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        // When the shield handler reports this object as crashing, the callback does nothing; any
        // other throwable below is passed to it instead of escaping.
        if (ShieldHandler.isCrashing(this)) {
            return
        }
        try {
            if (responseCode == 0) {
                val details: ReferrerDetails
                try {
                    // A RemoteException ends the callback before the preference is written, so the
                    // flag stays unset.
                    details = (first as InstallReferrerClient).installReferrer
                } catch (e: RemoteException) {
                    return
                }
                val referrer = details.installReferrer
                // Only referrers containing either substring are forwarded to second; null or
                // other referrers are skipped, but the flag is still written.
                if (referrer != null && (referrer.contains("fb") || referrer.contains("facebook"))) {
                    (second as p_2).a(referrer)
                }
                Sdk.getApplicationContext()
                    .getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                    .putBoolean("is_referrer_updated", true).apply()
            } else if (responseCode == 2) {
                // Code 2 also marks the referrer as updated without reading it; any code other
                // than 0 or 2 writes nothing.
                Sdk.getApplicationContext()
                    .getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                    .putBoolean("is_referrer_updated", true).apply()
            }
        } catch (e: Throwable) {
            ShieldHandler.handleThrowable(this, e)
        }
    }

    // Nothing to do when the referrer service disconnects.
    override fun onInstallReferrerServiceDisconnected() {
    }

    /**
     * Values from the flow in first go through the suspend action in second before the collector
     * sees them, so an exception in the action stops the collection.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each value goes through the action in second, then on to the collector (as onEach).
        (first as Flow<Any?>).collect { (second as suspend (Any?) -> Unit)(it); collector.emit(it) }
    }

    /**
     * Each visited annotation is handed to the loader in first, together with the list in second
     * that gathers what is loaded.
     */
    override fun visitAnnotation(
        classId: ClassId,
        source: SourceElement
    ): KotlinJvmBinaryClass.AnnotationArgumentVisitor? =
        AnnotationLoader.loadAnnotation(first as AnnotationLoader, classId, source, second as ArrayList<Any?>)

    // No annotation of the class needs anything done once all are visited.
    override fun visitEnd() {}

    // Stack traces longer than 1024 frames are shortened by the strategies in turn.
    override fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Example: 800 frames come back unchanged; 3000 frames go through the strategies.
        if (elements.size <= 1024) {
            return elements
        }
        val strategies = first as Array<TrimmingStrategy>
        var trimmed = elements
        // Strategies run in array order, and the loop stops as soon as a result has 1024 frames or
        // fewer.
        for (strategy in strategies) {
            if (trimmed.size <= 1024) {
                break
            }
            trimmed = strategy.trim(elements)
        }
        // Only if every strategy left more than 1024 frames does the middle trimmer in second get
        // the last result.
        return if (trimmed.size > 1024) (second as MiddleTrimmer).trim(trimmed) else trimmed
    }

    override fun getCues(timeUs: Long): List<Cue> {
        // binarySearchFloor finds the last event time not after timeUs, or -1 before the first;
        // with times [0, 1000, 2000] and timeUs 1500 it gives index 1, so the cue at first[1] is
        // used.
        val index = Util.binarySearchFloor(second as LongArray, timeUs, true, false)
        if (index != -1) {
            val cue = (first as Array<Cue>)[index]
            // Cue.EMPTY marks a time with nothing shown, so it yields an empty list just as a time
            // before the first event does.
            if (cue !== Cue.EMPTY) {
                return Collections.singletonList(cue)
            }
        }
        return Collections.emptyList()
    }

    override fun getEventTime(index: Int): Long {
        // Both checks throw IllegalArgumentException for indices outside the array in second.
        Assertions.checkArgument(index >= 0)
        val eventTimes = second as LongArray
        Assertions.checkArgument(index < eventTimes.size)
        return eventTimes[index]
    }

    override fun getEventTimeCount(): Int {
        return (second as LongArray).size
    }

    override fun getNextEventTimeIndex(timeUs: Long): Int {
        val eventTimes = second as LongArray
        // binarySearchCeil finds the first time strictly after timeUs; with [0, 1000, 2000],
        // timeUs 1000 gives 2, and 2000 gives 3, which equals the size and so becomes -1.
        val index = Util.binarySearchCeil(eventTimes, timeUs, false, false)
        return if (index >= eventTimes.size) -1 else index
    }

    fun serializeEventMessage(eventMessage: EventMessage): ByteArray {
        val byteStream = first as ByteArrayOutputStream
        // reset lets the same buffer be reused for each message; toByteArray below returns a copy,
        // so earlier results are not overwritten.
        byteStream.reset()
        val dataStream = second as DataOutputStream
        try {
            // Layout: scheme URI and value each end in a zero byte (a null value is written as
            // empty), then duration and id as 8-byte big-endian longs, then the raw message data.
            dataStream.writeBytes(eventMessage.schemeIdUri)
            dataStream.writeByte(0)
            val value = eventMessage.value
            dataStream.writeBytes(value ?: "")
            dataStream.writeByte(0)
            dataStream.writeLong(eventMessage.durationMs)
            dataStream.writeLong(eventMessage.id)
            dataStream.write(eventMessage.messageData)
            dataStream.flush()
            return byteStream.toByteArray()
        } catch (e: IOException) {
            // The streams write to memory, so an IOException is rethrown unchecked.
            throw RuntimeException(e)
        }
    }

    fun loadRemoteConfig(domain: String?, handleJsonCallback: ConfigCallback?, onError: FailureHandler?) {
        val block = FetchSettingsBlock(this, domain, null)
        // The task runner in second runs the block, and failure and success listeners are attached
        // to the task it returns.
        val task: PendingTask = (second as TaskRunner).run(block)
        task.addFailureListener(FailureHandler(onError, 2))
        task.addSuccessListener(ResultCallback(2, handleJsonCallback, this))
    }

    fun shouldShowConsent(
        vendorsMivaNiaChanged: Boolean,
        newVendorAdded: Boolean,
        settingsVersionChanged: Boolean,
        consentMissing: Boolean,
        resurfaceTimerEnabled: Boolean,
        appSettingsVersion: Int,
        storedSettingsVersion: Int
    ): UiLayer {
        // With stored version 2, app version 4, a settings version change and no vendor changes,
        // no layer is shown; with stored version 3 and the same flags, the settings cause is
        // logged and FIRST_LAYER is returned.
        val isSettingsChange = storedSettingsVersion == 2 && appSettingsVersion == 4
        val noVendorChanges = !vendorsMivaNiaChanged && !newVendorAdded
        var result = UiLayer.NONE
        if (!isSettingsChange || !settingsVersionChanged || !noVendorChanges) {
            val firstLayer = UiLayer.FIRST_LAYER
            val logger = first as ConsentLogger
            // Only the first matching cause is logged, checked in this order.
            if (settingsVersionChanged) {
                logger.debug("SHOW_CMP cause: Settings version has changed", null)
            } else if (consentMissing) {
                logger.debug(
                    "SHOW_CMP cause: [TCF] This user has not yet provided consent (not even on GDPR services)",
                    null
                )
            } else if (vendorsMivaNiaChanged) {
                logger.debug(
                    "SHOW_CMP cause: [TCF] The 'Resurface UI' option is enabled and selected vendors include undisclosed or changes in their declared Legal Basis",
                    null
                )
            } else if (newVendorAdded) {
                logger.debug(
                    "SHOW_CMP cause: [TCF] The 'Resurface UI' option is enabled and a new vendor was added from the GVL",
                    null
                )
            } else {
                // With no other cause, the layer shows only if the resurface timer is on, a last
                // interaction time exists, and that time shifted by DateTime.add(2, 13) has
                // already passed.
                val lastUserAction = (second as ConsentStorage).lastInteractionTime()
                if (!resurfaceTimerEnabled || lastUserAction == null) {
                    return result
                }
                val maxTimeForUserAction = DateTime(lastUserAction).add(2, 13)
                // A current time not later than the shifted limit returns NONE without logging.
                if (DateTime().millis() <= maxTimeForUserAction.millis()) {
                    return result
                }
                logger.debug(
                    "SHOW_CMP cause: [TCF] The 'Resurface UI' option is enabled configured time has passed",
                    null
                )
            }
            result = firstLayer
        }
        return result
    }

    /**
     * A key that was never put gives 0.
     */
    fun getIntFromMap(paramName: String?): Int {
        val map = first as HashMap<String?, Int>
        if (map.containsKey(paramName)) {
            return map[paramName]!!
        }
        return 0
    }

    fun loadTranslations(language: String, map: Map<*, *>?): RequestResult {
        // For language "de" this asks for the base URL followed by
        // /translations/translations-de.json, with the map passed to the client in first as is.
        val url = "${(second as ServiceUrls).baseUrl()}/translations/translations-$language.json"
        return (first as RequestClient).fetch(url, map)
    }

    override fun findClassData(classId: ClassId): ClassData? {
        // Returns null when the class finder in first finds no binary class for the id; otherwise
        // the resolver in second reads its class data.
        val binaryClass = KotlinClassFinderKt.findKotlinClass(first as KotlinClassFinder, classId, MetadataVersion.INSTANCE) ?: return null
        binaryClass.classId == classId
        return (second as DescriptorResolver).readClassData(binaryClass)
    }

    fun fetchConfigAsync(statusCall: ResultCallback?, onError: (Throwable) -> Unit) {
        val block = FetchConfigBlock(this, null)
        // Runs like loadRemoteConfig, but failures go to the given function through ErrorRelay and
        // success to ConfigCallback.
        val task: PendingTask = (second as TaskRunner).run(block)
        task.addFailureListener(ErrorRelay(1, onError))
        task.addSuccessListener(ConfigCallback(statusCall, this))
    }

    fun getBooleanFlag(str: String?): Boolean {
        val hashMap = second as HashMap<String?, Boolean?>
        // A key that was never set reads as false.
        return hashMap.containsKey(str) && hashMap[str]!!
    }

    @Synchronized
    fun logError(logLevel: Int, exception: Exception?, message: String?, vararg args: Any?) {
        // A tag set on this thread applies to one message only: it is removed once read, so the
        // next call on this thread logs without a tag.
        val tags = first as ThreadLocal<String?>
        var tag = tags.get()
        if (tag != null) {
            tags.remove()
        } else {
            tag = null
        }
        // With no args the message is used as is, so percent signs in it are not treated as format
        // codes.
        writeLog(logLevel, tag, if (args.size != 0) java.lang.String.format(message, *args) else message, exception)
    }

    @Synchronized
    fun writeLog(logLevel: Int, tag: String?, message: String?, exception: Exception?) {
        // A message and an exception are joined as "message : stack trace"; an exception alone
        // uses only the stack trace text.
        var text = message
        if (exception != null && text != null) {
            text = text + " : " + StackTraces.asText(exception)
        }
        if (exception != null && text == null) {
            text = StackTraces.asText(exception)
        }
        if (text != null) {
            text.length
        }
        for (sink in second as ArrayList<LogSink>) {
            sink.javaClass
        }
    }

    fun setFlag(name: String?, value: Boolean?) {
        (second as HashMap<String?, Boolean?>)[name] = value
    }

    fun putInt(value: Int, key: String?) {
        (first as HashMap<String?, Int>)[key] = value
    }

    fun negate(b: Boolean): Boolean {
        return !b
    }

    companion object {

        /**
         * Shared instance, created with the no-argument constructor on the first getInstance call.
         */
        @JvmField
        var instance: ServiceHub? = null

        @JvmStatic
        fun loadOmsdkScript(): String {
            val resourceAsStream: InputStream? = ServiceHub::class.java.getResourceAsStream("/scripts/omsdk-v1.js")
            val charset = Charset.forName("UTF-8")
            val builder = StringBuilder()
            // Lines are read as UTF-8 and appended without separators, since readLine drops them.
            val reader = BufferedReader(InputStreamReader(resourceAsStream, charset))
            try {
                while (true) {
                    val line = reader.readLine() ?: break
                    builder.append(line)
                }
            } catch (e: IOException) {
                try {
                    reader.close()
                } catch (e1: IOException) {
                    e1.printStackTrace()
                }
                // An IOException while reading returns an empty string after closing the reader;
                // other throwables close it and are rethrown.
                return ""
            } catch (e: Throwable) {
                try {
                    reader.close()
                } catch (e1: IOException) {
                    e1.printStackTrace()
                }
                throw e
            }
            try {
                reader.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return builder.toString()
        }

        @JvmStatic
        fun getInstance(): ServiceHub {
            if (instance == null) {
                instance = ServiceHub()
            }
            return instance!!
        }

        @JvmStatic
        fun sendImpressionEvent(adSession: AdSession?, adEvents: AdEvents?) {
            // Without an ad session nothing is sent.
            if (adSession == null) {
                return
            }
            try {
                (adEvents ?: AdEvents.createAdEvents(adSession)).impressionOccurred()
                Log.i("com.brandio.ads.ads", "OM impression event")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
