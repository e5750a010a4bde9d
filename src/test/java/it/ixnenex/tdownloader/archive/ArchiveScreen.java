package it.ixnenex.tdownloader.archive;

import io.realm.Realm;

import app.prefs.AppUtils;
import it.ixnenex.tdownloader.MainRouterActivity;
import it.ixnenex.tdownloader.StartApp;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.abstractclass.BaseMasterSectionMenuViewController;
import it.ixnenex.tdownloader.model.FileMetadataArchive;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertTrue;

/**
 * Starts the app as the launcher does (intro already seen) and opens the drawer's archive section;
 * files are made in the app's archive folder with their archive records.
 */
public final class ArchiveScreen {
    public final ActivityController<MainRouterActivity> main;
    public final ArchiveViewController archive;

    public ArchiveScreen() {
        main = StartApp.launchAfterIntro();
        waitFor(() -> main.get().mainRouter.hasRootController());
        archive = new ArchiveViewController();
        ((BaseMasterSectionMenuViewController) main.get().mainRouter.getBackstack().get(0).controller())
                .showSection("archive_tag", archive);
        waitFor(() -> archive.rootFilesController != null && archive.rootFilesController.getView() != null);
    }

    public ArchiveRootFilesViewController local() {
        return archive.rootFilesController;
    }

    public static File root() {
        return new File(AppUtils.getDownloadDirectory());
    }

    /** A file of the given size in folder (relative, "/" for the root) and its archive record. */
    public static File addFile(String folder, String name, int size, long modified) throws IOException {
        File dir = folder.equals("/") ? root() : new File(root(), folder.substring(1));
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        String ext = name.substring(name.lastIndexOf('.') + 1);
        assertTrue(FileMetadataArchiveRepository.insertArchive(name, file.getAbsolutePath(), "application/octet-stream",
                UUID.randomUUID().toString(), size, folder, modified, ext, false, null));
        return file;
    }

