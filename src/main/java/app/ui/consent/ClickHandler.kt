/*
 * Routes a click to one of fifteen actions picked by the kind fixed at construction, casting the
 * stored target to the type that kind needs. Kinds 1, 2, 3, 6, 7 and 8 pass the clicked view on to
 * a static handler; the rest ignore the view and act on a controller, presenter or callback. The
 * media case builds a chooser dialog when several items were found, or starts a single download
 * directly. Several cases catch exceptions and log them through ErrorLogger so they do not escape
 * the click.
 */
package app.ui.consent

import android.net.Uri
import android.view.View
import app.consent.ErrorLogger
import app.cookie.CookieHost
import app.media2.CatalogHandler
import app.model.SettingsType
import app.prefs.AppUtils
import app.search.DownloadListListener
import callbacks2.ConsentCallback
import com.applovin.exoplayer2.util.m
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.inmobi.media.p4_2
import com.usercentrics.sdk.ui.secondLayer.component.footer.UCSecondLayerFooter
import com.vungle.ads.d0_2
import it.appideas.totaldownloader.R
import it.ixnenex.tdownloader.MainRouterActivity
import it.ixnenex.tdownloader.abstractclass.BaseController
import it.ixnenex.tdownloader.askreview.AskReviewAppViewController
import it.ixnenex.tdownloader.browser.BrowserViewController
import it.ixnenex.tdownloader.playlists.PlayListCatalogDetailsTrackController
import it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewController
import it.ixnenex.tdownloader.playlists.SelectAccountCloudPickTracksController
import it.ixnenex.tdownloader.referral.ReferralController
import net.pubnative.lite.sdk.models.Ad
import net.pubnative.lite.sdk.views.PNAPIContentInfoView
import net.pubnative.lite.sdk.vpaid.vast.ViewControllerVast
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import java.util.Collections
import java.util.Locale

