/*
 * Holds the archive screen's file actions: starting playback of a folder's media, building the
 * long-press bottom-sheet menu for a file or folder, and deciding how a tapped file opens.
 * Playback collection runs CollectPlayableFilesTask on the I/O scheduler, then hands the filled
 * list and selected index to LoadPlayableFilesConsumer on the main thread, with
 * ArchiveResultAdapter taking errors. The menu builder is static and needs only the caller's views
 * and listener. openFile is an instance method because it reports to the FileOpenListener given at
 * construction, and cast support decides whether a file opens in-app or through an external app.
 */
package it.ixnenex.tdownloader.archive;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.ads4.CastSupportChecker;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.flipboard.bottomsheet.BottomSheetLayout;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.MainRouterActivity;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import it.ixnenex.tdownloader.view.widget.BottomSheetsMenu;
import it.ixnenex.tdownloader.view.widget.BottomSheetsMenuItem;
import app.media2.Dispatcher2;
import io.reactivex.Completable;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import ui.toast.ToastHelper;
import app.prefs.AppExecutor;
import app.prefs.AppUtils;
import app.prefs.FileOpenHelper;
import app.prefs.KeyboardUtils;

import java.io.File;
import java.util.ArrayList;

public final class ArchiveMenuHelper {

    public final FileOpenListener listener;

    public ArchiveMenuHelper(FileOpenListener listener) {
        this.listener = listener;
    }

    /**
     * Collects the playable entries among items, finds where item sits in that filtered list, then
     * lets the completion action start playback; root shows progress meanwhile.
     */
    public static void loadPlayableFiles(
            ArchiveEntry item,
            ArrayList items,
            String folderName,
            MainRouterActivity mainRouterActivity,
            String localFolderName,
            ArchiveRootFilesViewController root) {
        root.showProgress();
        // Filled by the task on the I/O thread and read by the completion action only after the
        // task has finished.
        ArrayList playableFiles = new ArrayList();
        // A one-element array, so the background task can write the selected position and the
        // completion action, holding the same array, can read it later; it stays 0 if the selected
        // entry is not among the kept files.
        final int[] selectedIndex = {0};
        // CallbackCompletableObserver takes the error consumer first and the completion action
        // second, so ArchiveResultAdapter handles failures and LoadPlayableFilesConsumer runs on
        // success, both on the main-thread scheduler.
        Completable.fromRunnable(new CollectPlayableFilesTask(items,
                        playableFiles,
                        item,
                        selectedIndex
                )
        ).subscribeOn(
                AppExecutor.getInstance().getIoScheduler()
        ).observeOn(
                AppExecutor.getInstance().getMainThreadScheduler()
        ).subscribe(
                new CallbackCompletableObserver(
                        new ArchiveResultAdapter(root, 2),
                        new LoadPlayableFilesConsumer(
                                root,
                                mainRouterActivity,
                                playableFiles,
                                selectedIndex,
                                folderName,
                                localFolderName)
                )
        );
    }