    public static List<FileMetadataArchive> records() {
        Realm realm = Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(false));
        try {
            return realm.copyFromRealm(realm.where(FileMetadataArchive.class).findAll());
        } finally {
            realm.close();
        }
    }

    /** Taps the view of the latest dialog whose text is the given one (a list row, a button). */
    public static void tapInDialog(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.View view = find(dialog.getWindow().getDecorView(), text, true);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog");
        }
        view.performClick();
        idle();
    }

    /** Taps the clickable view (or its nearest clickable parent) showing text under root. */
    public static void tap(android.view.View root, String text) {
        android.view.View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on screen: " + texts(root));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof android.view.View) {
            view = (android.view.View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** The listed entry whose shown name is name (a renamed row shows path "." extension). */
    public static MediaFileItem entry(java.util.List<?> files, String name) {
        for (Object item : files) {
            MediaFileItem entry = (MediaFileItem) item;
            if (name.equals(entry.getPath()) || name.equals(entry.getPath() + "." + entry.getName())) {
                return (MediaFileItem) item;
            }
        }
        return null;
    }

    public static FileMetadataArchive record(String name) {
        for (FileMetadataArchive record : records()) {
            if (name.equals(record.getNameFile())) {
                return record;
            }
        }
        return null;
    }

    /** Opens the bottom-sheet menu of the listed entry name and taps the menu row label. */
    public void menu(String name, int label) {
        ArchiveRootFilesViewController local = local();
        waitFor(() -> entry(local.files, name) != null);
        local.onMenuClick(entry(local.files, name), 0);
        idle();
        tap(archive.bottomsheet, string(label));
    }

    /** In the destination picker pushed under tag, opens folder and confirms it. */
    public void pickFolder(String tag, String folder) {
        ArchiveSelectFolderForActionViewController picker = (ArchiveSelectFolderForActionViewController)
                main.get().mainRouter.getControllerWithTag(tag);
        waitFor(() -> picker.currentFolderController != null
                && entry(((ArchiveSelectLocalSingleFolderViewController) picker.currentFolderController).files, folder) != null);
        ArchiveSelectLocalSingleFolderViewController level = (ArchiveSelectLocalSingleFolderViewController) picker.currentFolderController;
        level.onFolderClick(entry(level.files, folder));
        waitFor(() -> picker.currentFolderController != level
                && ((ArchiveSelectLocalSingleFolderViewController) picker.currentFolderController).btnAction != null);
        ((ArchiveSelectLocalSingleFolderViewController) picker.currentFolderController).btnAction.performClick();
        idle();
    }

    /** A file of size random bytes in the archive's root with its record; gives its bytes. */
    public static byte[] addRandomFile(String name, int size) throws IOException {
        byte[] content = new byte[size];
        new java.util.Random(size).nextBytes(content);
        File local = addFile("/", name, content.length, 1000L);
        try (FileOutputStream out = new FileOutputStream(local)) {
            out.write(content);
        }
        return content;
    }

    /**
     * On the Local page, the file's menu, Send to cloud, the account shown as accountName (its picker is tagged
     * accountId), the folders in turn from the account's root, the picker's confirm button, back.
     */
    public void sendToCloud(String file, String accountName, String accountId, String... folders) {
        archive.viewPager.setCurrentItem(0);
        menu(file, it.appideas.totaldownloader.R.string.send_to_cloud);
        ArchiveCloudAccountsUploadFilesInfoViewController accounts = (ArchiveCloudAccountsUploadFilesInfoViewController)
                main.get().mainRouter.getControllerWithTag("select_account_upload");
        waitFor(() -> accounts.getView() != null && accounts.accounts.size() == 1);
        tap(showing(accounts.rvAccounts, accountName), accountName);

        ArchiveSelectFolderCloudForActionViewController picker = (ArchiveSelectFolderCloudForActionViewController)
                main.get().mainRouter.getControllerWithTag(accountId);
        ArchiveSelectCloudSingleFolderViewController level = null;
        for (String folder : folders) {
            ArchiveSelectCloudSingleFolderViewController from = level;
            waitFor(() -> picker.childTarget != null && picker.childTarget != from
                    && cloudEntry((ArchiveSelectCloudSingleFolderViewController) picker.childTarget, folder) != null);
            level = (ArchiveSelectCloudSingleFolderViewController) picker.childTarget;
            level.onFolderClick(cloudEntry(level, folder));
        }
        ArchiveSelectCloudSingleFolderViewController last = level;
        waitFor(() -> picker.childTarget != null && picker.childTarget != last
                && picker.getChildRouter(picker.flRootContainer).getBackstackSize() == folders.length + 1
                && ((ArchiveSelectCloudSingleFolderViewController) picker.childTarget).btnAction != null);
        ((ArchiveSelectCloudSingleFolderViewController) picker.childTarget).btnAction.performClick();
        // The upload starts and the account list shows again: the user leaves it with back.
        waitFor(() -> main.get().mainRouter.getBackstack().get(main.get().mainRouter.getBackstackSize() - 1).controller() == accounts);
        main.get().onBackPressed();
        waitFor(() -> main.get().mainRouter.getControllerWithTag("select_account_upload") == null);
    }

    private static ArchiveEntry cloudEntry(ArchiveSelectCloudSingleFolderViewController level, String name) {
        for (ArchiveEntry item : level.items) {
            if (item instanceof CloudArchiveItem && name.equals(item.getPath())) {
                return item;
            }
        }
        return null;
    }

    /** The row of the local list showing text, laid out on a phone-sized screen. */
    public android.view.View row(String text) {
        android.view.View view = find(showing(local().rvArchiveFiles, text), text);
        while (!view.hasOnClickListeners()) {
            view = (android.view.View) view.getParent();
        }
        return view;
    }

    /**
     * The list laid out on a phone-sized screen once it shows text: its rows can come a looper turn
     * after the data they show was read.
     */
    public static android.view.View showing(android.view.View list, String text) {
        waitFor(() -> {
            list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return find(list, text) != null;
        });
        return list;
    }

    /** Whether the latest dialog is showing and shows text. */
    public static boolean dialogShows(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text);
    }

    /** Types into the input field of the latest dialog. */
    public static void typeInDialog(String text) {
        ((com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getInputEditText().setText(text);
    }

    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static android.view.View find(android.view.View view, String text) {
        return find(view, text, false);
    }

    private static android.view.View find(android.view.View view, String text, boolean clickable) {
        if (view instanceof android.widget.TextView && text.equalsIgnoreCase(((android.widget.TextView) view).getText().toString())
                && (!clickable || view.hasOnClickListeners())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = find(group.getChildAt(i), text, clickable);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts shown under view, in tree order. */
    public static List<String> texts(android.view.View view) {
        List<String> out = new java.util.ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(android.view.View view, List<String> out) {
        if (view instanceof android.widget.TextView && view.getVisibility() == android.view.View.VISIBLE) {
            out.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Waits until an upload shows as failed (status 1006) instead of staying "uploading". */
    public static void waitForFailedUpload() {
        waitFor(() -> TDownloadedApplication.instance.services.transferManager.getInfos().stream()
                .anyMatch(info -> info.getTransferStatus() == 1006));
    }

    /** Runs the main looper (and lets the io threads work) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 800; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        StringBuilder state = new StringBuilder("condition not reached; records:");
        for (FileMetadataArchive record : records()) {
            state.append(' ').append(record.getPathFolderRelativeToRoot()).append('|').append(record.getPathFile());
        }
        throw new AssertionError(state.toString());
    }
}
