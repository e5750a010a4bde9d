/*
 * A Runnable that holds a deferred action, picked by an integer code, plus two payloads, target
 * and arg, which each branch casts to the types it needs. Codes 0 and 1 run under the crash guard:
 * code 0 logs an event with a parameter bundle, and code 1 replaces an indexing job's timer. Code
 * 14 closes an expanded banner according to its state ordinal and reports the outcome through a
 * ResultFunction. Most other codes forward both payloads to one method, and a few branches read
 * them in swapped order. Code 2 and any code with no branch fall to the last case, which needs an
 * e_2 target and a ByteArray arg.
 */
package app.dispatch

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView


import callback.ResultFunction
import shield.ShieldHandler as CrashGuard
import result.CloseResult
import analytics.Sdk as SdkContext
import codeless.EventLogger
import codeless.IndexingJob

import com.applovin.exoplayer2.l.w_2
import com.applovin.impl.mediation.MaxErrorImpl
import com.applovin.impl.sdk.e.q_2
import com.applovin.impl.sdk.n_2
import com.applovin.impl.sdk.utils.m
import com.applovin.sdk.AppLovinPostbackListener
import com.applovin.sdk.AppLovinSdk
import com.criteo.publisher.logging.LogMessage
import com.criteo.publisher.o_2
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.media.sb_2
import com.ogury.ed.internal.du
import com.ogury.ed.internal.nq_2
import com.smaato.sdk.banner.viewmodel.BannerViewModel
import com.smaato.sdk.banner.widget.BannerView
import com.smaato.sdk.core.util.fi.Consumer
import com.smaato.sdk.interstitial.viewmodel.InterstitialAdViewModel
import com.smaato.sdk.video.vast.tracking.VastBeaconTracker
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.vungle.ads.VungleError

import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

/**
 * Both payloads are nullable but are cast with non-null as, so a null for a branch that reads it
 * throws at the cast.
 */
class TaskRunnable(val opcode: Int, val target: Any?, val arg: Any?) : Runnable {
    /**
     * This constructor takes arg before target. For example, TaskRunnable(13, listener, "x")
     * stores target "x" and arg listener, which is the order code 13 reads them in.
     */
    constructor(opcode: Int, arg: Any?, target: String) : this(opcode, target, arg)

