/*
 * A Runnable that carries one deferred action, chosen by an integer code, and the object that
 * action works on. run() picks the branch by opcode and casts target to the type that branch
 * expects, so the caller must pair each code with a matching target or the cast throws. Code 0
 * posts an app indexing session request and updates the shared indexing flags. Code 4 clears a
 * stored consent key and emits an event. Most other codes forward the target to one method. Any
 * code with no branch, including 1 to 3 and negatives, falls to the final case, which treats
 * target as an IUnityAdsInitializationListener.
 */
package app.dispatch

import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.ComputableLiveData

import app.billing.ConsentManager2
import ad.consumers.DispatchConsumer
import device.DeviceFlags
import shield.ShieldHandler as CrashGuard
import app.ads3.ReadyListener
import sdk.RequestMethod
import analytics.Sdk as SdkContext
import codeless.AppIndexingManager

import com.applovin.impl.sdk.e.p_2
import com.applovin.impl.sdk.utils.u_2
import com.facebook.GraphRequest
import com.facebook.appevents.n_2
import com.facebook.internal.m
import com.facebook.internal.o_2
import com.ogury.ed.internal.bl_2
import com.smaato.sdk.core.datacollector.GoogleAdvertisingClientInfo
import com.smaato.sdk.core.dnsbasedresource.VersionBasedDnsResourceCache
import com.smaato.sdk.core.locationaware.LocationAwareLgpdImpl
import com.smaato.sdk.core.mvvm.view.ViewVisibilityObserver
import com.smaato.sdk.core.openmeasurement.OMVideoViewabilityTracker
import com.smaato.sdk.core.util.Objects
import com.smaato.sdk.interstitial.view.InterstitialAdActivity
import com.smaato.sdk.richmedia.widget.ResizeManager
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.services.ads.operation.load.LoadModuleDecoratorTimeout
import com.unity3d.services.ads.operation.load.LoadOperationState
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.banners.view.ScarBannerContainer

import java.util.Locale

import org.json.JSONArray

/**
 * target is nullable, but every branch casts it with a non-null as, so a null target throws at the
 * cast instead of being skipped.
 */
class ActionRunnable(val target: Any?, val opcode: Int) : Runnable {
    /**
     * The response argument is dropped; only the callback is kept, and code 15 calls its
     * onSuccess.
     */
    constructor(callback: o_2.b, response: m) : this(callback, 15)

