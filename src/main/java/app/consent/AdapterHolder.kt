/*
 * Holds one delegate object and exposes it through several unrelated interfaces: a task success
 * listener, an error listener, a provider, a flow, a key-value wrapper, a REST wrapper, a
 * hashed-key cache and a consent-history mapper. Which constructor ran decides what the delegate
 * is, and `kind` records it. Each method casts `delegate` to the one type it needs. Calling a
 * method that does not match the delegate therefore throws ClassCastException. No other state is
 * shared, and no call order is required.
 */
package app.consent

import android.content.Context
import android.util.Log
import com.bumptech.glide.load.Key
import com.bumptech.glide.util.LruCache
import com.bumptech.glide.util.Util
import com.google.android.gms.tasks.OnSuccessListener
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import dagger.internal.Factory
import storage.KeyValueStorage
import g7.TaskResult
import ge.DateTime
import callbacks.ErrorListener
import app.consent4.HttpResponse
import app.consent4.RestClient
import i8.PayloadRunnable
import i8.QueuedTask
import it.appideas.totaldownloader.R
import it.ixnenex.tdownloader.advancedsearch.CloudArchivesSearchAdvancedViewController
import java.io.File
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.inject.Provider
import ui.toast.ToastHelper
import pp.FlowBase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow
import app.model.ConsentHistory
import app.model.ConsentHistoryEntry
import app.model.ConsentType
import app.model.LegacyConsent

/**
 * The secondary constructors fix `kind` to 7 for settings, 11 for a REST client and 5 for the key
 * cache. The primary constructor takes any kind the caller passes.
 */
open class AdapterHolder : OnSuccessListener<TaskResult>, Factory<Any?>, Flow<Any?>, FlowBase<Any?>, ErrorListener {
    /**
     * Only get() reads this value, and only to tell kind 4 apart from every other kind.
     */
    val kind: Int
    val delegate: Any?

    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    constructor(settings: UsercentricsSettings) {
        this.kind = 7
        this.delegate = settings
    }

    constructor(restClient: RestClient) {
        this.kind = 11
        this.delegate = restClient
    }

    constructor() {
        this.kind = 5
        // Glide's LruCache evicts the least recently used entries once its size passes 1000. Each
        // cached hex string counts as one unit by default.
        this.delegate = LruCache<Key, String>(1000)
    }

    /**
     * The task result is ignored. The queued task's payload is wrapped in a runnable and handed to
     * that task's own executor.
     */
    override fun onSuccess(result: TaskResult) {
        val executorTask = delegate as QueuedTask
        val runnable = PayloadRunnable(executorTask.payload)
        executorTask.executor.execute(runnable)
    }

    override fun onError() {
        val controller = delegate as CloudArchivesSearchAdvancedViewController
        val context = controller.activity
        // The toast uses white text on the archive_primary_dark colour, both read from the
        // controller's activity resources.
        ToastHelper.makeCustomToast(
            context,
            context.getString(R.string.error_configure_cloud_service),
            null,
            controller.activity.getResources().getColor(R.color.white),
            controller.activity.getResources().getColor(R.color.archive_primary_dark),
            0,
            false
        ).show()
    }

    val crashlyticsDirectory: File?
        get() {
            // The directory name starts with a dot and lives under the app's private files
            // directory. An existing path is returned as is.
            val file = File((delegate as Context).getFilesDir(), ".com.google.firebase.crashlytics")
            // If the directory exists, mkdirs is skipped. If it is missing and cannot be created,
            // a warning is logged and null is returned instead of a File.
            if (!file.exists() && !file.mkdirs()) {
                Log.w("FirebaseCrashlytics", "Couldn't create file", null)
                return null
            }
            return file
        }

    /**
     * This method, getUsPrivacyString and setUsPrivacyString all share the same storage key, so a
     * remove here makes the getter fall back to "".
     */
    fun clearUsPrivacyString() {
        (delegate as KeyValueStorage).remove("IABUSPrivacy_String")
    }

    fun fetch(url: String): HttpResponse {
        return (delegate as RestClient).get(url, null)
    }

    /**
     * Collection is forwarded unchanged to the wrapped flow, so this holder emits exactly what
     * that flow emits.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) = (delegate as Flow<Any?>).collect(collector)

    // Returns the SHA-256 hex digest of the key, cached per key.
    fun getSafeKey(key: Key): String? {
        // The lookup and the later put each take the cache lock, but hashing runs outside it. Two
        // threads that miss on the same key at once both compute the same digest, and the second
        // put just overwrites it.
        val cache = delegate as LruCache<Key, String>
        var safeKey: String? = synchronized(cache) {
            cache.get(key)
        }
        if (safeKey == null) {
            try {
                val messageDigest = MessageDigest.getInstance("SHA-256")
                key.updateDiskCacheKey(messageDigest)
                // The key writes its own bytes into the digest. The 32-byte SHA-256 result becomes
                // a 64-character lowercase hex string.
                safeKey = Util.sha256BytesToHex(messageDigest.digest())
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }
            synchronized(cache) {
                cache.put(key, safeKey)
            }
        }
        // If either caught exception fires, no digest is produced and null is returned.
        return safeKey
    }

    fun getUsPrivacyString() = (delegate as KeyValueStorage).getString("IABUSPrivacy_String", "")

    /**
     * With kind 4 the delegate itself is returned. Any other kind treats the delegate as a
     * Provider of a Context and returns that context's package name, throwing NullPointerException
     * if the name is null.
     */
    override fun get(): Any? {
        return when (kind) {
            4 -> delegate
            else -> {
                val packageName = ((delegate as Provider<*>).get() as Context).packageName
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                packageName
            }
        }
    }

    /**
     * Each legacy history entry becomes a ConsentHistoryEntry with the same status, a label from
     * the settings and a formatted date. The overall legacy status is copied onto the result.
     */
    fun toConsentHistory(legacyConsent: LegacyConsent): ConsentHistory {
        val entries = legacyConsent.history.map { entry ->
            val status = entry.status
            val settings = delegate as UsercentricsSettings
            val type = entry.type
            // Label choice: status true with IMPLICIT gives J0, false with IMPLICIT gives I0,
            // false with EXPLICIT gives U. Everything else, such as true with EXPLICIT, falls
            // through to f0.
            val text = if (status && type == ConsentType.IMPLICIT) {
                settings.a.J0
            } else if (!status && type == ConsentType.IMPLICIT) {
                settings.a.I0
            } else if (!status && type == ConsentType.EXPLICIT) {
                settings.a.U
            } else {
                settings.a.f0
            }
            val dateTime = DateTime(entry.timestampInMillis)
            // The entry's millisecond timestamp is wrapped in DateTime and formatted with its
            // shared local date format.
            val date = DateTime.localDateFormat.format(dateTime.calendar.time)
            ConsentHistoryEntry(status, text, date)
        }
        return ConsentHistory(entries, legacyConsent.status)
    }

    fun setUsPrivacyString(value: String) {
        (delegate as KeyValueStorage).saveString("IABUSPrivacy_String", value)
    }
}
