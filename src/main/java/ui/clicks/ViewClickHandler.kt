/*
 * Runs one of twenty-one click actions chosen by kind, casting target to the type that action
 * needs. A mismatch between kind and target fails with ClassCastException at click time. Most
 * branches make a single call on the target, while kind 9 builds a MaterialDialog and kind 16
 * flips a stored flag.
 */
package ui.clicks

import android.view.View

import com.afollestad.materialdialogs.MaterialDialog


import app.storage.MigrationDismissListener
import app.storage.MigrationCancelListener
import app.storage.MigrationCompleteListener

import app.billing.TaskCallback
import helpers.AppStoreHelper
import app.billing.ReferralShareHelper

import com.smaato.sdk.nativead.view.NativeAdRendererImpl
import com.smaato.sdk.nativead.view.RendererHelper
import com.smaato.sdk.richmedia.widget.ClosableView
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader

import it.appideas.totaldownloader.R
import it.ixnenex.tdownloader.advancedsearch.CloudArchivesSearchAdvancedViewController
import it.ixnenex.tdownloader.archive.DispatchHandler
import it.ixnenex.tdownloader.askreview.AskReviewAppViewController
import it.ixnenex.tdownloader.migrationdatastorage.MigrationDataStorageActivity
import it.ixnenex.tdownloader.playlists.PickLocalTracksController
import it.ixnenex.tdownloader.playlists.PickTracksRemoteRootViewController
import it.ixnenex.tdownloader.playlists.PlayListCatalogDetailsTrackController
import it.ixnenex.tdownloader.referral.ReferralAcquiredUpdateController
import it.ixnenex.tdownloader.referral.ReferralController

import net.pubnative.lite.sdk.models.NativeAd
import net.pubnative.lite.sdk.views.PNAPIContentInfoView
import net.pubnative.lite.sdk.views.endcard.HyBidEndCardView

// Click listener whose action on the target is picked by kind.
class ViewClickHandler(@JvmField val target: Any?, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                (target as UCSecondLayerHeader).n.j()
            }
            // Kinds 1 to 7, 11 and 12 hand target and the clicked view to a static helper; kind 5
            // passes the view first and the target as a Runnable.
            1 -> com.applovin.impl.adview.activity.b.a_2.k(target as com.applovin.impl.adview.activity.b.a_2, v)
            2 -> com.applovin.impl.mediation.debugger.ui.a.e_2.a(target as com.applovin.impl.mediation.debugger.ui.a.e_2, v)
            3 -> com.applovin.impl.mediation.debugger.ui.testmode.a_2.a(
                target as com.applovin.impl.mediation.debugger.ui.testmode.a_2, v
            )
            4 -> NativeAdRendererImpl.b(target as NativeAdRendererImpl, v)
            5 -> RendererHelper.b(v, target as Runnable)
            6 -> ClosableView.a(target as ClosableView, v)
            7 -> VideoPlayerView.c(target as VideoPlayerView, v)
            8 -> {
                val controller = target as AskReviewAppViewController
                AppStoreHelper.getInstance()
                AppStoreHelper.openStore(controller.activity)
            }
            // Any dialog still showing is dismissed first, and the new dialog is stored in
            // activity.dialog so the next click can dismiss it in turn. Repeated clicks therefore
            // leave at most one dialog showing.
            9 -> {
                val activity = target as MigrationDataStorageActivity
                val content = activity.resources.getString(R.string.skip_migration_content_dialog)
                // The three handlers are built before the builder, and each is wrapped in a
                // Migration listener when attached: TaskCallback with 12 for the positive button,
                // b with 27 for the negative button, and DispatchHandler with 6 for dismissal.
                val onPositive = TaskCallback(activity, 12)
                val onNegative = com.applovin.mediation.adapters.b(27)
                val onDismiss = DispatchHandler(6)
                val current = activity.dialog
                if (current != null && current.isShowing) {
                    current.dismiss()
                }
                val builder = MaterialDialog.Builder(activity)
                builder.title(R.string.skip_migration_title_dialog)
                builder.content(content)
                builder.negativeText(R.string.no_wait)
                builder.positiveText(R.string.next)
                builder.positiveColor(activity.resources.getColor(R.color.archive_primary))
                builder.negativeColor(activity.resources.getColor(R.color.negative_dialog_color))
                // With autoDismiss on, the dialog closes itself after either button is pressed,
                // and the dismiss listener then runs as well.
                builder.autoDismiss(true)
                builder.onPositive(MigrationCompleteListener(onPositive))
                builder.onNegative(MigrationCancelListener(onNegative))
                builder.dismissListener(MigrationDismissListener(onDismiss))
                val dialog = builder.build()
                activity.dialog = dialog
                dialog.show()
            }
            10 -> (target as NativeAd).onNativeClick(v)
            11 -> PNAPIContentInfoView.b(target as PNAPIContentInfoView, v)
            12 -> HyBidEndCardView.b(target as HyBidEndCardView, v)
            // Kinds 13, 14, 15 and 17 all pop the current controller from the target's router.
            13 -> (target as PickLocalTracksController).router.popCurrentController()
            14 -> (target as PickTracksRemoteRootViewController).router.popCurrentController()
            15 -> (target as PlayListCatalogDetailsTrackController).router.popCurrentController()
            16 -> {
                // The new value is stored in n before o runs, so o sees the state after the flip.
                // Example: when n is false, it becomes true and o receives true.
                val toggle = target as qf.a_2
                val checked = !toggle.n
                toggle.n = checked
                toggle.o.invoke(checked)
            }
            17 -> (target as ReferralAcquiredUpdateController).router.popCurrentController()
            18 -> {
                val controller = target as ReferralController
                // The share button shares this device's referral link.
                ReferralShareHelper.getInstance()
                ReferralShareHelper.shareReferral(controller.activity)
            }
            // The target's c must be a no-argument function, and its result is ignored. Kinds
            // outside 0 to 19 fall to the else branch below, which calls showAddAccountDialog.
            19 -> ((target as c9.q_2).c as Function0<*>).invoke()
            else -> (target as CloudArchivesSearchAdvancedViewController).showAddAccountDialog()
        }
    }
}
