/*
 * Gathers many small callbacks behind one class. The constructor value [a] selects what apply,
 * createExtractors and b produce, and the other interface methods act the same for every [a]. Most
 * of them forward their argument to a static hook elsewhere or do nothing. The companion object
 * holds stateless helpers that map small int codes, add up encoded sizes and build log or error
 * text.
 */
package com.applovin.impl.mediation.d

import android.net.UrlQuerySanitizer
import android.os.Bundle
import android.widget.RelativeLayout

import app.billing.RemoteConfigInitializer

import app.ads4.ClickListener
import com.applovin.impl.mediation.g_2
import com.applovin.mediation.adapters.ByteDanceMediationAdapter
import com.criteo.publisher.d0_2
import com.criteo.publisher.f0_2
import com.criteo.publisher.h_2
import com.google.android.gms.internal.measurement.zzjj
import com.google.android.gms.measurement.internal.zzgi
import com.google.protobuf.CodedOutputStream
import com.inmobi.media.c5_2
import com.inmobi.media.z1_2
import com.inmobi.media.z2_2
import com.mbridge.msdk.foundation.tools.aa_2
import com.smaato.sdk.core.dnsbasedresource.ExpirationBasedDnsResourceCache
import com.smaato.sdk.core.util.TextUtils
import com.smaato.sdk.core.util.fi.Function
import com.smaato.sdk.core.util.fi.Predicate
import com.unity3d.services.ads.token.INativeTokenGeneratorListener
import com.unity3d.services.ads.token.InMemoryTokenStorage
import com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker
import com.unity3d.services.core.webview.bridge.Invocation
import com.unity3d.services.core.webview.bridge.SharedInstances

import bridge.NativeBridge
import io.reactivex.Single
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.Extractor
import streamformats.StreamExtractor
import container.ContainerExtractor
import events.EventListener
import factory.Instances
import io.reactivex.functions.Function as RxFunction

import org.json.JSONException

/**
 * [a] is fixed at construction. Only apply (16, 28), createExtractors (19) and b (4, 5) read it.
 */
