/*
 * Runs one action chosen by an integer selector against a single stored target object; each branch
 * casts that object to the type the selector implies. Most selectors forward straight to a method
 * elsewhere. A few do their work inline: selector 7 creates an installation id under two locks, 9
 * shows an error toast, 28 animates a consent panel into view, and the fallback branch opens a
 * local track picker. Nothing is shared between instances beyond what the target object itself
 * holds.
 */
package com.vungle.ads

import app.billing.AnalyticsTracker
import android.content.Context
import android.view.View
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager
import app.callbacks.CallbackDispatcher
import com.bluelinelabs.conductor.RouterTransaction
import com.inmobi.ads.InMobiAudio
import com.inmobi.media.cb_2
import com.inmobi.media.d7_2
import com.inmobi.media.ja
import com.inmobi.media.k0_2
import com.inmobi.media.la_2
import com.inmobi.media.r5_2
import com.inmobi.media.yb_2
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.inmobi.unifiedId.InMobiUnifiedIdService
import com.smaato.sdk.core.util.Objects
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView
import com.smaato.sdk.video.vast.widget.element.VastElementPresenterImpl
import consumers.EventConsumer
import functions.ResultCallback
import installations.InstallationsClient
import intent.InterstitialDismissHandler
import it.appideas.totaldownloader.R
import it.ixnenex.tdownloader.abstractclass.BaseController
import it.ixnenex.tdownloader.browser.BrowserViewController
import it.ixnenex.tdownloader.playlists.PickLocalTracksController
import it.ixnenex.tdownloader.playlists.PlayListCatalogDetailsTrackController
import it.ixnenex.tdownloader.model.PlayListTrackEntry
import lock.ProcessLock
import app.media2.Dispatcher2
import app.media2.TrackPickerPagerAdapter
import net.pubnative.lite.sdk.interstitial.activity.VastInterstitialActivity
import net.pubnative.lite.sdk.location.HyBidLocationManager
import net.pubnative.lite.sdk.rewarded.activity.MraidRewardedActivity
import net.pubnative.lite.sdk.utils.URLValidator
import net.pubnative.lite.sdk.vpaid.helpers.FileLoader
import consent.ConsentOverlay
import store.InstallationEntry
import store.InstallationStore
import io.reactivex.subjects.BehaviorSubject
import tasks.TaskHandle
import ui.toast.ToastHelper
import webview.AdWebView
import java.util.HashMap
import java.util.HashSet

/**
 * b is the only argument and a_5 picks what happens to it. The casts are unchecked, so a wrong
 * pairing fails with ClassCastException when run() executes, not when the object is built. Any
 * selector above 28 falls through to the playlist controller branch.
 */
