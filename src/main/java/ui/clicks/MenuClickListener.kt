/*
 * Runs one of sixteen click actions chosen by kind, and each action casts target to the type it
 * needs. A listener built with a mismatched target therefore fails with ClassCastException only
 * when clicked.
 */
package ui.clicks

import android.view.View

import androidx.appcompat.widget.PopupMenu

import helpers.AppStoreHelper
import app.billing.BillingManager

import com.inmobi.media.c7_2
import com.inmobi.media.p8_2
import com.ogury.ed.internal.bl_2
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader

import it.ixnenex.tdownloader.abstractclass.BaseMasterSectionMenuViewController
import it.ixnenex.tdownloader.askreview.AskReviewAppViewController
import it.ixnenex.tdownloader.migrationdatastorage.MigrationDataStorageActivity
import it.ixnenex.tdownloader.playlists.PlayListCatalogDetailsTrackController
import it.ixnenex.tdownloader.referral.ReferralAcquiredUpdateController
import it.ixnenex.tdownloader.referral.ReferralController
import it.ixnenex.tdownloader.referral.ReferralPurchaseErrorListener
import it.ixnenex.tdownloader.removeadv.RemoveAdvViewController

import net.pubnative.lite.sdk.views.PNAPIContentInfoView

import purchases.RemoveAdvPurchaseListener

import app.model.SettingsType
import callbacks2.ConsentCallback

// Click listener whose action on the target is picked by kind.
class MenuClickListener(@JvmField val target: Any?, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // Builds a popup anchored on the clicked view with one item per entry of language.a.
            // Each item's id is the entry's index and its title is entry.b. Entries whose a equals
            // language.b.a are made checkable and checked. A null language or a null entry list
            // still shows an empty popup.
            0 -> {
                val header = target as UCSecondLayerHeader
                val language = header.n.language
                val menu = PopupMenu(header.context, v)
                menu.setOnMenuItemClickListener(androidx.activity.result.a_2(header, 1))
                if (language != null) {
                    val entries = language.a
                    if (entries != null) {
                        entries.forEachIndexed { index, entry ->
                            val item = menu.menu.add(0, index, 0, entry.b)
                            if (language.b.a == entry.a) {
                                item.isCheckable = true
                                item.isChecked = true
                            }
                        }
                    }
                }
                menu.show()
            }
            // Kinds 1, 2, 3, 5, 6 and 8 pass target and the clicked view to a static helper on the
            // target's own class.
            1 -> com.applovin.impl.a.a.a_2.g(target as com.applovin.impl.a.a.a_2, v)
            2 -> com.applovin.impl.mediation.debugger.ui.testmode.a_2.d(
                target as com.applovin.impl.mediation.debugger.ui.testmode.a_2, v
            )
            3 -> bl_2.c(target as bl_2, v)
            4 -> {
                val controller = target as AskReviewAppViewController
                AppStoreHelper.getInstance()
                AppStoreHelper.openStore(controller.activity)
            }
            5 -> c7_2.a(target as c7_2, v)
            6 -> p8_2.a(target as p8_2, v)
            7 -> (target as MigrationDataStorageActivity).finish()
            8 -> PNAPIContentInfoView.c(target as PNAPIContentInfoView, v)
            9 -> (target as PlayListCatalogDetailsTrackController).loadTracks(0, false)
            // The target must be a no-argument function, and its result is ignored.
            10 -> (target as Function0<*>).invoke()
            11 -> (target as ReferralAcquiredUpdateController).router.popCurrentController()
            12 -> {
                val controller = target as ReferralController
                // Kinds 12 and 13 both call launchPurchase with the controller's activity and
                // differ only in the listener object passed with it.
                BillingManager.getInstance().launchPurchase(
                    controller.activity,
                    ReferralPurchaseErrorListener(controller)
                )
            }
            13 -> {
                val controller = target as RemoveAdvViewController
                BillingManager.getInstance().launchPurchase(controller.activity, RemoveAdvPurchaseListener(controller))
            }
            // Any kind outside 0 to 14, negative values included, falls to the else branch below,
            // which sends the remove_adv tag to the target's menuClickListener.
            14 -> (target as ConsentCallback).onSettingsUpdate(SettingsType.DENY_ALL)
            else -> (target as BaseMasterSectionMenuViewController).menuClickListener.onTagSelected("remove_adv")
        }
    }
}
