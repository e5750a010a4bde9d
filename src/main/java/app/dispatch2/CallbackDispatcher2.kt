/*
 * Routes many unrelated callbacks through one object. The constructor stores an integer kind, a
 * target and an argument, and each interface method casts those two objects to the types its
 * caller expects and forwards the call to them. The methods that branch on kind (both accept
 * forms, apply, invoke with one argument and onItemMenuSelected) use that number to pick both the
 * casts and the action. The other methods ignore kind and assume one fixed pairing of target and
 * argument. Several branches start RxJava work on the io scheduler and deliver results on the main
 * thread through CallbackDispatcher.observeOnMainThread to presenter or view handlers. No state is
 * kept beyond the three constructor values.
 */
package app.dispatch2

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.view.ActionMode

import com.applovin.exoplayer2.a.x_2
import com.applovin.exoplayer2.am_2
import com.applovin.exoplayer2.an_2
import com.applovin.exoplayer2.l.m
import com.smaato.sdk.video.fi.CheckedFunction
import com.smaato.sdk.video.fi.CheckedFunctionUtils
import com.smaato.sdk.video.fi.NonNullConsumer
import com.smaato.sdk.video.vast.buildlight.VastResult
import com.smaato.sdk.video.vast.buildlight.VastTreeBuilder
import com.smaato.sdk.video.vast.model.Creative
import com.smaato.sdk.video.vast.model.Extension
import com.smaato.sdk.video.vast.model.Icon
import com.smaato.sdk.video.vast.model.Linear
import com.smaato.sdk.video.vast.model.Wrapper
import com.smaato.sdk.video.vast.parser.CreativeParser
import com.smaato.sdk.video.vast.parser.ExtensionParser
import com.smaato.sdk.video.vast.parser.IconParser
import com.smaato.sdk.video.vast.parser.LinearParser
import com.smaato.sdk.video.vast.parser.ParseResult
import com.smaato.sdk.video.vast.parser.WrapperParser

import e3.j_2

import io.realm.ImportFlag
import io.realm.Realm

import it.appideas.totaldownloader.R
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject
import it.ixnenex.tdownloader.BannerAdManager
import it.ixnenex.tdownloader.advancedsearch.CloudArchivesSearchAdvancedViewController
import it.ixnenex.tdownloader.archive.ArchiveCloudAccountsPresenter
import it.ixnenex.tdownloader.archive.ArchiveCloudFolderPresenter
import it.ixnenex.tdownloader.archive.ArchiveCloudFolderViewController
import it.ixnenex.tdownloader.archive.ArchiveInnerFolderViewController
import it.ixnenex.tdownloader.archive.DispatchHandler
import it.ixnenex.tdownloader.archive.ArchiveLoadCallback
import it.ixnenex.tdownloader.archive.ArchiveFolderPresenter
import it.ixnenex.tdownloader.archive.ArchiveEntry
import it.ixnenex.tdownloader.archive.CloudObjectLoadHandler
import it.ixnenex.tdownloader.archive.ListResultHandler
import it.ixnenex.tdownloader.browser.BrowserViewController
import it.ixnenex.tdownloader.model.BrowserDownloadItem
import it.ixnenex.tdownloader.model.CloudAccountResumeEntry
import it.ixnenex.tdownloader.model.PlayListGroupEntry
import it.ixnenex.tdownloader.model.PlayListTrackEntry
import it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewController
import it.ixnenex.tdownloader.view.widget.BottomSheetsMenu
import it.ixnenex.tdownloader.view.widget.BottomSheetsMenuItem
import it.ixnenex.transfermanager.TransferInfo

import java.io.File
import java.util.Date

import l3.i
import l3.k

import net.pubnative.lite.sdk.rewarded.activity.HyBidRewardedActivity
import net.pubnative.lite.sdk.utils.URLValidator

import app.media2.PlaylistPresenter
import app.media2.PlaylistsView
import app.media2.CatalogHandler
import app.media2.InterstitialLoader
import app.media2.MediaSection
import app.media2.SearchPresenter2