    override fun run() {
        when(opcode) {
            0 -> {
                // target is the event name and arg its parameter Bundle; a wrong pairing throws a
                // ClassCastException before the guard check.
                val eventName = target as String
                val parameters = arg as Bundle
                if (!CrashGuard.isCrashing(EventLogger::class.java)) {
                    try {
                        val context = SdkContext.getApplicationContext()
                        com.facebook.appevents.k(context, null).d(parameters, eventName)
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(EventLogger::class.java, e)
                    }
                }
            }
            1 -> {
                val indexer = target as IndexingJob
                val indexingTask = arg as TimerTask
                if (!CrashGuard.isCrashing(IndexingJob::class.java)) {
                    try {
                        // The inner catch logs and swallows every Exception, so only non-Exception
                        // throwables reach the crash guard.
                        try {
                            val currentTimer = indexer.timer
                            // Cancelling the previous timer first means at most one timer from
                            // this job drives a task; a null timer is skipped.
                            currentTimer?.cancel()
                            indexer.lastResult = null
                            val timer = Timer()
                            // The task first runs with no delay and then every 1000 ms at a fixed
                            // rate. A TimerTask that was already scheduled makes this throw
                            // IllegalStateException, which the inner catch logs after the old
                            // timer was already cancelled.
                            timer.scheduleAtFixedRate(indexingTask, 0L, 1000L)
                            // The new timer is stored only when scheduling succeeded.
                            indexer.timer = timer
                        } catch (e: Exception) {
                            Log.e(IndexingJob.TAG, "Error scheduling indexing job", e)
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(IndexingJob::class.java, e)
                    }
                }
            }
            // Code 2 was AndroidX's own DispatchQueue runnable (internal), merged here by R8.
            3 -> com.applovin.exoplayer2.b.g_2.a_2.e(target as com.applovin.exoplayer2.b.g_2.a_2, arg as Exception)
            // Unlike code 3, this branch reads the object from arg and the String from target.
            4 -> com.applovin.exoplayer2.b.g_2.a_2.d(arg as com.applovin.exoplayer2.b.g_2.a_2, target as String)
            5 -> com.applovin.exoplayer2.d.g_2.a_2.a(
                target as com.applovin.exoplayer2.d.g_2.a_2,
                arg as com.applovin.exoplayer2.d.g_2
            )
            6 -> w_2.a(target as w_2, arg as w_2.b)
            7 -> com.applovin.impl.mediation.d.f_2.i(target as com.applovin.impl.mediation.d.f_2, arg as MaxErrorImpl)
            8 -> com.applovin.impl.privacy.a.c_2.f(target as com.applovin.impl.privacy.a.c_2, arg as Activity)
            9 -> q_2.a(target as q_2, arg as Runnable)
            10 -> com.applovin.impl.sdk.j_2.h(target as com.applovin.impl.sdk.j_2, arg as View)

            11 -> n_2.g(target as n_2, arg as AppLovinSdk.SdkInitializationListener)
            12 -> com.applovin.impl.sdk.utils.l.e(target as Uri, arg as ImageView)

            // The listener comes from arg and the String from target, matching the secondary
            // constructor's order.
            13 -> m.D(arg as AppLovinPostbackListener, target as String)
            // Closes the expanded banner depending on its current state
            14 -> {
                val controller = target as com.criteo.publisher.n_2
                // placeholder.value is cast to View only in the state-2 path, where it supplies
                // the size and is removed.
                val placeholder = controller.m
                val resultFunction = arg as ResultFunction
                // Ordinal 0 and 3 report failure, 1 reports success and then blanks the page, and
                // 2 moves the banner back. Any other ordinal invokes the callback not at all.
                when (controller.f.ordinal) {
                    1 -> {
                        // Success is reported before the page is blanked.
                        resultFunction.invoke(CloseResult.Success)
                        controller.i.loadUrl("about:blank")
                    }
                    2 -> {
                        try {
                            val bannerView = controller.i
                            // A detached banner has no parent to remove it from, so the close
                            // fails early with a failure result.
                            if (!bannerView.isAttachedToWindow) {
                                resultFunction.invoke(CloseResult.Failure("View is detached from window", "close"))
                            } else {
                                (bannerView.parent as ViewGroup).removeView(bannerView)
                                // The banner is re-added to its container at the placeholder's
                                // size, so a 320x50 placeholder gives a 320x50 banner. The
                                // placeholder is removed afterwards.
                                val bannerParentView = bannerView.parentContainer
                                bannerParentView.addView(
                                    bannerView,
                                    ViewGroup.LayoutParams(
                                        (placeholder.value as View).width,
                                        (placeholder.value as View).height
                                    )
                                )
                                bannerParentView.removeView(placeholder.value as View)
                                bannerView.addOnLayoutChangeListener(o_2(controller))
                                val dialog = controller.l
                                // The dialog is nullable and is dismissed only when present.
                                dialog?.dismiss()
                                resultFunction.invoke(CloseResult.Success)
                            }
                        } catch (th: Throwable) {
                            val bannerView = controller.i
                            val bannerParent = bannerView.parentContainer
                            // Level 6 equals Log.ERROR. A null container makes the ad unit print
                            // as null in the message.
                            controller.h.c(LogMessage(6, "BannerView(" + bannerParent?.bannerAdUnit + ") failed to close", th))
                            // Any throwable during the move ends in exactly one failure result, so
                            // the callback is never left uninvoked in this state.
                            resultFunction.invoke(CloseResult.Failure("Banner failed to close", "close"))
                        }
                    }
                    // Closing is refused while loading.
                    0 -> {
                        resultFunction.invoke(CloseResult.Failure("Can't close in loading state", "close"))
                    }
                    // Closing is refused while hidden.
                    3 -> {
                        resultFunction.invoke(CloseResult.Failure("Can't close in hidden state", "close"))
                    }
                }
            }

            15 -> du.d(target as du, arg as nq_2)
            // target here is a Consumer, not the view model; the banner view comes from arg.
            16 -> BannerViewModel.n(target as Consumer<*>, arg as BannerView)
            17 -> InterstitialAdViewModel.a.a(target as InterstitialAdViewModel.a, arg as Activity)
            18 -> VastBeaconTracker.a(target as VastBeaconTracker, arg as Set<*>)
            19 -> ShowOperationState.d(
                target as ShowOperationState,
                arg as UnityAds.UnityAdsShowCompletionState
            )

            20 -> com.vungle.ads.o_2.a(target as com.vungle.ads.o_2, arg as VungleError)
            // As with code 4, the object comes from arg and the String from target.
            21 -> com.vungle.ads.internal.network.e_2.c(arg as com.vungle.ads.internal.network.e_2, target as String)
            22 -> com.vungle.ads.internal.platform.a_2.a(
                target as com.vungle.ads.internal.platform.a_2,
                arg as androidx.core.util.Consumer<*>
            )
            23 -> com.inmobi.ads.controllers.a_2.k.b(target as com.inmobi.ads.controllers.a_2, arg as WeakReference<*>)
            24 -> com.inmobi.ads.controllers.b.b(target as com.inmobi.ads.controllers.b, arg as AdMetaInfo)
            25 -> com.inmobi.ads.controllers.c_2.A(target as com.inmobi.ads.controllers.c_2, arg as AdMetaInfo)
            26 -> com.inmobi.ads.controllers.d_2.E(target as com.inmobi.ads.controllers.d_2, arg as AdMetaInfo)
            27 -> com.inmobi.ads.controllers.e_2.o(target as com.inmobi.ads.controllers.e_2, arg as sb_2)
            28 -> com.inmobi.ads.controllers.e_2.r(target as com.inmobi.ads.controllers.e_2, arg as InMobiAdRequestStatus)
            else -> com.inmobi.ads.controllers.e_2.t(target as com.inmobi.ads.controllers.e_2, arg as ByteArray)
        }
    }
}
