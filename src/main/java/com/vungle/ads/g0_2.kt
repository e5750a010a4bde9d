/*
 * Runs one action chosen by an integer selector using two stored objects, usually a receiver and a
 * payload, both cast to the types that selector implies. Most selectors forward to an ad SDK or
 * player method. The inline branches reload a browser welcome page, pass decoder and codec events
 * to listeners, run a task and then a latch task, reload a playlist URI, and publish an
 * app-install activity. Beyond the fields passed in, only SharedPreferences is touched, and only
 * by the install branch.
 */
package com.vungle.ads

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.controllers.a_2
import com.inmobi.media.c5_2
import com.inmobi.media.d2_2
import com.inmobi.media.f2_2
import com.inmobi.media.i8_2
import com.inmobi.media.j8_2
import com.inmobi.media.l8_2
import com.inmobi.media.la_2
import com.inmobi.media.o8_2
import com.inmobi.media.s8_2
import com.inmobi.media.v5_2
import com.inmobi.media.x0_2
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import com.smaato.sdk.rewarded.EventListener
import com.smaato.sdk.rewarded.RewardedRequestError
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications
import com.vungle.ads.internal.f_2
import crashguard.CrashGuard
import com.google.android.exoplayer2.decoder.DecoderCounters
import events.Event
import events.EventSubscriber
import graphevents.ActivityPayloads
import handlers.HandlerTask
import it.ixnenex.tdownloader.browser.BrowserViewController
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import timber.log.Timber
import net.pubnative.lite.sdk.analytics.ReportingController
import net.pubnative.lite.sdk.analytics.ReportingEvent
import net.pubnative.lite.sdk.utils.PNBitmapDownloader
import org.json.JSONException
import org.json.JSONObject
import sdk.SdkSettings
import util.Platform
import video.VideoListener

/**
 * a selects the action, and b_4 and c_4 are cast unchecked, so a mismatched triple throws
 * ClassCastException inside run(). Any selector above 28 takes the last branch, which expects b_4
 * to be a Context and c_4 a String.
 */