    override fun run() {
        when (opcode) {

            // Requests an app indexing session and starts the indexer when it is enabled
            0 -> {
                // The app id forms the first segment of the request path built below.
                val appId = target as String
                // If the guard already marks this class as crashing, the whole branch is skipped;
                // any throwable inside is passed to handleThrowable and never leaves run().
                if (!CrashGuard.isCrashing(AppIndexingManager::class.java)) {
                    try {
                        val bundle = Bundle()
                        val identifiers = com.facebook.internal.a_2.a_3.a(SdkContext.getApplicationContext())
                        // extinfo is a positional array of five strings: model, identifier or
                        // empty, a constant "0", the device flag as "1"/"0", then
                        // language_country. With model "X1", no identifier, flag unset and an
                        // en_US locale it serializes as ["X1","","0","0","en_US"].
                        val extInfoArray = JSONArray()
                        val model = Build.MODEL
                        extInfoArray.put(model ?: "")
                        if (identifiers?.a() != null) {
                            extInfoArray.put(identifiers.a())
                        } else {
                            extInfoArray.put("")
                        }
                        extInfoArray.put("0")
                        extInfoArray.put(if (DeviceFlags.isSet()) "1" else "0")
                        var locale: Locale? = null
                        try {
                            // Any failure reading the configuration locale is ignored, and the
                            // default locale is used instead.
                            locale = SdkContext.getApplicationContext().resources.configuration.locale
                        } catch (e: Exception) {
                        }
                        if (locale == null) {
                            locale = Locale.getDefault()
                        }
                        extInfoArray.put(locale.language + "_" + locale.country)
                        val extInfo = extInfoArray.toString()
                        bundle.putString("device_session_id", AppIndexingManager.deviceSessionId())
                        bundle.putString("extinfo", extInfo)
                        // Locale.US keeps the path formatting independent of the device locale.
                        val graphPath = String.format(Locale.US, "%s/app_indexing_session", appId)
                        val response = GraphRequest(null, graphPath, bundle, RequestMethod.POST, null).c().b_4
                        val indexingEnabled = AppIndexingManager.indexingEnabled
                        // Indexing counts as enabled only when a response exists and holds
                        // is_app_indexing_enabled as true; a missing key counts as false.
                        indexingEnabled.set(response != null && response.optBoolean("is_app_indexing_enabled", false))
                        if (!indexingEnabled.get()) {
                            // The session id is cleared whenever indexing is off, so a disabled
                            // check leaves no stale session.
                            AppIndexingManager.sessionId = null
                        } else {
                            val indexer = AppIndexingManager.indexer
                            // A null indexer means nothing is scheduled even when indexing is
                            // enabled.
                            indexer?.schedule()
                        }
                        // This reset is reached only when nothing earlier in the block threw.
                        AppIndexingManager.checkingSession = false
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(AppIndexingManager::class.java, e)
                    }
                }
            }

            // Codes 1 to 3 were AndroidX's own runnables (ContentLoadingProgressBar show/hide,
            // ComputableLiveData refresh, ProcessLifecycleOwner delayed pause), merged here by R8;
            // AndroidX keeps them, and nothing in the app posts these codes.
            // Drops the stored AppLovin consent flag and reports that it was cleared
            4 -> {
                val consentManager = target as ConsentManager2
                // Mode 0 opens the preferences file as private to the app.
                val sharedPreferences = consentManager.context.getSharedPreferences("com.applovin.sdk.shared", 0)
                // The event fires only when the key was present, so running this again after a
                // clear emits nothing.
                if (sharedPreferences.contains("com.applovin.sdk.compliance.has_user_consent")) {
                    val editor = sharedPreferences.edit()
                    editor.remove("com.applovin.sdk.compliance.has_user_consent").apply()
                    editor.apply()
                    consentManager.events.onNext(ConsentManager2.ConsentEvent.APPLOVIN_CLEARED)
                }
            }

            5 -> com.applovin.exoplayer2.m.a.i.a(target as com.applovin.exoplayer2.m.a.i)
            6 -> com.applovin.impl.adview.activity.b.a_2.f(target as com.applovin.impl.adview.activity.b.a_2)
            7 -> com.applovin.impl.adview.activity.b.b.p(target as com.applovin.impl.adview.activity.b.b)
            8 -> com.applovin.impl.adview.activity.b.g_2.n(target as com.applovin.impl.adview.activity.b.g_2)

            9 -> (target as com.applovin.impl.mediation.debugger.ui.d.d_2).notifyDataSetChanged()
            10 -> com.applovin.impl.sdk.a.b.d(target as com.applovin.impl.sdk.a.b)
            // commit writes synchronously on whichever thread runs this runnable, and its success
            // flag is discarded.
            11 -> (target as SharedPreferences.Editor).commit()
            12 -> p_2.b(target as p_2)
            13 -> u_2.h(target as u_2.a_2)

            14 -> {
                val reason = target as n_2
                // Same guard as code 0: skip when marked crashing, otherwise route any throwable
                // to the guard.
                if (!CrashGuard.isCrashing(com.facebook.appevents.g_2::class.java)) {
                    try {
                        com.facebook.appevents.g_2.d(reason)
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(com.facebook.appevents.g_2::class.java, e)
                    }
                }
            }
            // Reached through the secondary constructor, which fixes this code.
            15 -> (target as o_2.b).onSuccess()

            16 -> com.ironsource.mediationsdk.testSuite.webView.c_2.b(target as ReadyListener)

            17 -> bl_2.b(target as bl_2)
            18 -> (target as GoogleAdvertisingClientInfo).fetchGAIDandTrackingEnabled()
            19 -> VersionBasedDnsResourceCache.a(target as VersionBasedDnsResourceCache)

            20 -> (target as LocationAwareLgpdImpl).checkConsentCountry()
            21 -> ViewVisibilityObserver.b(target as ViewVisibilityObserver)
            22 -> OMVideoViewabilityTracker.a(target as View)
            23 -> (target as InterstitialAdActivity).finish()
            24 -> (target as InterstitialAdActivity.b).`this$0`.onCloseClicked()

            25 -> {
                val resizeManager = target as ResizeManager
                // The consumer built with code 18 and this manager runs only when resizeManager.e
                // is non-null.
                Objects.onNotNull(resizeManager.e, DispatchConsumer(resizeManager, 18))
            }

            26 -> LoadModuleDecoratorTimeout.a(target as LoadOperationState)
            27 -> ShowOperationState.a(target as ShowOperationState)
            28 -> ScarBannerContainer.a(target as ScarBannerContainer)

            else -> (target as IUnityAdsInitializationListener).onInitializationComplete()
        }
    }
}
