/*
 * Routes callbacks from many screens and services through one object that implements many callback
 * interfaces, with the integer kind set at construction choosing the branch wherever one method
 * serves several cases. The target and payload values are the only state, fixed at construction
 * and cast on each call to whatever the chosen branch expects. Several methods never read kind, so
 * the caller must pair each interface use with the target and payload types that method casts to,
 * or the first cast throws ClassCastException. The cases range from parser-result forwarding, Rx
 * mapping of playlist items into cloud download streams, and Single, Completable and Realm work on
 * archives and downloads, to menu, dialog, billing and survey result handling.
 */
package app.dispatch

import app.dispatch.d_2
import app.dispatch.e_2

import sessions.TaskRemoveAction
import sessions.CloudServiceManager

import app.download4.AccountStore
import app.download4.RemoveAccountTask

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.webkit.MimeTypeMap

import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat

import account.CloudAccount

import app.archivesearch.CloudSearchState
import app.archivesearch.CloudSearchSelection

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.facebook.internal.m
import com.smaato.sdk.video.vast.model.InLine
import com.smaato.sdk.video.vast.model.Verification
import com.smaato.sdk.video.vast.parser.CompanionParser
import com.smaato.sdk.video.vast.parser.InLineParser
import com.smaato.sdk.video.vast.parser.ParseResult
import com.smaato.sdk.video.vast.parser.VerificationParser

import app.transfers.RealmHelper

import components.ComponentContainer
import platform.LibraryVersion
import platform.VersionExtractor

import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmQuery
import io.realm.Sort

import it.appideas.totaldownloader.R
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceListInFolderModel
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject
import it.ixnenex.tdownloader.TDownloadedApplication
import it.ixnenex.tdownloader.advancedsearch.CloudArchivesSearchAdvancedViewController
import it.ixnenex.tdownloader.archive.ArchiveCloudAccountsInfoViewController
import it.ixnenex.tdownloader.archive.ArchiveCloudFolderPresenter
import it.ixnenex.tdownloader.archive.ArchiveCloudFolderViewController
import it.ixnenex.tdownloader.archive.M3u8FileFilter
import it.ixnenex.tdownloader.archive.ArchiveEntry
import it.ixnenex.tdownloader.archive.FileMetadataArchiveRepository
import it.ixnenex.tdownloader.archive.CloudArchiveItem
import it.ixnenex.tdownloader.archive.ResultCallback
import it.ixnenex.tdownloader.archive.MediaFileItem
import it.ixnenex.tdownloader.model.CloudAccountResumeEntry
import it.ixnenex.tdownloader.model.FileMetadataArchive
import it.ixnenex.tdownloader.model.PlayListGroupEntry
import it.ixnenex.tdownloader.model.PlayListTrackEntry
import it.ixnenex.tdownloader.model.TDownloaderDownloadItem
import it.ixnenex.tdownloader.playlists.PlayListCatalogDetailsTrackController
import it.ixnenex.tdownloader.view.widget.BottomSheetsMenu
import it.ixnenex.tdownloader.view.widget.BottomSheetsMenuItem

import java.io.File
import java.io.OutputStream
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.UUID

import app.billing.AnalyticsTracker
import app.billing.BillingManager
import app.billing.ActionDispatcher
import app.billing.ReferralFetchInterceptor
import database.DatabaseClient
import it.ixnenex.tdownloader.archive.ArchiveFileExporter
import app.billing.SurveyStatusManager

import app.media2.PlaylistRepository

import repository.ArchiveRepository
import app.ads4.StartupState
import app.consent.ErrorLogger
import app.imageloader.RewardInfo
import app.prefs.AppExecutor
import dates.DateFormatter
import analytics.Sdk

import okio.BufferedSink
import okio.BufferedSource
import okio.buffer
import okio.sink
import okio.source

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.BiConsumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import timber.log.Timber

import app.prefs.DownloadRxFactory
import utils.FileExtensions
import app.prefs.FileUtils
import app.prefs.PreferenceStore
import scheduling.SchedulerProvider

import app.analytics2.x_2

import io.reactivex.functions.Function