import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import app.dispatch.MultiTaskHandler
import app.billing.AnalyticsTracker
import app.search.AudioOnlyDownloadAction
import app.search.FileNameConfirmListener
import app.search.InterstitialAdAction
import app.callbacks.CallbackDispatcher
import app.media2.PlaylistDeleteAction
import app.archivesearch.CloudSearchState
import app.ads4.ClickListener
import app.ads4.StringCallback
import app.transfers.TransfersPresenter
import app.download4.DownloadInfo
import transfers.DropboxTransferInfo
import app.prefs.DownloadRxFactory
import app.prefs.PreferenceStore
import app.prefs.AppExecutor
import ads.player.ServiceHub
import account.CloudAccount
import com.afollestad.materialdialogs.MaterialDialog
import dates.DateFormatter
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import transfer.TransferOperation
import transfertask.TransferSource
import transfertask.TransferTask

/**
 * Casts to generic types such as MutableList<Any?> or CheckedFunction<Any?, Any?> check only the
 * raw class at runtime, so a wrong pairing of kind, target and arg fails at the first cast that
 * does not match.
 */
@Suppress("UNCHECKED_CAST")
class CallbackDispatcher2(
    val kind: Int,
    val target: Any?,
    val arg: Any?
) :
    TransferOperation.SourceCallback,
    BiConsumer<Any?, Any?>,
    StringCallback,
    ClickListener,
    BottomSheetsMenu.BottomSheetsMenuInteractionListener,
    Function<Any?, Any?>,
    URLValidator.URLValidatorListener,
    Realm.Transaction,
    CompletableOnSubscribe {

    /**
     * Fixes the kind at 12, which the two-argument accept treats as an account sync result with
     * this presenter and entry. The Int parameter is not stored.
     */
    constructor(presenter: ArchiveCloudAccountsPresenter, entry: CloudAccountResumeEntry, ignored: Int) :
            this(12, presenter, entry)

    override
    /**
     * Ignores kind and expects an action mode callback as target and the ActionMode as arg. The
     * action mode is finished before the selected items are read from the enclosing controller.
     */
    fun onClick() {
        val callback = target as ArchiveCloudFolderViewController.ActionModeCallback
        (arg as ActionMode).finish()
        // the callback is an inner class; this$0 is its enclosing controller
        val controller = callback.`this$0`
        val presenter = controller.presenter as ArchiveCloudFolderPresenter
        // Copies the selection map's values into a new list, so later changes to the controller's
        // selection do not alter the list being loaded or the list handed to ListResultHandler.
        val list = ArrayList(controller.selectedItems.values)
        // A second click while a load is running only reports that an operation is already
        // running. It does not start a parallel load.
        if (presenter.loadingDetails) {
            if (presenter.view != null) presenter.view.showOperationRunning()
        } else {
            // The flag is set before the subscription is created, so any click that arrives while
            // this load runs takes the branch above.
            presenter.loadingDetails = true
            if (presenter.view != null) presenter.view.showProgress()
            // Each selected item is expanded by CloudObjectLoadHandler through flatMap, and all
            // emitted results are collected into one list. That single list reaches
            // ListResultHandler on the main thread together with the original selection.
            val single = Observable.fromIterable(list).flatMap(CloudObjectLoadHandler(presenter) as Function<Any?, ObservableSource<Any?>>).toList()
            AppExecutor.getInstance()
            CallbackDispatcher.observeOnMainThread(single.subscribeOn(Schedulers.io()))
                .subscribe(ListResultHandler(presenter, list, 0))
        }
    }

    override
    /**
     * Both the source from arg and the file are stored on the slave before onReady runs, so the
     * runnable sees them already set. If onReady is null, nothing runs.
     */
    fun onSourceReady(file: File) {
        val slave = target as TransferTask.Slave
        slave.source = arg as TransferSource
        slave.file = file
        val onReady = slave.onReady
        onReady?.run()
    }

    /**
     * Kinds 0 to 4 pick the matching static handler. Any other kind falls through to
     * WrapperParser, so that branch is the default rather than a fixed number. Each handler
     * receives the builder and collection held by this object together with the result.
     */
    fun accept(result: Any?) {
        when (kind) {
            0 -> VastTreeBuilder.a(target as MutableSet<Any?>, arg as NonNullConsumer<Any?>, result as VastResult<Any?>)
            1 -> CreativeParser.d(target as Creative.Builder, arg as MutableList<Any?>, result as ParseResult<Any?>)
            2 -> ExtensionParser.c(target as Extension.Builder, arg as MutableList<Any?>, result as ParseResult<Any?>)
            3 -> IconParser.f(target as Icon.Builder, arg as MutableList<Any?>, result as ParseResult<Any?>)
            4 -> LinearParser.e(target as Linear.Builder, arg as MutableList<Any?>, result as ParseResult<Any?>)
            else -> WrapperParser.b(target as Wrapper.Builder, arg as MutableList<Any?>, result as ParseResult<Any?>)
        }
    }

    override
    /**
     * Each branch returns an Observable or a mapped value for a stream operator. Kinds without
     * their own branch combine the two CheckedFunction objects held in target and arg.
     */
    fun apply(result: Any): Any? {
        when (kind) {
            16 -> {
                val query = result as String?
                val serviceRequestObjects = arrayOfNulls<Any>(3)
                val a2 = target as ArchiveFolderPresenter
                // The query is stored on the presenter before the request is built, so the
                // presenter keeps the latest query even when the request fails.
                a2.searchQuery = query
                val searchText = a2.view.getSearchText()
                // The request arguments are, in order: the string held in arg, the constant false,
                // and the search text currently shown in the view.
                serviceRequestObjects[0] = arg as String?
                serviceRequestObjects[1] = false
                serviceRequestObjects[2] = searchText
                // A failed request becomes an empty list, so the downstream search stream keeps
                // running instead of terminating with an error.
                return a2.repository.b(*serviceRequestObjects).toObservable().onErrorReturnItem(ArrayList<Any?>())
            }

            18 -> {
                val database = result as SQLiteDatabase
                val seed = target as k
                val config = seed.d
                // batchSize caps the total number of rows returned, across the first query and all
                // the follow-up queries below.
                val batchSize = config.c()
                val spec = arg as e3.s_2
                val list = seed.j(database, spec, batchSize)
                // Queries that use each other value of b3.d_2, skipping the spec's own, fill the
                // room the first query left. For example, with a limit of 100 and 60 rows loaded
                // first, the next value may add up to 40 rows, and once 100 are reached the loop
                // stops.
                for (priority in b3.d_2.values()) {
                    if (priority != spec.d()) {
                        // Room is recomputed from the current list size before each query, so no
                        // follow-up query can push the total past config.c().
                        val remaining = config.c() - list.size
                        if (remaining <= 0) break
                        val builder: j_2.a_2 = e3.s_2.a()
                        builder.b(spec.b())
                        builder.c(priority)
                        builder.b = spec.c()
                        list.addAll(seed.j(database, builder.a(), remaining))
                    }
                }
                // attach the stored metadata rows to the loaded events
                val metadataById = HashMap<Long, MutableSet<k.b>>()
                // Builds a comma-separated id list. For example, events with ids 4, 7 and 9 give
                // "event_id IN (4,7,9)", with no comma after the last id.
                val whereClause = StringBuilder("event_id IN (")
                for (index in 0 until list.size) {
                    whereClause.append((list[index] as i).b())
                    if (index < list.size - 1) {
                        whereClause.append(',')
                    }
                }
                whereClause.append(')')
                val cursor = database.query(
                    "event_metadata", arrayOf("event_id", "name", "value"),
                    whereClause.toString(), null, null, null, null
                )
                // The finally block closes the cursor even when reading a row throws.
                try {
                    while (cursor.moveToNext()) {
                        val eventId = cursor.getLong(0)
                        // Rows are grouped by event_id, and a set is created the first time an id
                        // is seen. Events that have several metadata rows get one set holding all
                        // of them.
                        var set = metadataById[eventId]
                        if (set == null) {
                            set = HashSet()
                            metadataById[eventId] = set
                        }
                        set.add(k.b(cursor.getString(1), cursor.getString(2)))
                    }
                } finally {
                    cursor.close()
                }
                // Replaces elements in place through the ListIterator, so the order and size of
                // the list stay the same. Events with no metadata rows are left untouched.
                val iterator = list.listIterator()
                while (iterator.hasNext()) {
                    val event = iterator.next() as i
                    if (!metadataById.containsKey(event.b())) {
                        continue
                    }
                    // Adds every stored name and value pair to a builder taken from the event. The
                    // element is then replaced by one built from the event's b() and c() values
                    // and the extended builder.
                    val eventBuilder: e3.h_2.a_2 = event.a().i()
                    for (metadata in metadataById[event.b()]!!) {
                        eventBuilder.a(metadata.a, metadata.b)
                    }
                    iterator.set(l3.b(event.b(), event.c(), eventBuilder.b()))
                }
                return list
            }

            22 -> {
                val s = result as PlayListTrackEntry?
                val b2 = target as InterstitialLoader
                val id = (arg as PlayListGroupEntry).id
                // Wraps an x_2 task with mode 11, holding the loader, the track and the group's
                // id, in a Single. Its result is mapped through DispatchHandler(11).
                val task = x_2(b2, s, id, 11)
                return Single.create<Any?>(task).toObservable().map(DispatchHandler(11))
            }

            26 -> {
                val r = result as PlayListGroupEntry?
                return DownloadRxFactory.createCloudTaskObservable(target as CloudServiceObject, arg as CloudAccount?, r)
            }

            else -> return CheckedFunctionUtils.b(
                target as CheckedFunction<Any?, Any?>,
                arg as CheckedFunction<Any?, Any?>,
                result
            )
        }
    }

    override
    /**
     * Creates an observable for the URL's folder and expands it through MultiTaskHandler kind 10,
     * which holds the item list in arg and the controller's account. All results are collected
     * into one list delivered on the main thread to ArchiveLoadCallback.
     */
    fun onResult(url: String?) {
        val a2 = target as ArchiveCloudFolderViewController
        val aVar = a2.presenter as ArchiveCloudFolderPresenter
        val account = a2.account
        val pathTask = DownloadRxFactory.createFolderObservable(url)
        val handler = MultiTaskHandler(10, arg as ArrayList<*>, account)
        val single = pathTask.flatMapObservable(handler).toList()
        AppExecutor.getInstance()
        CallbackDispatcher.observeOnMainThread(single.subscribeOn(Schedulers.io())).subscribe(ArchiveLoadCallback(aVar, 0))
    }

    override
    fun execute(transaction: Realm) {
        // An empty ImportFlag array means copyToRealmOrUpdate runs without any import flags.
        val flags = arrayOfNulls<ImportFlag>(0)
        // Runs inside a Realm transaction and adds the object returned by copyToRealmOrUpdate, not the passed entry,
        // to the group's track list.
        val entry = transaction.copyToRealmOrUpdate(target as PlayListTrackEntry, *flags)
        (arg as PlayListGroupEntry).trackEntryList.add(entry)
    }

    /**
     * Passes arg as an Iterable to the target's c.A and always returns null.
     */
    fun execute(): Any? {
        (target as k3.i).c.A(arg as Iterable<*>)
        return null
    }

    /**
     * Kind 6 passes arg as a String, kind 7 as an am_2, and any other kind as an an_2.a_2. Each
     * goes to a static method on com.applovin.exoplayer2.a.a_2 together with the target and the
     * result.
     */
    fun invoke(result: Any?) {
        when (kind) {
            6 -> {
                val str = arg as String?
                val rVar = result as com.applovin.exoplayer2.a.b
                com.applovin.exoplayer2.a.a_2.H(target as com.applovin.exoplayer2.a.b.a_2, str, rVar)
            }

            7 -> {
                val aVar = arg as am_2
                val rVar = result as com.applovin.exoplayer2.a.b
                com.applovin.exoplayer2.a.a_2.W(target as com.applovin.exoplayer2.a.b.a_2, aVar, rVar)
            }

            else -> {
                val commands = arg as an_2.a_2
                val rVar = result as com.applovin.exoplayer2.a.b
                com.applovin.exoplayer2.a.a_2.u(target as com.applovin.exoplayer2.a.b.a_2, commands, rVar)
            }
        }
    }

    override
    /**
     * Forwards the validation flag with the URL string held in arg to a static helper on the
     * activity.
     */
    fun isValidURL(z: Boolean) {
        HyBidRewardedActivity.a(target as HyBidRewardedActivity, arg as String?, z)
    }

    /**
     * Kind 15 delegates to the inner folder controller. Kind 23 handles the playlist catalog menu.
     * Every other kind is treated as the advanced cloud search menu. Menu ids that no branch lists
     * do nothing.
     */
    override fun onItemMenuSelected(item: BottomSheetsMenuItem) {
        when (kind) {
            15 -> (target as ArchiveInnerFolderViewController).onMenuItemSelected(item, arg as ArchiveEntry<*>)

            23 -> {
                val c1 = target as PlaylistsCatalogViewController
                val idItem = item.idItem
                val playList = arg as PlayListGroupEntry
                when (idItem) {
                    2 -> {
                        // Opens a rename dialog prefilled with the current playlist name. The
                        // entered name goes to a ServiceHub built from the controller and this
                        // playlist.
                        c1.showContentDialog(
                            c1.activity,
                            R.string.rename_playlist,
                            "",
                            playList.namePlayList,
                            StringCallback { ServiceHub(c1, playList).onNameEntered(it) },
                            R.color.playlist_primary,
                            R.string.rename
                        )
                    }

                    5 -> {
                        val context: Context = c1.activity
                        // The confirmation text is the confirm_delete string formatted with the
                        // playlist name. PlaylistDeleteAction runs only when the user confirms.
                        c1.showNegativeDialog(
                            context,
                            R.string.delete_playlist_title,
                            String.format(
                                context.getString(R.string.confirm_delete),
                                playList.namePlayList
                            ),
                            PlaylistDeleteAction(c1, playList),
                            R.color.playlist_primary,
                            R.string.delete
                        )
                    }

                    17 -> {
                        // Duplicates the playlist under a new name. An earlier copy suffix is cut
                        // at its first occurrence, together with everything after it. For example,
                        // with a copy_of text of "copy", "Road copy-old" becomes "Road" and then
                        // "Road copy-<now>", so copies of copies do not stack suffixes.
                        var playListName: String = playList.namePlayList
                        if (playListName.contains(" " + c1.activity.resources.getString(R.string.copy_of))) {
                            playListName = playListName.substring(
                                0,
                                playListName.indexOf(" " + c1.activity.resources.getString(R.string.copy_of))
                            )
                        }
                        val playlistPresenter: MvpBasePresenter<*> = c1.presenter as PlaylistPresenter
                        playListName += " " + c1.activity.resources.getString(R.string.copy_of) +
                                "-" + DateFormatter.format(Date().time)
                        // Loading is shown before the copy task starts, and only if a view is
                        // attached.
                        if (playlistPresenter.view != null) {
                            (playlistPresenter.view as PlaylistsView).showPlaylistsLoading()
                        }
                        // An x_2 task with mode 12 copies the playlist under the new name on the
                        // io scheduler. Its result reaches CatalogHandler(presenter, 2) on the
                        // main thread.
                        val task = x_2(playlistPresenter, playList, playListName, 12)
                        val single: Single<Any?> = Single.create(task)
                        AppExecutor.getInstance()
                        val observable = CallbackDispatcher.observeOnMainThread(single.subscribeOn(Schedulers.io()))
                        val onSuccess: io.reactivex.functions.Consumer<Any?> = CatalogHandler(playlistPresenter, 2)
                        observable.subscribe(onSuccess)
                    }
                }
            }

            else -> {
                // Menu ids 7, 23 and 24 choose a download folder, start the download or open the
                // parent folder for the search state held in arg.
                val c1 = target as CloudArchivesSearchAdvancedViewController
                val idItem = item.idItem
                val cSS = arg as CloudSearchState
                when (idItem) {
                    7 -> {
                        c1.selectDownloadFolder(cSS)
                    }

                    23 -> {
                        c1.startDownload(cSS)
                    }

                    24 -> {
                        c1.openParentFolder(cSS)
                    }
                }
            }
        }
    }

    override
    /**
     * Ignores kind. The presenter and transfer info come from target and arg, so the Completable
     * always acts on the values given at construction.
     */
    fun subscribe(emitter: CompletableEmitter) {
        handleDownloadResult(target as TransfersPresenter, arg as TransferInfo?, emitter)
    }

    private
    fun handleDownloadResult(presenter: TransfersPresenter, info: TransferInfo?, emitter: CompletableEmitter) {
        // Only download and cloud transfer infos remove a task. Any other type, or null, removes
        // nothing, but onComplete() is still called on the emitter.
        if (info is DownloadInfo) {
            // The DownloadInfo check comes first, so an object matching both types is removed only
            // through cloudManager.
            presenter.cloudManager.removeTask(info)
        } else if (info is DropboxTransferInfo) {
            presenter.localManager.removeTask(info)
        }
        emitter.onComplete()
    }

    override
    /**
     * Handles result and error pairs for kinds 11, 12 and 20. Any other kind uses the referral
     * branch at the end.
     */
    fun accept(result: Any?, error: Any?) {
        when (kind) {
            11 -> {
                val canConvert = result as Boolean
                val helper = target as FileNameConfirmListener
                val item = arg as BrowserDownloadItem?
                val browser: BrowserViewController = helper.controller
                // When conversion is not possible (not premium), the user picks audio after a
                // rewarded video (positive), download without conversion (neutral) or cancel.
                // Otherwise the audio-only start is logged and the download begins directly.
                if (!canConvert) {
                    val builder = MaterialDialog.Builder(browser.activity)
                    builder.title(R.string.convert_video_audio_download_title)
                    builder.content(R.string.convert_video_audio_download_content)
                    builder.neutralColor(browser.activity.resources.getColor(R.color.playlist_primary_dark))
                    builder.neutralText(R.string.download_without_conversion)
                    builder.positiveText(R.string.download_audio)
                    builder.onPositive(InterstitialAdAction(browser, item))
                    builder.positiveColor(browser.activity.resources.getColor(R.color.browser_primary_dark))
                    builder.negativeText(R.string.cancel)
                    builder.negativeColor(browser.activity.resources.getColor(R.color.negative_dialog_color))
                    builder.onNeutral(AudioOnlyDownloadAction(browser, item))
                    builder.show()
                } else {
                    // Logs the audio-only start event and then starts the download. The item from
                    // arg must not be null here, or the non-null assertion throws.
                    val tracker = AnalyticsTracker.getInstance(browser.activity)
                    val bundle = android.support.v4.media.c_2.b(tracker)
                    tracker.firebase.logEvent("download_only_audio_started", bundle)
                    browser.startDownload(item!!, false)
                }
            }

            12 -> {
                val throwable = error as Throwable?
                val a2 = target as ArchiveCloudAccountsPresenter
                val syncingAccounts: HashMap<String, Boolean> = a2.pendingAccounts
                val entry = arg as CloudAccountResumeEntry
                // The account is marked as no longer pending whatever the outcome, before success
                // or error is checked.
                syncingAccounts.put(entry.cloudAccount.id, false)
                if (throwable != null) {
                    // An error only sets the sync error flag and leaves the reconfigure flag as it
                    // was. Success clears both flags.
                    entry.setLastSynkInError(true)
                    if (a2.view != null) a2.view.showSyncError()
                } else {
                    entry.setLastSynkInError(false)
                    entry.setAccountMustReconfigured(false)
                    if (a2.view != null) a2.view.showSyncSuccess()
                }
            }

            20 -> {
                val mediaSection = result as MediaSection?
                val throwable = error as Throwable?
                val a2 = target as SearchPresenter2
                // Loading is cleared and dialogs are closed in both outcomes. The view then shows
                // either the empty state or the section with the string from arg.
                a2.loading = false
                if (a2.view != null) a2.view.closeDialogs()
                if (throwable != null) {
                    if (a2.view != null) a2.view.showEmpty()
                } else if (a2.view != null) {
                    a2.view.showPlaylist(mediaSection, arg as String?)
                }
            }

            else -> {
                val count = result as Int?
                val throwable = error as Throwable?
                // Kind 24: the invite count that BannerAdManager.checkReferral loaded, with the
                // completion timestamp it read before the lookup. A higher count shows the
                // progress dialog (onLoadError) and the banner is set up again, hidden when the
                // count reached five.
                val manager = target as BannerAdManager
                if (throwable == null) {
                    val context = manager.context
                    // For example, with 2 stored and a count of 3 while arg is 0, the branch runs
                    // and stores 3. A later result of 3 then does nothing, because the stored
                    // value is no longer lower.
                    if ((PreferenceStore.getInstance(context, "tdownloader_preference")
                            .get("user_referral_acquired_number", Int::class.javaObjectType, 0) as Int) < count!!
                        && (arg as Long) == 0L
                    ) {
                        manager.callback.onLoadError(count)
                        // put takes the value first and the key second. The stored count is
                        // updated only when the condition above passed.
                        PreferenceStore.getInstance(context, "tdownloader_preference").put(count, "user_referral_acquired_number")
                        manager.initBanner()
                    }
                }
            }
        }
    }

    /**
     * Forwards arg as an an_2, the result and the flags to a static method on
     * com.applovin.exoplayer2.a.a_2, with the target cast to that same class.
     */
    fun invoke(result: Any?, flags: m) {
        val player = arg as an_2
        val rVar = result as com.applovin.exoplayer2.a.b
        com.applovin.exoplayer2.a.a_2.q(target as com.applovin.exoplayer2.a.a_2, player, rVar, flags)
    }
}