class g0_2(@JvmField val a: Int, @JvmField val b_4: Any, @JvmField val c_4: Any) : Runnable {
    override fun run() {
        when (a) {
            0 -> d0_2.c.a(b_4 as ImageView, c_4 as Bitmap)
            1 -> {
                val x = b_4 as f_2
                // The arguments go to f_2.d in reverse order: c_4 first, then the f_2 receiver.
                f_2.d(c_4 as y_2, x)
            }
            2 -> com.vungle.ads.internal.load.c_2.a(
                b_4 as com.vungle.ads.internal.load.c_2,
                c_4 as com.vungle.ads.internal.load.a_2
            )
            3 -> a_2.b(b_4 as a_2, c_4 as la_2)
            4 -> a_2.a(b_4 as a_2, c_4 as JSONObject)
            5 -> a_2.k.a(b_4 as a_2, c_4 as WeakReference<*>)
            6 -> com.inmobi.ads.controllers.b.a(b_4 as com.inmobi.ads.controllers.b, c_4 as AdMetaInfo)
            7 -> com.inmobi.ads.controllers.d_2.C(b_4 as com.inmobi.ads.controllers.d_2, c_4 as AdMetaInfo)
            8 -> com.inmobi.ads.controllers.e_2.q(b_4 as com.inmobi.ads.controllers.e_2, c_4 as AdMetaInfo)
            9 -> HandlerTask.deliver(b_4 as HandlerTask, c_4)
            10 -> {
                val controller = b_4 as BrowserViewController
                // When the tab manager is null nothing happens, and the URL in c_4 is simply not
                // loaded.
                if (controller.tabManager != null) {
                    Timber.d("reload welcome page")
                    controller.tabManager!!.loadUrl(c_4 as String)
                }
            }
            11 -> f2_2.a(b_4 as d2_2, c_4 as c5_2)
            12 -> l8_2.E(b_4 as l8_2, c_4 as AdMetaInfo)
            13 -> la_2.a(b_4 as la_2, c_4 as String)
            14 -> s8_2.a(b_4 as i8_2, c_4 as j8_2)
            15 -> v5_2.a(b_4 as v5_2, c_4 as o8_2)
            16 -> x0_2.b(b_4 as com.inmobi.media.f_2, c_4 as String)
            // b_4 is a map entry; only its key, the subscriber, is used, and the entry's value is
            // ignored.
            17 -> ((b_4 as Map.Entry<*, *>).key as EventSubscriber).handle(c_4 as Event)
            18 -> ReportingController.b(b_4 as ReportingController, c_4 as ReportingEvent)
            19 -> {
                val dispatcher = b_4 as VideoListener.EventDispatcher
                val sdkVersion = Platform.SDK_VERSION
                // The codec exception goes straight to the listener on whatever thread runs this
                // task.
                dispatcher.listener.onCodecError(c_4 as Exception)
            }
            20 -> PNBitmapDownloader.a(b_4 as PNBitmapDownloader, c_4 as Bitmap)
            21 -> {
                val runnable = b_4 as Runnable
                val latch = c_4 as CountDownLatch
                // The wrapped runnable runs synchronously, then a second task built from the latch
                // runs right after on the same thread. If the runnable throws, that second task
                // never runs.
                runnable.run()
                i(latch, 24).run()
            }
            22 -> {
                val dispatcher = b_4 as com.google.android.exoplayer2.audio.a_2.a_3
                val sdkVersion = Platform.SDK_VERSION
                dispatcher.b.onAudioDecoderReleased(c_4 as String)
            }
            23 -> {
                val dispatcher = b_4 as com.google.android.exoplayer2.audio.a_2.a_3
                val sdkVersion = Platform.SDK_VERSION
                dispatcher.b.onAudioEnabled(c_4 as DecoderCounters)
            }
            24 -> LevelPlayNativeAd.d(b_4 as LevelPlayNativeAd, c_4 as AdInfo)
            25 -> com.ironsource.mediationsdk.testSuite.a_2.b(
                b_4 as com.ironsource.mediationsdk.testSuite.a_2,
                c_4 as TestSuiteActivity
            )
            26 -> RewardedAdEventListenerNotifications.j(b_4 as EventListener, c_4 as RewardedRequestError)
            27 -> {
                val pending = b_4 as com.google.android.exoplayer2.drm.b.a_2
                (c_4 as com.google.android.exoplayer2.drm.b).G(pending.a, pending.b)
            }
            28 -> {
                val loader = b_4 as com.google.android.exoplayer2.source.hls.playlist.a_2.a_3
                loader.i = false
                loader.b(c_4 as Uri)
            }
            else -> run {
                val str = c_4 as String
                val context = b_4 as Context
                val settings = SdkSettings.instance
                // The whole publish step is skipped while CrashGuard reports crashing for these
                // settings. Any Throwable that escapes the inner block goes to CrashGuard.handle
                // instead of leaving run().
                if (!CrashGuard.isCrashing(settings)) {
                    try {
                        try {
                            val identifiers = com.facebook.internal.a_2.a_3.a(context)
                            val sharedPreferences =
                                context.getSharedPreferences(
                                    "com.facebook.sdk.attributionTracking",
                                    0
                                )
                            val stringBuilder = StringBuilder()
                            stringBuilder.append("ping")
                            stringBuilder.append(str)
                            val string = stringBuilder.toString()
                            // The key is "ping" followed by the app id, so id "123" gives
                            // "ping123". A stored value of 0, the default, means no successful
                            // ping has been recorded.
                            val lastPing = sharedPreferences.getLong(string, 0L)
                            val jsonObject: JSONObject
                            try {
                                val str1 = ActivityPayloads.ACTIVITY_TYPES
                                jsonObject =
                                    ActivityPayloads.build(
                                        ActivityPayloads.ActivityType.MOBILE_INSTALL_EVENT,
                                        identifiers,
                                        com.facebook.appevents.i.a(context),
                                        SdkSettings.isEventUsageLimited(context),
                                        context
                                    )
                            } catch (e: JSONException) {
                                // The JSONException is wrapped, but the catch(Exception) below
                                // then absorbs it, so run() returns quietly without recording a
                                // ping.
                                throw FacebookException(
                                    "An error occurred while publishing install.",
                                    e
                                )
                            }
                            // For app id "123" the graph path becomes "123/activities".
                            val graphPath = String.format("%s/activities", str)
                            val tag = GraphRequest.j
                            val graphRequest = GraphRequest.c_2.h(null, graphPath, jsonObject, null)
                            // Because && short-circuits, the request runs only while no ping time
                            // is stored, and the time is saved only when the c field of its result
                            // is null. Once a nonzero time is stored, later runs send nothing.
                            if (lastPing == 0L && graphRequest.c().c == null) {
                                val edit = sharedPreferences.edit()
                                edit.putLong(string, System.currentTimeMillis())
                                // apply() stores the timestamp without blocking this thread.
                                edit.apply()
                            }
                            return
                        } catch (e2: Exception) {
                            // Any Exception from the steps above ends run() without saving a
                            // timestamp, so a later run tries the publish again.
                            val str2 = com.facebook.internal.b0_2.a
                            return
                        }
                    } catch (th: Throwable) {
                        CrashGuard.handle(settings, th)
                    }
                }
            }
        }
    }
}
