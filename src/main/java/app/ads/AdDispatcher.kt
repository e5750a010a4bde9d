/*
 * Lets one class serve as an Rx function, consumer and bifunction, an extractor factory, a codec
 * selector, a component factory and a Realm schema function, with the constructor's integer type
 * choosing what most methods do. Callers must build it with the type code the receiving method
 * expects, because unlisted codes fall to a default branch or throw. The companion holds static
 * lookups between ad-unit codes, names and storage keys, plus small helpers that throw on missing
 * values or forward results to listeners.
 */
package app.ads

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import androidx.core.util.Pair
import analytics.ForegroundController
import analytics.Sdk
import app.billing.ConsentManager
import app.billing.RemoteConfigInitializer
import app.billing.SurveyStatusManager
import app.billing.TaskCallback
import app.callbacks.CallbackDispatcher
import app.consent.ErrorLogger
import com.applovin.mediation.adapters.b
import com.facebook.internal.j_2
import com.facebook.internal.l
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.inmobi.media.c5_2
import com.inmobi.media.z1_2
import com.inmobi.media.z2_2
import com.smaato.sdk.core.remoteconfig.publisher.Param
import com.smaato.sdk.core.util.fi.Function
import com.smaato.sdk.core.util.fi.FunctionUtils
import components.ComponentContainer
import components.ComponentFactory
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import fallback.FallbackExtractor
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.realm.DynamicRealmObject
import io.realm.RealmObjectSchema
import it.ixnenex.tdownloader.archive.DispatchHandler
import orientation.OrientationHelper
import io.reactivex.Single
import streamformats.PacketStreamExtractor
import streamformats.StreamExtractor
import java.util.UUID