class e_2(@JvmField val b: Any, @JvmField val a_5: Int) : Runnable {
    override fun run() {
        when (a_5) {
            0 -> g_2.b(b as AdWebView)
            1 -> j_2.a.a(b as j_2)
            2 -> com.vungle.ads.internal.util.a_2.a(b as com.vungle.ads.internal.util.a_2)
            3 -> InMobiAudio.a(b as InMobiAudio)
            4 -> (b as VastVideoPlayerPresenter.b).`this$0`.onClickSuccess()
            // The player view comes from a weak reference, so get() can return null once the view
            // has been collected; that possibly-null value is what reaches Objects.onNotNull.
            5 -> Objects.onNotNull((b as VastVideoPlayerPresenter.c).`this$0`.vastVideoPlayerViewReference.get(), EventConsumer(16))
            6 -> VideoPlayerView.e(b as VideoPlayerView)
            7 -> {
                val client = b as InstallationsClient
                var entry: InstallationEntry
                // The class-wide LOCK serialises this read-modify-write inside the process, and a
                // second lock from ProcessLock is also taken for the app context. Both are held
                // while the entry is read and possibly rewritten, so two callers cannot each
                // create an id.
                synchronized(InstallationsClient.LOCK) {
                    val app = client.app
                    app.ensureActive()
                    // acquire can hand back null, which is why the release below checks for null
                    // first.
                    val lock = ProcessLock.acquire(app.context)
                    try {
                        entry = client.store.read()
                        val status = entry.status
                        // Only entries that are not yet generated or are marked for migration get
                        // a new id and move to UNREGISTERED. Later runs therefore skip this block,
                        // and any other status is cached exactly as it was read.
                        if (status == InstallationStore.Status.NOT_GENERATED || status == InstallationStore.Status.ATTEMPT_MIGRATION) {
                            val id = client.createId(entry)
                            val store = client.store
                            val builder = entry.toBuilder()
                            builder.id = id
                            builder.setStatus(InstallationStore.Status.UNREGISTERED)
                            entry = builder.build()
                            // The rebuilt entry is written before either lock is released, so the
                            // next reader under the lock sees the new id and status.
                            store.write(entry)
                        }
                    } finally {
                        // Releasing in finally frees the lock even when read, createId or write
                        // throws; the exception still leaves run().
                        if (lock != null) lock.release()
                    }
                }
                // Updating the cache and queuing the follow-up task happen outside both locks,
                // using the entry as last read or written, so the executor work never holds LOCK.
                client.updateCache(entry)
                client.executor.execute(com.applovin.exoplayer2.b.a0_2(client))
            }
            8 -> com.inmobi.ads.controllers.a_2.f.b(b as com.inmobi.ads.controllers.a_2)
            9 -> {
                val w = b as BrowserViewController.DownloadCallback
                val o: BaseController = w.controller
                // Any dialog open on the callback's controller is closed before the error toast
                // appears, so the two are not on screen together.
                o.dismissCurrentDialog()
                val activity = o.activity
                val customToast =
                    ToastHelper.makeCustomToast(
                        activity,
                        activity.getString(R.string.error_operation),
                        null,
                        o.activity.resources.getColor(R.color.white),
                        o.activity.resources.getColor(R.color.browser_primary_dark),
                        0,
                        false
                    )
                customToast.show()
            }
            10 -> cb_2.f(b as Context)
            11 -> d7_2.b(b as d7_2)
            12 -> ja.a(b as ja)
            13 -> k0_2.c.a(b as k0_2)
            14 -> la_2.c(b as la_2)
            15 -> r5_2.a(b as r5_2)
            16 -> yb_2.b(b as HashMap<*, *>)
            17 -> VastElementPresenterImpl.c(b as VastElementPresenterImpl)
            18 -> (b as com.google.android.exoplayer2.ui.b).f(false)
            19 -> (b as com.google.android.exoplayer2.ui.c_2).j()
            20 -> {
                val handle = b as TaskHandle
                // Case 20 does no work on this thread: it queues a new task built from the handle
                // with selector 12 on the handle's own executor.
                handle.executor.execute(androidx.activity.result.a_2(handle, 12))
            }
            21 -> InMobiUnifiedIdService.b(b as InMobiUnifiedIdInterface)
            22 -> (b as HyBidLocationManager).stopLocationUpdates()
            // The failure carries both the message and the "expand" action name to the callback.
            23 -> (b as ResultCallback).invoke(InterstitialDismissHandler.Failure("Interstitial ad can't be expanded", "expand"))
            24 -> VastInterstitialActivity.c(b as VastInterstitialActivity)
            25 -> (b as MraidRewardedActivity).handleBackClickability()
            26 -> URLValidator.notifyValid(b as URLValidator.URLValidatorListener)
            27 -> FileLoader.b(b as FileLoader)
            28 -> {
                val panel = b as ConsentOverlay
                // 80 is Gravity.BOTTOM: the content slides in from the bottom edge
                val slide: Transition = Slide(80)
                // Each beginDelayedTransition call must come before its visibility change so that
                // the change is animated. The content slides for 300 ms.
                slide.setDuration(300)
                slide.addTarget(panel.contentView)
                TransitionManager.beginDelayedTransition(panel.contentView, slide)
                panel.contentView.setVisibility(View.VISIBLE)
                // The frame fades in over the same 300 ms, and each transition targets only its
                // own view, so the slide and the fade do not animate each other's view.
                val fade: Transition = Fade(Fade.IN)
                fade.setDuration(300)
                fade.addTarget(panel.getFrame())
                TransitionManager.beginDelayedTransition(panel.getFrame(), fade)
                panel.getFrame().setVisibility(View.VISIBLE)
            }
            else -> {
                val c = b as PlayListCatalogDetailsTrackController
                // The current host is closed before the picker is pushed. The picker starts with
                // new, empty selection sets and takes this controller's playlist id and tracks.
                // c.host.close(): BaseController.ControllerHost declares no close() yet, so no call here.
                val analyticsTracker = AnalyticsTracker.getInstance(c.activity)
                val str = c.playlistId
                val list = c.tracks
                val bundle = android.support.v4.media.c_2.b(analyticsTracker)
                // The analytics event is logged before navigation, so it is recorded even if the
                // push below fails.
                analyticsTracker.firebase.logEvent("pick_track_from_local", bundle)
                val controller = PickLocalTracksController(0)
                controller.indexSubject = BehaviorSubject.create()
                controller.selectedTracks = HashSet()
                controller.importedPaths = HashSet()
                controller.playlistName = str
                // This cast checks only that the value is a List; the element type is erased, so a
                // wrong element type shows up later, at the point where an element is read.
                controller.tracks = list as List<PlayListTrackEntry>
                controller.pagerAdapter = TrackPickerPagerAdapter(controller, controller)
                // The picker is wrapped in a horizontally eased transaction and pushed onto this
                // controller's router under the tag "pick_local_files".
                Dispatcher2.pushWithEasing(
                    CallbackDispatcher.withHorizontalEasing(RouterTransaction.with(controller)),
                    "pick_local_files",
                    c.getRouter()
                )
            }
        }
    }
}
