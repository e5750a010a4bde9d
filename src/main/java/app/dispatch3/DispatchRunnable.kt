/*
 * Runs one fixed action on a stored target, chosen by the int code given at construction. The
 * target is cast to the type that code expects, so a mismatched pair throws ClassCastException
 * when run. The codes cover ad callbacks, a plain perform call, pushing the ask-review screen and
 * reloading transfers. Any unlisted code, including 2, requests a layout pass on a RecyclerView.
 */
package app.dispatch3

import androidx.recyclerview.widget.RecyclerView
import app.transfers.TransferListPresenter
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.VerticalChangeHandler
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.unity3d.ads.IUnityAdsTokenListener
import com.unity3d.services.ads.UnityAdsImplementation
import it.ixnenex.tdownloader.MainRouterActivity
import it.ixnenex.tdownloader.askreview.AskReviewAppViewController
import it.ixnenex.tdownloader.transferfiles.UploadTransferFilesViewController
import v4.ActionTarget

class DispatchRunnable : Runnable {
    constructor(target: Any, action: Int) {
        this.`target` = target
        this.action = action
    }

    val `target`: Any
    val action: Int

    override fun run() {
        when (this.action) {
            0 -> LevelPlayNativeAd.c(target as LevelPlayNativeAd)
            1 -> com.ironsource.mediationsdk.testSuite.a_2.c(target as com.ironsource.mediationsdk.testSuite.a_2)
            // Code 2 was ExoPlayer's own DashMediaSource runnable (private processManifest(false)),
            // merged here by R8. ExoPlayer keeps it, and nothing in the app posts code 2.
            3 -> (target as ActionTarget).perform()
            4 -> {
                val mainRouterActivity = target as MainRouterActivity
                // The push happens only while the router exists and is attached to an activity;
                // otherwise the request is dropped without notice.
                if (mainRouterActivity.mainRouter != null && mainRouterActivity.mainRouter!!.activity != null) {
                    // The "askReview" tag names this controller in the router's backstack, and
                    // vertical change handlers animate both the push and the pop.
                    mainRouterActivity.mainRouter!!.pushController(
                        RouterTransaction.with(AskReviewAppViewController())
                            .popChangeHandler(VerticalChangeHandler())
                            .pushChangeHandler(VerticalChangeHandler())
                            .tag("askReview")
                    )
                }
            }
            5 -> {
                val fragment: UploadTransferFilesViewController =
                    target as UploadTransferFilesViewController
                // Transfers load only when the list is empty, so a filled list is not reloaded;
                // the cast expects the presenter to be a TransferListPresenter.
                if (fragment.transferList.size == 0) {
                    (fragment.presenter as TransferListPresenter).loadTransfers()
                }
            }
            6 -> UnityAdsImplementation.a(target as IUnityAdsTokenListener)

            else -> (target as RecyclerView).requestLayout()
        }
    }
}