class AdDispatcher(@JvmField val type: Int) : ComponentFactory,
    Function<Any, Any>,
    ExtractorsFactory,
    io.reactivex.functions.Function<Any, Any>,
    MediaCodecSelector,
    Consumer<Any?>,
    DrmSessionManager.DrmSessionReference,
    BiFunction<Any?, Any?, Any>,
    RealmObjectSchema.Function {
    override fun accept(p0: Any?) {
        // The cast throws ClassCastException for any non-null argument that is not a Throwable,
        // whatever the type.
        val e = p0 as Throwable?
        when (type) {
            10 -> {}
            14 -> Log.d("test", "test")
            24 -> Log.d("searchAdvanced", "error: $e")
            else -> throw Exception("error in realm")
        }
    }

    override fun apply(p0: Any, p1: Any): Any {
        // Joins the two results into one pair, and either cast throws if its argument has a
        // different non-null type.
        return Pair.create(p0 as ConsentManager.ConsentResult?, p1 as Boolean?)
    }

    override fun createExtractors(): Array<Extractor> {
        // Type 5 gives a StreamExtractor and type 6 a PacketStreamExtractor, and every other type
        // falls back to FallbackExtractor.
        return when (type) {
            5 -> arrayOf<Extractor>(StreamExtractor())
            6 -> arrayOf<Extractor>(PacketStreamExtractor())
            else -> arrayOf<Extractor>(FallbackExtractor())
        }
    }

    override fun create(p0: ComponentContainer?): Any {
        return FirebaseInstallationsRegistrar.a(p0)
    }

    override fun apply(p0: DynamicRealmObject) {
        // Every call passes a new random UUID string.
        // Minification dropped the field name from setString; "uuid" is inferred, as in
        // CallbackDispatcher.apply(DynamicRealmObject).
        p0.setString("uuid", UUID.randomUUID().toString())
    }

    fun fromBundle(p0: Bundle): com.applovin.exoplayer2.g_2 {
        return com.applovin.exoplayer2.h.a.a_2.a_3.a(p0)
    }

    fun g(p0: Boolean) {
        when (type) {
            22 -> {
                // The three registrations run only for type 22, when the flag is true and
                // ForegroundController reports enabled, and each pairs a handler with the
                // CrashReport, ErrorReport or AnrReport value.
                if (p0 && ForegroundController.isEnabled()) {
                    l.c(com.facebook.internal.k(CallbackDispatcher(3), j_2.b.CrashReport))
                    l.c(com.facebook.internal.k(b(28), j_2.b.ErrorReport))
                    l.c(com.facebook.internal.k(DispatchHandler(7), j_2.b.AnrReport))
                }
            }
            else -> {
                // Only touches the singleton; the value is not used
                val ignoredResult = Sdk.INSTANCE
            }
        }
    }

    override fun getDecoderInfos(
        p0: String,
        p1: Boolean,
        p2: Boolean
    ): List<MediaCodecInfo> {
        return MediaCodecUtil.getDecoderInfos(p0, p1, p2)
    }

    override fun release() {

    }

    override fun apply(p0: Any): Any {
        return when (type) {
            3 -> FunctionUtils.c(p0)
            // For these types a true input passes straight through as Single.just(true), while
            // false first calls RemoteConfigInitializer.getInstance() for its effect and then
            // emits false.
            7, 11, 15, 20 -> if (p0 as Boolean) {
                Single.just(true)
            } else {
                RemoteConfigInitializer.getInstance()
                Single.just(false)
            }
            17 -> (p0 as Param).name
            21 -> {
                // NoClassDefFoundError and UnsatisfiedLinkError are Errors, not Exceptions, so
                // they need their own catches, and all three cases report the failure and emit
                // false.
                try {
                    if (p0 as Boolean) {
                        Single.just(true)
                    } else {
                        Single.create(TaskCallback(SurveyStatusManager.getInstance(), 0))
                    }
                } catch (e: NoClassDefFoundError) {
                    ErrorLogger.report(e)
                    Single.just(false)
                } catch (e: UnsatisfiedLinkError) {
                    ErrorLogger.report(e)
                    Single.just(false)
                } catch (e: Exception) {
                    ErrorLogger.report(e)
                    Single.just(false)
                }
            }
            else -> {
                val activity = p0 as Activity
                val requestedOrientation = activity.requestedOrientation
                // Example: SCREEN_ORIENTATION_PORTRAIT is in the list and returns true,
                // SCREEN_ORIENTATION_UNSPECIFIED returns false, and SCREEN_ORIENTATION_BEHIND is
                // also absent and is handed on below.
                val isAllowed = requestedOrientation in listOf(
                    ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE,
                    ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT,
                    ActivityInfo.SCREEN_ORIENTATION_LOCKED,
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                    ActivityInfo.SCREEN_ORIENTATION_NOSENSOR,
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT,
                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE,
                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                )
                // Only the BEHIND case reaches OrientationHelper, with a new type-27 instance as
                // its second argument, so its result replaces the boolean.
                if (!isAllowed && requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND) {
                    OrientationHelper.checkOrientation(activity, AdDispatcher(27))
                } else {
                    isAllowed
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun typeName(type: Int) = when (type) {
            1 -> "interstitial"
            2 -> "banner"
            3 -> "infeed"
            4 -> "headline"
            5 -> "mediumrectangle"
            6 -> "interscroller"
            7 -> "rewardedvideo"
            8 -> "notype"
            else -> throw NullPointerException()
        }

        @JvmStatic
        fun mapType(type: Int) = when (type) {
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            5 -> 5
            6 -> 6
            7 -> 7
            else -> throw NullPointerException()
        }

        @JvmStatic
        fun keyFor(type: Int) = when (type) {
            1 -> "storage_version"
            2 -> "ccpa_timestamp_millis"
            3 -> "consents_buffer"
            4 -> "session_timestamp"
            5 -> "settings"
            6 -> "tcf"
            7 -> "session_buffer"
            8 -> "location"
            9 -> "locationTimeStamp"
            10 -> "ui_variant"
            11 -> "ab_testing_variant"
            12 -> "user_action_required"
            else -> throw NullPointerException()
        }

        @JvmStatic
        fun appendAll(
            stringBuilder: StringBuilder,
            first: Int,
            second: String,
            firstArray: StringBuffer,
            third: String
        ): StringBuilder {
            // The given builder is changed in place: with builder "a", first 5 and second "x" it
            // becomes "a5x", that text is added to firstArray, and a new builder holding third is
            // returned.
            stringBuilder.append(first)
            stringBuilder.append(second)
            firstArray.append(stringBuilder.toString())
            return StringBuilder(third)
        }

        @JvmStatic
        fun checkNotNull(
            first: Int,
            second: String
        ) {
            // Zero counts as missing, so checkNotNull(0, "id") throws "id must not be null" and
            // any other value returns silently.
            if (first == 0) {
                throw  NullPointerException(("$second must not be null"))
            }
        }

        @JvmStatic
        fun reportError(e: Exception, zRequestListener: z2_2) {
            // The exception is wrapped in a z1_2 before it is handed to the listener's a.
            zRequestListener.a(z1_2(e))
        }

        @JvmStatic
        fun deliverAdId(s: String?, target: c5_2, s1: String) {
            // s only names the value in the error message, and a null from l() throws before
            // target is called.
            val adId = com.inmobi.ads.controllers.a_2.l() ?: throw NullPointerException("$s must not be null")
            target.a(adId, s1)
        }

        @JvmStatic
        fun parseAdType(s: String?): Int {
            if (s == null) {
                throw NullPointerException("Name is null")
            }
            // Matching is exact and case-sensitive, so "banner" throws IllegalArgumentException
            // just like an unknown name.
            return when (s) {
                "INTERSTITIAL" -> 1
                "BANNER" -> 2
                "INFEED" -> 3
                "HEADLINE" -> 4
                "MEDIUMRECTANGLE" -> 5
                "INTERSCROLLER" -> 6
                "REWARDEDVIDEO" -> 7
                "NOTYPE" -> 8
                else -> throw IllegalArgumentException("No enum constant com.brandio.ads.ads.AdUnitType.$s")
            }
        }
    }
}