    /**
     * Builds a bottom sheet for a file or a folder, attaches listener to receive taps, and shows
     * the sheet inside parentBottomSheet.
     */
    public static void showBottomSheetMenu(View root,
                                           BottomSheetLayout parentBottomSheet,
                                           ArchiveEntry item,
                                           Context context,
                                           LayoutInflater inflater,
                                           BottomSheetsMenu.BottomSheetsMenuInteractionListener listener) {

        KeyboardUtils.hideKeyboard(root);
        BottomSheetsMenu menuSheetView =
                new BottomSheetsMenu(context, parentBottomSheet);
        // type 2 is a file, anything else a folder
        if (item.getId() == 2) {

            View header = inflater.inflate(
                    R.layout.bottom_sheets_menu__header_layout, null, false);
            ((TextView) header.findViewById(R.id
                    .tv_header)).setText(item.getPath());

            // File items use the numbers 1 to 6, 10, 25 and 26, distinct from the folder branch's
            // 11 to 16, so the same action in either menu can be told apart.
            final BottomSheetsMenuItem rename = new BottomSheetsMenuItem(context,
                    R.drawable.ic_edit,
                    R.string.rename_item_menu,
                    2,
                    R.color.archive_primary);

            final BottomSheetsMenuItem delete = new BottomSheetsMenuItem(context,
                    R.drawable.ic_delete,
                    R.string.delete_item_menu,
                    5);

            final BottomSheetsMenuItem share = new BottomSheetsMenuItem(context,
                    R.drawable.ic_share,
                    R.string.share_item_menu,
                    6);

            final BottomSheetsMenuItem convert = new BottomSheetsMenuItem(context,
                    R.drawable.ic_menu_convert,
                    R.string.convert_item_menu,
                    10);

            final BottomSheetsMenuItem cloud = new BottomSheetsMenuItem(context,
                    R.drawable.ic_upload,
                    R.string.send_to_cloud,
                    1,
                    R.color.archive_primary);

            final BottomSheetsMenuItem copy = new BottomSheetsMenuItem(context,
                    R.drawable.ic_copy,
                    R.string.copy_item_menu,
                    4);

            final BottomSheetsMenuItem move = new BottomSheetsMenuItem(context,
                    R.drawable.ic_move,
                    R.string.move_item_menu,
                    3,
                    R.color.archive_primary);

            final BottomSheetsMenuItem playlist = new BottomSheetsMenuItem(context,
                    R.drawable.ic_playlist_add,
                    R.string.add_to_playlist,
                    25);

            final BottomSheetsMenuItem export = new BottomSheetsMenuItem(context,
                    R.drawable.ic_export,
                    R.string.export_file,
                    26);

            // Convert is offered only for video names whose MIME type is not the HLS playlist
            // type. The match ignores case, and a null MIME type counts as no match, so clip.mp4
            // with no MIME type still gets Convert.
            if (AppUtils.isVideoExtension(item.getName())) {
                if (!(((FileMetadataArchive) item.getModel()).getMimeTypeFile() != null
                        && ((FileMetadataArchive) item.getModel())
                        .getMimeTypeFile()
                        .equalsIgnoreCase("application/vnd.apple.mpegURL"))) {
                    menuSheetView.addMenuItem(convert);
                }
            }
            // Add to playlist needs an audio or video name that is neither FLAC nor QuickTime,
            // mirroring the filter CollectPlayableFilesTask applies when building a play queue.
            if ((AppUtils.isAudioExtension(item.getName()) ||
                    AppUtils.isVideoExtension(item.getName())) &&
                    !AppUtils.isFlac(item.getName()) && !AppUtils.isQuickTime(item.getName())) {
                menuSheetView.addMenuItem(playlist);
            }
            // Export, rename, delete, copy, move and cloud upload are added for every file,
            // whatever its type.
            menuSheetView.addMenuItem(export);
            menuSheetView.addMenuItem(rename);
            menuSheetView.addMenuItem(delete);
            menuSheetView.addMenuItem(copy);
            menuSheetView.addMenuItem(move);
            menuSheetView.addMenuItem(cloud);

            // Share is left out only for HLS playlist entries; a null MIME type keeps it.
            if (!(((FileMetadataArchive) item.getModel()).getMimeTypeFile() != null
                    && ((FileMetadataArchive) item.getModel())
                    .getMimeTypeFile()
                    .equalsIgnoreCase("application/vnd.apple.mpegURL"))) {
                menuSheetView.addMenuItem(share);
            }

            menuSheetView.addHeader(header);
            menuSheetView.setBottomSheetsMenuListener(listener);

        } else {
            // Folders get only management actions, with no convert, playlist, export or share
            // entry.
            View header = inflater.inflate(
                    R.layout.bottom_sheets_menu__header_layout, null, false);
            ((TextView) header.findViewById(R.id
                    .tv_header)).setText(item.getPath());

            final BottomSheetsMenuItem hideToolbar = new BottomSheetsMenuItem(context,
                    R.drawable.btn_close,
                    R.string.hide_item_menu,
                    11);

            final BottomSheetsMenuItem rename = new BottomSheetsMenuItem(context,
                    R.drawable.ic_edit,
                    R.string.rename_item_menu,
                    12,
                    R.color.archive_primary);

            final BottomSheetsMenuItem delete = new BottomSheetsMenuItem(context,
                    R.drawable.ic_delete,
                    R.string.delete_item_menu,
                    13);

            final BottomSheetsMenuItem copy = new BottomSheetsMenuItem(context,
                    R.drawable.ic_copy,
                    R.string.copy_item_menu,
                    15);

            final BottomSheetsMenuItem move = new BottomSheetsMenuItem(context,
                    R.drawable.ic_move,
                    R.string.move_item_menu,
                    14,
                    R.color.archive_primary);

            final BottomSheetsMenuItem cloud = new BottomSheetsMenuItem(context,
                    R.drawable.ic_upload,
                    R.string.send_to_cloud,
                    16,
                    R.color.archive_primary);

            menuSheetView.addMenuItem(rename);
            menuSheetView.addMenuItem(delete);
            menuSheetView.addMenuItem(copy);
            menuSheetView.addMenuItem(move);
            menuSheetView.addMenuItem(cloud);

            menuSheetView.addHeader(header);
            menuSheetView.setBottomSheetsMenuListener(listener);
        }

        // Passing null as the second argument shows the sheet without a view transformer.
        parentBottomSheet.showWithSheetView(menuSheetView, null);
    }