// Click listener whose action on [target] is selected by [kind].
class ClickHandler(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any kind above 13 or below 0 takes the else branch. A target of the wrong type for its
        // kind throws ClassCastException at click time.
        when (kind) {
            0 -> {
                val footer = target as UCSecondLayerFooter
                UCSecondLayerFooter.b(footer)
            }
            1 -> {
                val expanded = target as com.applovin.impl.mediation.debugger.ui.testmode.a_2
                com.applovin.impl.mediation.debugger.ui.testmode.a_2.b(expanded, view)
            }
            2 -> {
                val nativeAd = target as MaxNativeAd
                MaxNativeAdView.b(nativeAd, view)
            }
            3 -> {
                val adView = target as d0_2
                d0_2.e(adView, view)
            }
            4 -> {
                val reviewAppViewController = target as AskReviewAppViewController
                // Nothing happens while the controller has no activity, and an activity of any
                // other class fails the cast.
                if (reviewAppViewController.activity != null) {
                    ((reviewAppViewController.activity as MainRouterActivity?)!!).showReferralDialog()
                }
            }
            5 -> {
                val browserViewController = target as BrowserViewController
                val mediaItems = browserViewController.foundMedia
                // An empty list matches neither branch, so the click then does nothing.
                if (mediaItems.size > 1) {
                    val items = ArrayList<String>()
                    // Sorting reorders foundMedia in place, so the i-th label built below
                    // describes foundMedia[i] after the sort.
                    Collections.sort(
                        mediaItems,
                        m(1)
                    )
                    for (mediaItem in mediaItems) {
                        var contentType = mediaItem.contentType
                        // Playlist types are found case-insensitively, so application/x-mpegURL
                        // becomes "video [" plus the recommendation text plus "] " and gets no
                        // size appended.
                        if (mediaItem.contentType.lowercase(Locale.getDefault()).contains("mpegurl")) {
                            contentType =
                                "video [" + browserViewController.activity
                                    .getString(R.string.recommend_download_item) + "] "
                        }
                        // Without a known length the placeholder stays, giving labels like
                        // "video/mp4 - (  -  )".
                        var size = " - "
                        if (mediaItem.contentLength != null) {
                            size = AppUtils.formatFileSize(
                                java.lang.Long.valueOf(
                                    mediaItem.contentLength
                                )
                            )
                        }
                        // The size is only shown for plain (non playlist, known) content types.
                        if (!mediaItem.contentType.lowercase(Locale.getDefault()).contains("mpegurl")
                            && !mediaItem.contentType.lowercase(Locale.getDefault())
                                .equals("null", ignoreCase = true)
                        ) {
                            // The tests above read the item's original content type, not the
                            // rewritten label. A type spelled null in any letter case keeps the
                            // label "null" with no size.
                            contentType = "$contentType - ( $size )"
                        }
                        items.add(contentType)
                    }
                    // The dialog lists the labels in sorted order and hands the selection to a
                    // DownloadListListener built on the same controller.
                    BaseController.showListDialog(
                        browserViewController.activity,
                        R.string.last_multimedia_detected,
                        R.string.select_item_download,
                        R.color.browser_primary,
                        R.string.download,
                        items,
                        DownloadListListener(
                            browserViewController
                        )
                    )
                } else if (mediaItems.size == 1) {
                    // The host given to tracking is null when the URL has no authority part, and
                    // any exception thrown here is only logged.
                    try {
                        browserViewController.getPresenter().trackRecognizedDownload(
                            Uri.parse(mediaItems[0].url).host,
                            mediaItems[0].url
                        )
                    } catch (ex: Exception) {
                        ErrorLogger.logException(ex)
                    }
                    // Runs whether or not handleMediaUrl succeeded. The MediaType is derived from
                    // the same content type string, or is generic binary when it does not parse.
                    browserViewController.downloadMedia(
                        mediaItems[0].url,
                        mediaItems[0].contentType,
                        null,
                        null,
                        mediaItems[0].contentType.toMediaTypeOrNull()
                            ?: "application/octet-stream".toMediaType()
                    )
                }
            }
            6 -> {
                val adView = target as p4_2
                p4_2.a(adView, view)
            }
            7 -> {
                val adView = target as PNAPIContentInfoView
                Ad.a(adView, view)
            }
            8 -> {
                val adView = target as ViewControllerVast
                ViewControllerVast.a(adView, view)
            }
            9 -> {
                val controller = target as PlayListCatalogDetailsTrackController
                controller.loadTracks(0, true)
            }
            10 -> {
                val controller = target as PlaylistsCatalogViewController
                val context = controller.activity!!
                // activity!! throws NullPointerException once the controller has no activity. The
                // dialog opens with empty text and uses CatalogHandler kind 3 as its handler.
                controller.showContentDialog(
                    context,
                    R.string.title_new_playlist,
                    context.getResources().getString(R.string.new_playlist_hint),
                    "",
                    CatalogHandler(
                        controller,
                        3
                    ),
                    R.color.playlist_primary,
                    R.string.create
                )
            }
            11 -> {
                val controller = target as SelectAccountCloudPickTracksController
                controller.router.popCurrentController()
            }
            12 -> {
                val controller = target as ReferralController
                try {
                    // Popping is skipped when the router has no root controller, and a router
                    // exception is logged rather than escaping the click.
                    if (controller.router.hasRootController()) {
                        controller.router.popController(controller)
                    }
                } catch (ex: Exception) {
                    ErrorLogger.logException(ex)
                }
            }
            13 -> {
                val presenter = target as CookieHost
                // manager!! throws NullPointerException when the presenter holds no manager.
                presenter.manager!!.refresh()
            }
            else -> {
                val callback = target as ConsentCallback
                // Every unlisted kind denies all settings through the consent callback.
                callback.onSettingsUpdate(SettingsType.DENY_ALL)
            }
        }
    }
}
