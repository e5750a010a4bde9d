/*
 * Runs one of several unrelated deferred actions, chosen by an integer kind; id and data carry the
 * two arguments, and each branch casts them to its own types. Kinds 0 to 2 and 4 to 6 hand the
 * pair to static methods of other classes. Kind 3 installs a provided value into a
 * DeferredProvider once and releases any waiting handler. Kind 10 delivers batch results to
 * per-request callbacks, then notifies the batch listeners. Any other kind merges one account's
 * cloud search hits into a view controller's result list.
 */
package app.tasks2

import android.content.Context
import android.util.Pair
import android.view.WindowInsets

import com.facebook.GraphRequest
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.inmobi.media.i7_2
import com.inmobi.media.m3_2
import com.inmobi.media.q7_2
import com.inmobi.media.yc_2

import app.inject.ValueProvider

import app.deferred.DeferredProvider

import it.appideas.totaldownloader.R
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject
import it.ixnenex.tdownloader.advancedsearch.CloudArchivesSearchAdvancedViewController

import java.util.ArrayList

import com.google.android.exoplayer2.util.Util

import net.pubnative.lite.sdk.analytics.ReportingController
import net.pubnative.lite.sdk.analytics.tracker.ReportingTracker
import net.pubnative.lite.sdk.mraid.nativefeature.MRAIDNativeFeatureProvider
import net.pubnative.lite.sdk.utils.PNBitmapDownloader


import com.google.android.exoplayer2.extractor.SeekMap

import com.google.android.exoplayer2.decoder.DecoderCounters

import app.graph.GraphResult
import analytics.RequestBatch

import app.archivesearch.CloudSearchSelection
import app.archivesearch.CloudSearchState

/**
 * A kind that does not match the given id and data fails with ClassCastException when run, not at
 * construction.
 */
class DispatchRunnable(val kind: Int, val id: Any?, val data: Any?) : Runnable {
  override fun run() {
    when (kind) {
      0 -> i7_2.a(id as i7_2, data as yc_2)
      1 -> m3_2.a(id as WindowInsets, data as Context)
      2 -> q7_2.a(id, data as q7_2)
      3 -> {
        val provider = id as DeferredProvider
        val value = data as ValueProvider
        // A second run for the same provider throws here, because delegate no longer equals the
        // UNSET sentinel.
        if (provider.delegate !== DeferredProvider.UNSET) {
          throw IllegalStateException("provide() can be called only once.")
        }
        // The handler is taken and cleared together with the delegate write under the provider's
        // monitor, so the pending handler is handed back once and not kept.
        val completion = synchronized(provider) {
          val pending = provider.handler
          provider.handler = null
          provider.delegate = value
          pending
        }
        // The pending handler, if any, gets the provided value outside the lock
        completion?.accept(value)
      }
      4 -> ReportingController.a(id as ReportingController, data as ReportingTracker)
      5 -> PNBitmapDownloader.b(id as PNBitmapDownloader, data as Exception)
      6 -> MRAIDNativeFeatureProvider.b(id as MRAIDNativeFeatureProvider, data as String)
      // Codes 7, 8 and 9 were ExoPlayer's own runnables (ProgressiveMediaPeriod seek map,
      // AudioRendererEventListener.EventDispatcher disabled, DefaultDrmSessionManager
      // pre-acquire), merged here by R8. They reach private ExoPlayer state, ExoPlayer keeps them,
      // and nothing in the app posts these codes.
      10 -> {
        val callbacks = id as ArrayList<*>
        val client = data as RequestBatch

        // Each element is an android.util.Pair of a request callback and its result. The callbacks
        // fire in list order.
        for (pair in callbacks) {
          @Suppress("UNCHECKED_CAST")
          val pair = pair as Pair<GraphRequest.b, GraphResult>
          pair.first.a(pair.second)
        }

        // Batch listeners run only after every per-request callback, and each one receives the
        // whole batch.
        for (listener in client.callbacks) {
          listener.onBatchCompleted(client)
        }
      }
      else -> {
        val inner = id as CloudArchivesSearchAdvancedViewController
        val selection = data as CloudSearchSelection

        // The map update and the list append happen as one step relative to any other code holding
        // the controller's lock.
        synchronized(inner.lock) {
          // Entries are keyed by account id, so a later selection for the same account replaces
          // the earlier entry.
          inner.accountFilesMap[selection.account.accountInfo.account_id] =
            selection
          val listResults: MutableList<CloudSearchState> = ArrayList()
          val countResult: Int
          if (selection.selected && selection.folder.cloudObjects.size > 0) {
            var count = 0
            for (o in selection.folder.cloudObjects) {
              val result = CloudSearchState()
              val cloudObject = o as CloudServiceObject
              // Objects of type 2 are skipped before count is incremented, so they never add to
              // the total.
              if (cloudObject.type == 2) continue
              result.model = cloudObject
              result.folderModel = selection.metadata
              result.account = selection.account
              result.itemType = 2
              CloudArchivesSearchAdvancedViewController.fillItemData(
                cloudObject,
                result
              )
              count++
              // Only the first two results are listed; a third one adds the load-more entry
              if (count < 3) {
                listResults.add(result)
              } else {
                continue
              }
            }
            // With five non-skipped objects, count reaches 5, the first two are listed, and a
            // countResult of 5 adds one itemType 3 entry.
            countResult = count
            if (countResult > 2) {
              val result = CloudSearchState()
              result.itemType = 3
              result.folderModel = selection.metadata
              result.account = selection.account
              listResults.add(result)
            } else if (countResult == 0) {
              val result = CloudSearchState()
              result.itemType = 4
              listResults.add(result)
            }
          } else {
            countResult = 0
            // An unselected account gets an itemType 4 entry whose name is the error_search_cloud
            // string. A selected account with an empty folder gets a bare one.
            if (!selection.selected) {
              val result = CloudSearchState()
              result.itemType = 4
              result.accountName = inner.activity.getString(R.string.error_search_cloud)
              listResults.add(result)
            } else {
              val result = CloudSearchState()
              result.itemType = 4
              listResults.add(result)
            }
          }
          // The itemType 1 header goes at index 0, ahead of this account's items. Its index holds
          // the full count, not the number listed.
          val result = CloudSearchState()
          result.index = countResult
          result.account = selection.account
          result.itemType = 1
          listResults.add(0, result)
          // Results are appended, so each run's entries accumulate after those already present.
          inner.results.addAll(listResults)
        }

      }
    }
  }
}