    /**
     * Told when openFile is about to open a file inside the app.
     */
    public interface FileOpenListener {
        void onFileOpened();
    }

    /**
     * Files that cast support can play open in-app: images in a gallery pushed on router, and
     * audio and video through the controller's local-folder selection. Anything else shows a
     * toast. With no known MIME type it then opens the item's options at pos; with one, it hands
     * the file to an external app.
     */
    public final void openFile(ArchiveRootFilesViewController controller,
                               Activity context,
                               ArchiveEntry archiveEntry,
                               int pos,
                               final String fName,
                               Router router,
                               final String currentPath) {
        final boolean canPlay = CastSupportChecker.getInstance().canPlayOnCast(archiveEntry, null);
        if (canPlay) {
            // The listener fires for every castable file before the name check, so it also fires
            // when the name is null or is neither image nor media.
            listener.onFileOpened();
            if (archiveEntry.getName() != null) {
                if (AppUtils.isImageExtension(archiveEntry.getName())) {
                    // GalleryImagesViewController gets the entry, fName and currentPath, and is
                    // pushed with horizontal easing under the tag gallery_images.
                    Dispatcher2.pushWithEasing(
                            app.callbacks.CallbackDispatcher.withHorizontalEasing(
                                    RouterTransaction.with(
                                            new GalleryImagesViewController(
                                                    null,
                                                    archiveEntry,
                                                    fName,
                                                    1,
                                                    currentPath))),
                            "gallery_images",
                            router
                    );
                } else if (archiveEntry.getName() != null &&
                        (AppUtils.isVideoExtension(archiveEntry.getName()) ||
                                AppUtils.isAudioExtension(
                                        archiveEntry.getName()))) {
                    controller.selectLocalFolder(archiveEntry);
                }

            }
        } else {
            FileMetadataArchive object = (FileMetadataArchive) archiveEntry.getModel();
            // With no MIME type the file is not handed to an external app; the options menu for
            // the entry at pos opens instead.
            if (object.getMimeTypeFile() == null) {
                ToastHelper.makeCustomToast(context,
                        context.getString(R.string.format_file_unknown),
                        null,
                        context.getResources().getColor(R.color.white),
                        context.getResources().getColor(R.color.archive_primary_dark),
                        0, false
                ).show();
                controller.showItemOptions(archiveEntry, pos);

            } else {
                ToastHelper.makeCustomToast(context,
                        context.getString(R.string.cant_open_file_in_app),
                        null,
                        context.getResources().getColor(R.color.white),
                        context.getResources().getColor(R.color.archive_primary_dark),
                        0, false
                ).show();
                // The file is opened from the model's stored path, using its MIME type to pick the
                // app.
                final File fileToOpen =
                        new File(object.getPathFile());
                FileOpenHelper.open(context,
                        fileToOpen,
                        object.getMimeTypeFile());
            }
        }
    }
}