class j_2(@JvmField val a: Int) : d0_2.a_2<Any>, com.facebook.internal.j_2.a_2, Predicate<Any?>, Function<Any, Any?>,
    INativeTokenGeneratorListener, IInvocationCallbackInvoker,
    ExtractorsFactory, EventListener, ClickListener, RxFunction<Any, Any?> {
    /**
     * Does nothing when enabled is false. Otherwise it reads NativeBridge.instance and discards
     * the value, then runs b0_2.H unless p2.a_2.b returns true. Any throwable from that call goes
     * to p2.a_2.a instead of the caller.
     */
    override fun g(enabled: Boolean) {
        if (enabled) {
            NativeBridge.instance
            if (!p2.a_2.b(NativeBridge::class.java)) {
                try {
                    com.facebook.internal.b0_2.H(com.facebook.appevents.e_2(4))
                } catch (e: Throwable) {
                    p2.a_2.a(NativeBridge::class.java, e)
                }
            }
        }
    }

    override fun onEmptyEvent() {
    }

    /** The dialog's confirm button needs no action beyond closing the dialog. */
    override fun onClick() {
    }

    override fun apply(value: Any): Any? {
        // Each branch casts value, so a mismatched type throws ClassCastException. Every code
        // other than 16 takes the Boolean path, 28 included.
        return when (a) {
            16 -> TextUtils.a(value as UrlQuerySanitizer.ParameterValuePair)
            28 -> {
                if (value as Boolean) {
                    Single.just(true)
                } else {
                    // getInstance runs only on false and its result is discarded. The Single
                    // always emits the incoming Boolean.
                    RemoteConfigInitializer.getInstance()
                    Single.just(false)
                }
            }
            else ->   {
                if (value as Boolean) {
                    Single.just(true)
                } else {
                    RemoteConfigInitializer.getInstance()
                    Single.just(false)
                }
            }
        }
    }

    override fun test(value: Any?): Boolean {
        // Throws ClassCastException unless value is a Map.
        return ExpirationBasedDnsResourceCache.b(value as Map<*, *>)
    }

    override fun createExtractors(): Array<Extractor> {
        // Each call builds a fresh one-element array, so callers never share extractors.
        return when (a) {
            19 -> arrayOf<Extractor>(StreamExtractor())
            else -> arrayOf<Extractor>(ContainerExtractor())
        }
    }

    override fun onError(exception: java.lang.Exception) {
    }

    override fun invokeCallback(invocation: Invocation) {
        SharedInstances.a(invocation)
    }

    override fun onReady(token: String?) {
        InMemoryTokenStorage.a(token)
    }

    /**
     * Creates a new object on every call. Codes 4 and 5 choose their own types, and any other code
     * gets Instances.Fallback.
     */
    override fun b(): Any {
        return when (a) {
            4 -> h_2()
            5 -> f0_2()
            else -> Instances.Fallback()
        }

    }

    companion object {
        @JvmStatic
        fun a(value: Int): Boolean {
            if (value != 1) {
                if (value != 2 && value != 3) {
                    if (value != 4) {
                        throw NullPointerException()
                    }
                    return true
                }
                return false
            }
            return true
        }

        @JvmStatic
        fun d(value: Int): Boolean {
            if (value != 1) {
                if (value != 2) {
                    if (value != 3) {
                        if (value != 4) {
                            throw NullPointerException()
                        }
                        return false
                    }
                    return true
                }
                return false
            }
            return true
        }

        @JvmStatic
        fun e(value: Int): Byte {
            // Maps 1–4 to 0–3, 5 to 5 and 6 to 7. Codes outside 1–6 throw.
            when (value) {
                1 -> return 0
                2 -> return 1
                3 -> return 2
                4 -> return 3
                5 -> return 5
                6 -> return 7
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun f(value: Int, size: Int, extraSize: Int): Int {
            return zzjj.zzA(value) + size + extraSize
        }

        @JvmStatic
        fun h(value: Int, size: Int, extraSize: Int, otherSize: Int): Int {
            // computeUInt32SizeNoTag counts the varint bytes of value, so h(300, 1, 2, 3) = 2 + 1
            // + 2 + 3 = 8. A negative value counts as 5 bytes.
            return CodedOutputStream.computeUInt32SizeNoTag(value) + size + extraSize + otherSize
        }

        @JvmStatic
        fun j(capacity: Int, text: String?, description: String?): String {
            // capacity only presizes the builder and description is never read. The result is
            // text, or "null" when text is null.
            return StringBuilder(capacity).append(text).toString()
        }

        @JvmStatic
        fun k(gateway: g_2?, builder: StringBuilder, separator: String?, bundle: Bundle?): String {
            // The result includes whatever builder already held, and the caller's builder keeps
            // the appended text.
            builder.append(g_2.d(gateway))
            builder.append(separator)
            builder.append(bundle)
            return builder.toString()
        }

        @JvmStatic
        fun l(exception: Exception, builder: StringBuilder): String {
            builder.append(exception.message)
            return builder.toString()
        }

        /** Joins the items of [list] with commas. */
        @JvmStatic
        fun m(list: List<*>): String {
            // The cast means non-text items throw, and a null item appends "null". An empty list
            // yields "". ["a", "b"] yields "a,b" because a comma follows only when another item
            // exists.
            val builder = StringBuilder()
            val iterator = list.iterator()
            if (iterator.hasNext()) {
                while (true) {
                    builder.append(iterator.next() as CharSequence?)
                    if (!iterator.hasNext()) {
                        break
                    }
                    builder.append(",")
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun n(value: String, description: String?, prefix: String?): StringBuilder {
            // value and description are ignored.
            return StringBuilder(prefix)
        }

        @JvmStatic
        fun o(value: Int, name: String) {
            if (value == 0) {
                throw NullPointerException("Argument '" + name + "' cannot be null")
            }
        }

        @JvmStatic
        fun p(service: zzgi, message: String?) {
            service.zzaz().zzd().zza(message)
        }

        @JvmStatic
        fun q(id: String, start: Int, params: RelativeLayout.LayoutParams, verb: Int) {
            // The anchor id is the hashCode of id from start on, so the rule matches only a view
            // whose id was set to that same hash. A start past the end makes substring throw.
            params.addRule(verb, id.substring(start).hashCode())
        }

        @JvmStatic
        fun r(description: String?, logger: c5_2, message: String?) {
            // description is unused, and the tag is fetched on every call.
            val tag: String = com.inmobi.ads.controllers.a_2.l()
            logger.b(tag, message)
        }

        @JvmStatic
        fun s(tag: String?, builder: StringBuilder, error: Throwable) {
            // The builder keeps the error text after logging.
            builder.append(error.message)
            aa_2.a(tag, builder.toString())
        }

        @JvmStatic
        fun t(builder: StringBuilder, message: String?, adapter: ByteDanceMediationAdapter) {
            builder.append(message)
            adapter.log(builder.toString())
        }

        @JvmStatic
        fun u(exception: JSONException, listener: z2_2) {
            // The listener receives the exception wrapped in a z1_2 rather than the JSONException
            // itself.
            listener.a(z1_2(exception))
        }
    }
}