/**
 * Callback compartido por varias pantallas y servicios: [kind] elige el comportamiento
 * de los métodos que atienden más de un caso; [target] y [payload] son los valores capturados.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE", "UNUSED_PARAMETER", "DEPRECATION")
public class MultiTaskHandler(
    public val kind: Int,
    public val target: Any?,
    public val payload: Any?,
) : app.ads4.StringCallback, PurchaseHistoryResponseListener, BiConsumer<Any?, Any?>, SingleOnSubscribe<Any>,
    PopupMenu.OnMenuItemClickListener, Function<Any?, Any?>,
    BottomSheetsMenu.BottomSheetsMenuInteractionListener, Realm.Transaction, CompletableOnSubscribe, MaterialDialog.SingleButtonCallback {

    /**
     * Builds kind 9 with the controller as target and the resume entry as payload, which are the
     * casts onMenuItemClick makes. The flags argument is not passed on.
     */
    public constructor(controller: ArchiveCloudAccountsInfoViewController, entry: CloudAccountResumeEntry, flags: Int) :
        this(9, controller, entry)

    /**
     * Builds kind 15 with the extractor as target and the version string as payload, which is the
     * pairing d(container) reads back.
     */
    public constructor(version: String, extractor: VersionExtractor) : this(15, extractor, version)

    /**
     * Opens the new-playlist dialog with an empty initial value. The confirm callback is built
     * with 25, the controller and the payload cast to CloudSearchState, so the payload must hold
     * that search state whenever this button callback fires.
     */
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        val controller: CloudArchivesSearchAdvancedViewController = target as CloudArchivesSearchAdvancedViewController
        val context: Context = controller.activity
        controller.showContentDialog(
            context,
            R.string.title_new_playlist,
            context.resources.getString(R.string.new_playlist_hint),
            "",
            androidx.privacysandbox.ads.adservices.java.internal.a_2(25, controller, payload as CloudSearchState),
            R.color.playlist_primary,
            R.string.create,
        )
    }

    /** Entrega el resultado del parser al builder que corresponde a `kind`. */
    fun accept(value: Any) {
        // Only 1 and 2 are matched explicitly, so every other kind takes the Verification branch
        // and needs a Verification.Builder as target.
        when (kind) {
            1 -> {
                // The payload is the error list shared with the parser. The same list object goes
                // to the static helper together with the builder and the result, so whatever the
                // helper records there is visible to the code that built this handler.
                val errors = this.payload as MutableList<Any?>
                val result = value as ParseResult<Any?>
                CompanionParser.j(this.target as com.smaato.sdk.video.vast.model.Companion.Builder, errors, result)
            }
            2 -> {
                val errors: MutableList<Any?> = this.payload as MutableList<Any?>
                val result: ParseResult<Any?> = value as ParseResult<Any?>
                InLineParser.k(this.target as InLine.Builder, errors, result)
            }
            else -> {
                val errors: MutableList<Any?> = this.payload as MutableList<Any?>
                val result: ParseResult<Any?> = value as ParseResult<Any?>
                VerificationParser.f(this.target as Verification.Builder, errors, result)
            }
        }
    }

    /**
     * Kind 10 turns one playlist group into a merged stream over the target list, kind 11 maps one
     * item of that list to a cloud task, and any other kind wraps a folder listing into a
     * CloudSearchSelection.
     */
    override fun apply(value: Any): Any? {
        when (this.kind) {
            10 -> {
                val entry: PlayListGroupEntry = value as PlayListGroupEntry
                // Each element of the target list is flat-mapped by a new handler of kind 11 that
                // carries the payload account and this group entry, so every element runs through
                // the branch below. With three items in the list, three inner observables are
                // subscribed and their emissions are merged, not concatenated.
                return Observable.fromIterable(this.target as ArrayList<Any>).flatMap<Any>(
                    MultiTaskHandler(11, this.payload as CloudAccount, entry) as Function<Any, Nothing>,
                )
            }
            11 -> {
                // The item's model is cast to CloudServiceObject and converted with toObservable
                // so that flatMap in kind 10 can merge it with the other items' streams.
                return DownloadRxFactory.createCloudTaskObservable(
                    (value as CloudArchiveItem).model as CloudServiceObject,
                    this.target as CloudAccount,
                    this.payload as PlayListGroupEntry,
                )
                    .toObservable()
            }
            else -> {
                // The value must be a CloudServiceListInFolderModel, the target the account it was
                // listed for, and the payload the CloudServiceManager that resolves that account's
                // service.
                val model: CloudServiceListInFolderModel = value as CloudServiceListInFolderModel
                val listingResult: CloudSearchSelection = CloudSearchSelection()
                val hasDataError: Boolean = model.isHasDataError
                val account: CloudAccount = this.target as CloudAccount
                val manager: CloudServiceManager = this.payload as CloudServiceManager
                // Both branches set folder, account and metadata identically and differ only in
                // selected. A listing whose isHasDataError is true still produces a selection,
                // with selected false, instead of being dropped.
                if (!hasDataError) {
                    listingResult.selected = true
                    listingResult.folder = model
                    listingResult.account = account
                    listingResult.metadata = manager.getService(account)
                } else {
                    listingResult.selected = false
                    listingResult.folder = model
                    listingResult.account = account
                    listingResult.metadata = manager.getService(account)
                }
                return listingResult
            }
        }
    }

    /**
     * Handles text entered in a dialog for the file held in the payload. The text becomes a Single
     * that is flat-mapped through a mapper built with 13, the file's cloud object and the
     * controller's account, and the Boolean outcome goes to a ResultCallback on the controller's
     * presenter.
     */
    override fun onResult(text: String) {
        val controller: ArchiveCloudFolderViewController = target as ArchiveCloudFolderViewController
        val presenter: ArchiveCloudFolderPresenter = controller.presenter as ArchiveCloudFolderPresenter
        // The account may be null, and it is handed to the mapper unchanged.
        val cloudAccount: CloudAccount? = controller.account
        val cloudServiceObject: CloudServiceObject = (payload as ArchiveEntry<*>).model as CloudServiceObject
        val nameSingle = Single.just(text)
        val mapper: bd.f_2 = bd.f_2(13, cloudServiceObject, cloudAccount)
        val single: Single<*> = nameSingle.flatMap<Any>(mapper)
        SchedulerProvider.getInstance()
        // The mapping runs on the io scheduler and the result is delivered on the main thread, so
        // ResultCallback can update the UI directly. The cast to Single<Boolean> assumes the
        // mapper emits a Boolean.
        AppExecutor.observeOnMainThread(single.subscribeOn(Schedulers.io()) as Single<Boolean>).subscribe(ResultCallback(presenter))
    }

    /**
     * Every track the query returns is collected into copies before deleteAllFromRealm() empties the list, then
     * added back in the order the query returned them. Any reorder must finish collecting before
     * the clear.
     */
    override fun execute(realm: Realm) {
        // Realm calls this inside a write transaction, which deleteAllFromRealm and the later adds
        // both require. The copies are detached objects, so they remain readable after the managed
        // rows are deleted.
        val copies: ArrayList<PlayListTrackEntry> = arrayListOf()
        val group = target as PlayListGroupEntry
        val trackEntryList = group.trackEntryList
        // The payload is the Sort direction for titleTrack. With titles "b", "a", "c" and
        // ASCENDING, the copies are collected as a, b, c, and the list is rebuilt in that order.
        val iterator = trackEntryList.sort("titleTrack", payload as Sort?).listIterator()
        while (iterator.hasNext()) {
            copies.add(realm.copyFromRealm(iterator.next() as PlayListTrackEntry))
        }
        // This deletes the managed track rows themselves, not just the list links. The detached
        // copies added afterwards are therefore the only remaining form of these tracks.
        group.trackEntryList.deleteAllFromRealm()
        for (entry in copies) {
            group.trackEntryList.add(entry)
        }
    }

    /**
     * Takes the Context out of the component container, asks the target extractor for a value
     * derived from it, and pairs the constructor's string payload with that value in a
     * LibraryVersion.
     */
    fun d(container: ComponentContainer): Any {
        val context = container.get(Context::class.java)
        val version = (target as VersionExtractor).extract(context)
        return LibraryVersion(payload as String, version)
    }

    /**
     * Each kind signals the emitter once on its normal path. Kind 6 hands the emitter to
     * ReferralFetchInterceptor, so its result arrives from that interceptor rather than from this
     * method.
     */
    override fun subscribe(emitter: SingleEmitter<Any>) {
        when (this.kind) {
            6 -> {
                Timber.d("REFERRAL CALL LOAD INVITES AND REFERRAL STATE")
                // The payload string selects the child under user_referrals that the transaction
                // runs on.
                DatabaseClient.getInstance()
                    .getReference()
                    .child("user_referrals")
                    .child(payload as String)
                    .runTransaction(ReferralFetchInterceptor(emitter), false)
            }
            7 -> {
                val repository: ArchiveRepository = target as ArchiveRepository
                // The result of getExternalFilesDirs is only logged. It can contain null entries
                // for storage that is not available, which is why each entry is null-checked.
                val foldersDir: Array<File?> =
                    ContextCompat.getExternalFilesDirs(TDownloadedApplication.getInstance().applicationContext, "")
                for (file in foldersDir) {
                    if (file != null) {
                        Timber.d(file.absolutePath)
                    }
                }
                // The payload array carries the relative path at index 0. Index 1 is read as the
                // folders-only flag only when the array has exactly two entries, and index 2 as a
                // custom root only when it has exactly three. So ["Music", true] lists folders
                // only, while ["Music", true, "/x"] lists everything under /x.
                val args = payload as Array<*>
                val length = args.size
                val folderPathClient: StartupState = StartupState.getInstance()
                val customPath: String?
                val rootFolder: File
                if (length == 3) {
                    customPath = args[2] as String?
                    Timber.d(customPath)
                    // A null or empty custom path falls back to the default TDownloader folder. An
                    // empty string still leaves customPath non-null, which later suppresses the SD
                    // card entries.
                    if (customPath != null && customPath.length > 0) {
                        rootFolder = File(customPath)
                        // mkdir creates only the last path segment, so a custom root whose parent
                        // does not exist fails here and is reported through onError.
                        if (!rootFolder.exists()) {
                            if (!rootFolder.mkdir()) {
                                emitter.onError(Exception("Directory not created"))
                            } else {
                                Timber.d("Amerigo directory created")
                            }
                        }
                    } else {
                        rootFolder = File(folderPathClient.storageDirectory, "TDownloader")
                    }
                } else {
                    rootFolder = File(folderPathClient.storageDirectory, "TDownloader")
                    customPath = null
                }
                var folderPath: String = rootFolder.absolutePath
                val relativePath = args[0] as String
                val foldersOnly: Boolean = when {

                    args.size == 2 -> (args[1] as Boolean)

                    else -> false
                }
                val folderKey: String
                // A relative path of "/" or one equal to the root itself lists the root with key
                // "/". Otherwise, with root ".../TDownloader" and relative path "Music", the
                // folder becomes ".../TDownloader/Music" and the key becomes "/Music".
                if (!relativePath.equals("/", true) && !relativePath.equals(folderPath, true)) {
                    folderPath = folderPath.plus("/").plus(relativePath)
                    folderKey = "/".plus(relativePath)
                } else {
                    folderKey = "/"
                }
                // A relative path that already starts with a slash, such as "/Music", yields
                // "//Music", which is collapsed to "/Music" here. The same collapse is applied to
                // the folder path below.
                val normalizedKey = folderKey.replace("//", "/")
                // The first pass uses metadata already stored for this folder key. The second pass
                // then adds whatever exists on disk but is not yet listed.
                val filteredArchives = FileMetadataArchiveRepository.listByFolder(normalizedKey) as ArrayList<FileMetadataArchive>
                val folder = File(folderPath.replace("//", "/"))
                val items = ArrayList<ArchiveEntry<*>>()
                val files = folder.listFiles()
                // A stored entry is listed only if a non-directory file with the same path,
                // ignoring case, is present on disk, so entries whose files are gone are skipped.
                // The break stops at the first match, so one stored entry never produces two
                // items.
                for (element in filteredArchives) {
                    if (files != null) {
                        for (file in files) {
                            if (!file.isDirectory && element.pathFile.equals(file.absolutePath, true)) {
                                val archiveItem = MediaFileItem()
                                archiveItem.model = element
                                // For stored entries, path receives the stored file name and name
                                // receives the extension, matching what the disk-only branch
                                // assigns.
                                archiveItem.path = element.nameFile
                                archiveItem.name = element.extensionFile
                                archiveItem.extension = element.extensionFile
                                // Within this listing, id 2 marks files, id 1 marks folders, and
                                // id 3 marks SD card roots.
                                archiveItem.id = 2
                                Timber.d("date: ".plus((archiveItem.model as FileMetadataArchive).lastModified))
                                // A positive timestamp produces "<formatted date> - <formatted
                                // size>". A timestamp of zero or less shows only the size.
                                if (element.lastModified > 0L) {
                                    archiveItem.extra = DateFormatter.format(element.lastModified).plus(" - ")
                                        .plus(FileUtils.formatSize(element.sizeFile))
                                } else {
                                    archiveItem.extra = FileUtils.formatSize(element.sizeFile)
                                }
                                // With foldersOnly, matching entries are still built but not
                                // added. That also means the disk pass below has nothing to
                                // compare files against, but in that mode it skips files anyway.
                                if (!foldersOnly) {
                                    items.add(archiveItem)
                                }
                                break
                            }
                        }
                    }
                }
                if (files != null) {
                    for (index in files.indices) {
                        // Folders whose names start with a dot are skipped. Each folder gets new
                        // metadata with a random uuid on every listing and is not stored, so its
                        // uuid differs from one call to the next.
                        if (files[index].isDirectory && !files[index].name.startsWith(".")) {
                            val folderItem = MediaFileItem()
                            folderItem.id = 1
                            // The count covers every direct child, including hidden files and
                            // folders.
                            val childCount: Int = files[index].listFiles().size
                            folderItem.extra = childCount.toString().plus(" ").plus(
                                TDownloadedApplication.getInstance().resources.getString(R.string.elements),
                            )
                            folderItem.path = files[index].name
                            val folderArchive = FileMetadataArchive()
                            folderArchive.pathFile = files[index].absolutePath
                            folderArchive.pathFolderRelativeToRoot = FileUtils.getParentFolder(files[index].absolutePath)
                            folderArchive.lastModified = files[index].lastModified()
                            Timber.d("date: ".plus(folderArchive.lastModified))
                            folderArchive.uuidFile = UUID.randomUUID().toString()
                            folderItem.model = folderArchive
                            items.add(folderItem)
                        } else if (!files[index].isDirectory && !foldersOnly) {
                            val file = files[index]
                            // Each disk file is compared against every item collected so far, so
                            // the cost grows with files times items.
                            val iterator: MutableIterator<ArchiveEntry<*>> = items.iterator()
                            // Un archivo que ya figura en la lista no se vuelve a añadir.
                            while (true) {
                                // An exhausted iterator means no listed item has this file's path,
                                // so a new item is built for it.
                                if (!iterator.hasNext()) {
                                    val fileItem = MediaFileItem()
                                    fileItem.id = 2
                                    if (files[index].lastModified() > 0L) {
                                        fileItem.extra = DateFormatter.format(files[index].lastModified()).plus(" - ")
                                            .plus(FileUtils.formatSize(files[index].length()))
                                    } else {
                                        fileItem.extra = FileUtils.formatSize(files[index].length())
                                    }
                                    val fileArchive: FileMetadataArchive = FileMetadataArchive()
                                    fileArchive.extensionFile = FileExtensions.getExtension(files[index].absolutePath)
                                    fileArchive.pathFolderRelativeToRoot = FileUtils.getParentFolder(files[index].absolutePath)
                                    fileArchive.pathFile = files[index].absolutePath
                                    fileArchive.nameFile = files[index].name
                                    fileArchive.sizeFile = files[index].length()
                                    fileArchive.mimeTypeFile =
                                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileArchive.extensionFile)
                                    fileArchive.uuidFile = UUID.randomUUID().toString()
                                    fileArchive.lastModified = files[index].lastModified()
                                    Timber.d("date: ".plus(fileArchive.lastModified))
                                    fileArchive.isFromExt = true
                                    fileItem.extension = fileArchive.extensionFile
                                    fileItem.path = files[index].name
                                    fileItem.name = fileArchive.extensionFile
                                    fileItem.model = fileArchive
                                    // Only files whose extension maps to a MIME type are listed.
                                    // Those files are also saved to FileMetadataArchiveRepository, so the
                                    // next listing of this folder finds them in the first pass.
                                    // Files with no MIME type are neither shown nor saved.
                                    if (fileArchive.mimeTypeFile != null) {
                                        items.add(fileItem)
                                        val nameFile: String = fileArchive.nameFile
                                        val pathFile = fileArchive.pathFile
                                        val mimeTypeFile = fileArchive.mimeTypeFile
                                        val uuidFile = fileArchive.uuidFile
                                        val sizeFile = fileArchive.sizeFile
                                        val pathFolderRelativeToRoot = fileArchive.pathFolderRelativeToRoot
                                        val lastModified = fileArchive.lastModified
                                        val extensionFile = fileArchive.extensionFile
                                        val fromExt = fileArchive.isFromExt
                                        val pathToHlsFileM3U8 = fileArchive.pathToHlsFileM3U8
                                        FileMetadataArchiveRepository.insertArchive(
                                            nameFile,
                                            pathFile,
                                            mimeTypeFile,
                                            uuidFile,
                                            sizeFile,
                                            pathFolderRelativeToRoot,
                                            lastModified,
                                            extensionFile,
                                            fromExt,
                                            pathToHlsFileM3U8,
                                        )
                                    }
                                    break
                                }
                                // By this point the list also holds folder items. Their models
                                // carry pathFile too, so the comparison covers them as well.
                                val listed: MediaFileItem = iterator.next() as MediaFileItem
                                if (file.absolutePath.equals((listed.model as FileMetadataArchive).pathFile, true)) {
                                    break
                                }
                            }
                        }
                    }
                }
                // SD card roots are added only when listing "/" and when no custom root was given
                // as the third payload entry.
                if (relativePath.equals("/", true)) {
                    val sdCards: Array<String>? =
                        FileUtils.getSdCardPaths(TDownloadedApplication.getInstance().applicationContext)
                    if (sdCards != null && sdCards.size > 0 && customPath == null) {
                        val sdCardPaths =
                            FileUtils.getSdCardPaths(TDownloadedApplication.getInstance().applicationContext)
                        for (index in sdCardPaths.indices) {
                            val sdCardItem = MediaFileItem()
                            sdCardItem.id = 3
                            sdCardItem.name = "SDCARD ".plus(index + 1)
                            // For a card at "/storage/X", path becomes
                            // "/storage/X/Android/data/<package>/files/TDownloader", and the first
                            // card is named "SDCARD 1".
                            sdCardItem.path = sdCardPaths[index]
                                .plus("/Android/data/")
                                .plus(TDownloadedApplication.getInstance().packageName.plus("/files/"))
                                .plus("TDownloader")
                            val sdCardArchive: FileMetadataArchive = FileMetadataArchive()
                            sdCardArchive.pathFile = sdCardPaths[index].plus("/Android/data/")
                                .plus(TDownloadedApplication.getInstance().packageName.plus("/files/"))
                                .plus("TDownloader")
                            sdCardArchive.pathFolderRelativeToRoot =
                                FileUtils.getParentFolder(sdCardPaths[index].plus("/").plus("TDownloader"))
                            sdCardArchive.uuidFile = UUID.randomUUID().toString()
                            // SD card entries carry the current time as lastModified, because
                            // their folders are never read from disk.
                            sdCardArchive.lastModified = Date().time
                            sdCardItem.model = sdCardArchive
                            items.add(sdCardItem)
                        }
                    }
                }
                // The saved order preference defaults to 0, and FileUtils picks the comparator for
                // that value. Value 2 additionally reverses the sorted list.
                val orderBy = PreferenceStore.getInstance(
                    TDownloadedApplication.getInstance().applicationContext,
                    "tdownloader_preference",
                ).get("user.archive.last.order.by.files", Int::class.javaObjectType, 0) as Int
                // A failing comparator is logged, and the list is still emitted in whatever order
                // it reached instead of failing the Single.
                try {
                    Collections.sort(items, FileUtils.getComparator(orderBy) as Comparator<in ArchiveEntry<*>>)
                    if (orderBy == 2) {
                        Collections.reverse(items)
                    }
                } catch (sortError: Exception) {
                    ErrorLogger.recordException(sortError)
                }
                emitter.onSuccess(items)
            }
            // The target is the archive entry to export, and the payload is an Intent whose data
            // Uri is the destination chosen through the system document picker.
            13 -> {
                val item = target as ArchiveEntry<*>
                try {
                    if (item.model !is FileMetadataArchive) {
                        emitter.onError(IllegalStateException())
                        return
                    }
                    val mimeTypeFile: String? = (item.model as FileMetadataArchive).mimeTypeFile
                    // HLS is detected only by an exact, case-insensitive match of the stored MIME
                    // type. A null MIME type takes the plain copy path.
                    val isHls: Boolean =
                        if (mimeTypeFile == null) false else mimeTypeFile.equals("application/vnd.apple.mpegURL", true)
                    val intent = payload as Intent
                    if (isHls) {
                        try {
                            val archive = item.model as FileMetadataArchive
                            val data: Uri? = intent.data
                            val stream: OutputStream? =
                                TDownloadedApplication.getInstance().contentResolver.openOutputStream(data!!, "wa")
                            stream.use {
                            // Segments are read from the folder that contains the stored m3u8
                            // file. If that folder is not a directory, the export fails with
                            // IllegalStateException.
                            val parentFile: File = File(archive.pathToHlsFileM3U8).parentFile
                            if (parentFile.isDirectory) {
                                val segments = ArrayList<File>(Arrays.asList(*parentFile.listFiles()))
                                // Every file that M3u8FileFilter(0) accepts is removed from the
                                // list before sorting.
                                segments.removeIf(M3u8FileFilter(0))
                                // Segments are ordered by ArchiveFileExporter.segmentNumber of
                                // their names, and ties are broken by name, so two segments with
                                // the same number always come out in the same order.
                                Collections.sort(segments, compareBy<File> { ArchiveFileExporter.segmentNumber(it.name) }.thenBy { it.name })
                                try {
                                    for (segment in segments) {
                                        if (segment.absolutePath.endsWith("m3u8")) {
                                            continue
                                        }
                                        val source: BufferedSource = segment.source().buffer()
                                        // A new buffered sink wraps the same stream for each
                                        // segment. Flushing after each segment pushes its bytes
                                        // out before the next one starts, and the stream itself
                                        // stays open until the enclosing use block closes it.
                                        val sink: BufferedSink = stream!!.sink().buffer()
                                        Timber.d("write file: ".plus(segment.absolutePath))
                                        sink.writeAll(source)
                                        sink.flush()
                                        source.close()
                                    }
                                } catch (writeError: Exception) {
                                    Timber.e(writeError.message)
                                    emitter.onError(writeError)
                                }
                                emitter.onSuccess(true)
                            } else {
                                emitter.onError(IllegalStateException())
                            }
                            }
                        } catch (exportError: Exception) {
                            emitter.onError(exportError)
                        }
                    } else {
                        // The non-HLS path copies the single file at pathFile into the destination
                        // without append mode.
                        val archive: FileMetadataArchive = item.model as FileMetadataArchive
                        val sourceFile: File = File(archive.pathFile)
                        // A null Uri makes the !! throw, and the outer catch reports that through
                        // emitter.onError.
                        val data: Uri? = intent.data
                        val stream: OutputStream? =
                            TDownloadedApplication.getInstance().contentResolver.openOutputStream(data!!)
                        try {
                            // Closing the buffered sink also closes the destination stream.
                            // onSuccess fires after writeAll returns, before the streams are
                            // closed.
                            stream!!.sink().buffer().use { sink ->
                                sourceFile.source().buffer().use { source ->
                                    sink.writeAll(source)
                                    emitter.onSuccess(true)
                                }
                            }
                        } catch (copyError: Exception) {
                            Timber.e(copyError.message)
                            emitter.onError(copyError)
                        }
                    }
                } catch (exportError: Exception) {
                    // This outer catch covers failures before or around the copy, such as the
                    // model cast, a null Uri, or openOutputStream throwing. It records them and
                    // passes them to the emitter.
                    Timber.e("Error export file with SAF")
                    ErrorLogger.recordException(exportError)
                    emitter.onError(exportError)
                }
            }
            18 -> {
                // A playlist titled with the payload string is created and emitted.
                emitter.onSuccess(PlaylistRepository.createPlaylist(payload as String, null))
            }
            else -> {
                // Opens a realm from the payload configuration, or from the application's
                // configuration when the payload is null. Every item is passed through realm.copyFromRealm
                // before being emitted. finally closes the realm on failure too, and closeRealm
                // gets null if opening threw.
                var realm: Realm? = null
                try {
                    val configuration: RealmConfiguration? = payload as RealmConfiguration?
                    realm = if (configuration == null) {
                        Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfiguration(false))
                    } else {
                        Realm.getInstance(configuration)
                    }
                    val downloads = ArrayList<TDownloaderDownloadItem>()
                    // Every stored download is loaded, with no filter and no ordering beyond what
                    // Realm returns.
                    val results: io.realm.RealmResults<TDownloaderDownloadItem> =
                        realm.where(TDownloaderDownloadItem::class.java).findAll()
                    val iterator = results.iterator()
                    while (iterator.hasNext()) {
                        // The items are detached because the realm is closed in finally before
                        // subscribers use them.
                        downloads.add(realm.copyFromRealm(iterator.next() as TDownloaderDownloadItem))
                    }
                    emitter.onSuccess(downloads)
                } catch (loadError: Exception) {
                    emitter.onError(loadError)
                } finally {
                    RealmHelper.closeRealm(realm)
                }
            }
        }
    }

    /**
     * Passes the payload to the c member of the target and returns that call's result unchanged.
     */
    fun execute(): Any? {
        val uploader: k3.i = target as k3.i
        return uploader.c.K(payload as e3.s_2)
    }

    fun startImplicitLoggingIfEnabled() {
        val appId: String = payload as String
        // Nothing happens when p2.a_2.b reports true for e_2. Every Throwable below is handed to
        // p2.a_2.a instead of being thrown to the caller.
        if (p2.a_2.b(e_2::class.java)) return
        try {
            val settings: m? = target as m?
            val isManualImplicitLoggingEnabled: Boolean = settings != null && settings.h
            val sdkState: Sdk = Sdk.INSTANCE
            val featureState: x_2 = x_2.a
            var isFeatureEnabled: Boolean
            // The feature check counts as disabled when p2.a_2.b reports true for x_2, or when
            // x_2.a.d() or x_2.h.a() throws.
            if (!p2.a_2.b(x_2::class.java)) {
                try {
                    x_2.a.d()
                    isFeatureEnabled = x_2.h.a()
                } catch (featureError: Throwable) {
                    p2.a_2.a(x_2::class.java, featureError)
                    isFeatureEnabled = false
                }
            } else {
                isFeatureEnabled = false
            }
            // Starting requires both the settings flag h and the feature check to be true. A null
            // settings object counts as the flag being off.
            if (isManualImplicitLoggingEnabled && isFeatureEnabled) {
                val logger: e_2 = e_2.a
                if (p2.a_2.b(logger)) return
                try {
                    // e_2.h is set before the task is submitted, so a second call returns here and
                    // the d_2 task runs at most once per process through this path.
                    if (e_2.h) return
                    e_2.h = true
                    Sdk.getExecutor()
                        .execute(d_2(appId, 0))
                } catch (startError: Throwable) {
                    p2.a_2.a(logger, startError)
                    return
                }
            }
        } catch (checkError: Throwable) {
            p2.a_2.a(e_2::class.java, checkError)
        }
    }

    /**
     * Passes the target, the payload load data and the listener to a static helper of the same
     * library. Nothing is returned.
     */
    fun invoke(listener: Any) {
        val loadData = payload as com.applovin.exoplayer2.h.m
        val analyticsListener = listener as com.applovin.exoplayer2.a.b
        com.applovin.exoplayer2.a.a_2.V(target as com.applovin.exoplayer2.a.b.a_2, loadData, analyticsListener)
    }

    /**
     * Menu id 2 renames the track, 3 moves it, 4 copies it and 5 deletes it after confirmation.
     * Any other id does nothing.
     */
    override fun onItemMenuSelected(item: BottomSheetsMenuItem) {
        val controller: PlayListCatalogDetailsTrackController = target as PlayListCatalogDetailsTrackController
        val idItem: Int = item.idItem
        val track: PlayListTrackEntry = payload as PlayListTrackEntry
        when (idItem) {
            2 -> {
                val context: Context = controller.activity
                // The rename dialog is prefilled with the track's current title.
                controller.showContentDialog(
                    context, R.string.rename_item, context.getString(R.string.new_name),
                    track.titleTrack,
                    aq.t_2(controller, track, false),
                    R.color.playlist_primary, R.string.rename,
                )
            }
            3 -> {
                // The names are listed in the same order as playlists, so the index chosen in the
                // dialog points at the same playlist in the list given to the callback. The
                // initial selection of -1 preselects nothing.
                val playlists = PlaylistRepository.getAllPlaylists(null) as ArrayList<PlayListGroupEntry>
                val playlistNames: ArrayList<String> = arrayListOf<String>()
                for (entry in playlists) {
                    playlistNames.add(entry.namePlayList)
                }
                val builder: MaterialDialog.Builder = MaterialDialog.Builder(controller.activity)
                builder.title(R.string.select_playlist_to_move_title)
                builder.content(R.string.select_playlist_to_move_content)
                builder.items(playlistNames)
                builder.widgetColor(controller.activity.resources.getColor(R.color.playlist_primary))
                val callback = ActionDispatcher(controller, playlists, track, 12)
                builder.itemsCallbackSingleChoice(-1, callback)
                builder.positiveText(R.string.move)
                builder.positiveColor(controller.activity.resources.getColor(R.color.playlist_primary))
                builder.show()
            }
            4 -> {
                // This copies the move flow, differing only in the titles, the button text and the
                // callback built with 8 instead of ActionDispatcher with 12.
                val playlists = PlaylistRepository.getAllPlaylists(null) as ArrayList<PlayListGroupEntry>
                val playlistNames: ArrayList<String> = arrayListOf<String>()
                for (entry in playlists) {
                    playlistNames.add(entry.namePlayList)
                }
                val builder: MaterialDialog.Builder = MaterialDialog.Builder(controller.activity)
                builder.title(R.string.select_playlist_to_copy_title)
                builder.content(R.string.select_playlist_to_copy_content)
                builder.items(playlistNames)
                builder.widgetColor(controller.activity.resources.getColor(R.color.playlist_primary))
                val callback = app.dispatch2.CallbackDispatcher(controller, playlists, track, 8)
                builder.itemsCallbackSingleChoice(-1, callback)
                builder.positiveText(com.pubmatic.sdk.R.string.copy)
                builder.positiveColor(controller.activity.resources.getColor(R.color.playlist_primary))
                builder.show()
            }
            5 -> {
                val context: Context = controller.activity
                // The confirmation text is the confirm_remove format with the track title filled
                // in, and the p.j_2 callback built from the controller and the track runs on
                // confirmation.
                controller.showNegativeDialog(
                    context,
                    R.string.delete_track_title,
                    String.format(
                        context.getString(R.string.confirm_remove),
                        track.titleTrack,
                    ),
                    p.j_2(controller, track),
                    R.color.playlist_primary,
                    R.string.remove,
                )
            }
        }
    }

    /**
     * Returns true for every item, so every click is consumed even when its title does not match.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val controller: ArchiveCloudAccountsInfoViewController =
            target as ArchiveCloudAccountsInfoViewController
        // The title is compared with the remove-account string, ignoring case. Only that item
        // starts the removal, which runs RemoveAccountTask and then TaskRemoveAction.
        if (item.title.toString()
                .equals(controller.activity.getString(R.string.menu_remove_account_cloud), true)
        ) {
            controller.presenter
            val manager: CloudServiceManager =
                CloudServiceManager.getInstance(TDownloadedApplication.getInstance().applicationContext)
            val cloudAccount: CloudAccount =
                (payload as CloudAccountResumeEntry).cloudAccount
            val accountStore: AccountStore = manager.accountStore as AccountStore
            val removeAction: RemoveAccountTask = RemoveAccountTask(accountStore, cloudAccount)
            // The removal runs on the io scheduler and TaskRemoveAction runs only after it
            // completes. The method returns before either has finished.
            val removal: Completable = Completable.fromRunnable(removeAction)
            val onRemoved: TaskRemoveAction = TaskRemoveAction(manager, cloudAccount)
            removal.doOnComplete(onRemoved).subscribeOn(Schedulers.io()).subscribe()
        }
        return true
    }

    /**
     * The target is the BillingManager and the payload is the SingleObserver that receives whether
     * premium is unlocked.
     */
    override fun onPurchaseHistoryResponse(result: BillingResult, list: List<PurchaseHistoryRecord>?) {
        val billingManager: BillingManager = target as BillingManager
        val responseCode: Int = result.responseCode
        val observer: SingleObserver<Any?> = payload as SingleObserver<Any?>
        // A response code of 0 is the billing OK code. Any other code reports false without
        // touching the manager's state.
        if (responseCode == 0) {
            if (list != null) {
                for (record in list) {
                    Timber.d("handle purchase")
                    // A record counts only when its signature verifies and its first product id
                    // equals "premium_unlock", ignoring case.
                    if (!BillingManager.verifyPurchase(record.originalJson, record.signature) ||
                        !record.products[0].equals("premium_unlock", true)
                    ) {
                        continue
                    }
                    // A refunded manager keeps premiumUnlocked unchanged. Nothing here sets it
                    // back to false, so the observer receives the earlier value when no record
                    // qualifies.
                    if (!billingManager.refunded) billingManager.premiumUnlocked = true
                    val premiumSubject: PublishSubject<*>? = billingManager.purchaseSubject
                    if (premiumSubject != null) {
                        val hasObservers: Boolean = premiumSubject.hasObservers()
                    }
                }
            }
            // connecting is set to true only on an OK response, before the observer is notified.
            billingManager.connecting = true
            observer.onSuccess(billingManager.premiumUnlocked)
        } else {
            observer.onSuccess(false)
        }
    }

    /**
     * The payload is the download uuid, matched case-sensitively. The Completable completes even
     * when no download matches or the match has no segment status list.
     */
    override fun subscribe(emitter: CompletableEmitter) {
        val id: String = payload as String
        var realm: Realm? = null
        try {
            realm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfiguration(false))
            val query: RealmQuery<TDownloaderDownloadItem> = realm.where(TDownloaderDownloadItem::class.java)
            query.equalTo("uuid", id, io.realm.Case.SENSITIVE)
            val downloadItem: TDownloaderDownloadItem? = query.findFirst() as TDownloaderDownloadItem?
            if (downloadItem != null && downloadItem.listSegmentStatus != null) {
                // Only the segment status rows are deleted, inside a transaction. The download
                // item itself stays in place.
                realm.executeTransaction { downloadItem.listSegmentStatus.deleteAllFromRealm() }
            }
            emitter.onComplete()
        } catch (clearError: Exception) {
            emitter.onError(clearError)
        } finally {
            // The realm is closed whether the clear succeeded or threw, and it is still null if
            // getInstance failed.
            RealmHelper.closeRealm(realm)
        }
    }

    override fun accept(value: Any?, error: Any?) {
        // A failed store arrives with a null value and the error.
        val completed = value as Boolean?
        val throwable: Throwable? = error as Throwable?
        val surveyManager: SurveyStatusManager = target as SurveyStatusManager
        // Only a true value with no error counts as a completed survey. A false value, a null
        // value or any error takes the error branch.
        if (completed == true && throwable == null) {
            val tracker = AnalyticsTracker.getInstance(TDownloadedApplication.appContext)
            val surveyPrice: Int = (payload as RewardInfo).surveyPrice
            val bundle = Bundle()
            bundle.putInt("surveyprice", surveyPrice)
            // The survey price from the payload RewardInfo is sent as the "surveyprice" parameter
            // of the completion event.
            tracker.firebase.logEvent("survey_completed", bundle)
        } else {
            val tracker = AnalyticsTracker.getInstance(TDownloadedApplication.appContext)
            val bundle: Bundle = android.support.v4.media.c_2.b(tracker)
            tracker.firebase.logEvent("survey_completed_error", bundle)
            // The manager's status is set before the same status is pushed to statusSubject, so a
            // subscriber that reads status when notified already sees the error value.
            surveyManager.status = "STATUS_SURVEY_ERROR"
            surveyManager.statusSubject.onNext("STATUS_SURVEY_ERROR")
        }
    }
}
