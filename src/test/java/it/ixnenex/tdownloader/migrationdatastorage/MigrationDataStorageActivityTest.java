/*
 * Checks the screen that moves data left under /TDownloader/ in external storage into the app's
 * files directory. Before each test a legacy file and three records pointing at it are written to
 * the old Realm, and the shared preferences and the static singletons are reset. Each test
 * launches the app as the launcher does, expects it to open the migration screen, and then starts
 * the migration, feeds it an unreadable old Realm, or skips it. start hands the screen the
 * service's binder before tapping, and waitFor idles the main looper until the background work
 * shows its result.
 */
package it.ixnenex.tdownloader.migrationdatastorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.ads4.StartupState;
import app.billing.ActionDispatcher;
import app.download4.DownloadEntity;
import app.prefs.PreferenceStore;
import app.transfers.RealmHelper;

import core.MigrationChecker;

import io.reactivex.Single;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.MainRouterActivity;
import it.ixnenex.tdownloader.StartApp;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.archive.FileMetadataArchiveRepository;
import it.ixnenex.tdownloader.model.BrowserDownloadItem;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import it.ixnenex.tdownloader.model.TDownloaderCloudServiceObjectStorage;
import it.ixnenex.tdownloader.model.TDownloaderDownloadItem;
import it.ixnenex.tdownloader.services.MigrationStorageService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Q1: a start finds the old /TDownloader/ data and opens the migration screen, which asks for read
 * access; its start button runs the migration service, which moves the files, rewrites the stored
 * paths and shows the progress, or shows the error when the move fails; skip closes the screen and
 * leaves the files where they are.
 */
@RunWith(RobolectricTestRunner.class)
public class MigrationDataStorageActivityTest {
    private TDownloadedApplication app;
    private File legacyFile;
    private PreferenceStore preferences;

    /** Old data as an earlier version left it: a file under /TDownloader/ and its records in the old Realm. */
    @Before
    public void placeLegacyData() throws Exception {
        app = TDownloadedApplication.getInstance();
        preferences = PreferenceStore.getInstance(app, "tdownloader_preference");
        // Clearing the preferences removes any migration-completed flag; the tutorial flag is set
        // so the launch leads to the migration screen.
        preferences.preferences.edit().clear().commit();
        preferences.put(Boolean.TRUE, "tdownloader_preference_shown_tutorial");
        // Robolectric keeps statics from test to test.
        MigrationChecker.instance = null;
        // Resetting these makes each test's launch check for old data again.
        StartupState.instance = null;
        MigrationStorageService.instance = null;
        // The file's content "song" is what the success test reads back after the move.
        legacyFile = new File(Environment.getExternalStorageDirectory(), "TDownloader/Music/song.mp3");
        legacyFile.getParentFile().mkdirs();
        Files.write(legacyFile.toPath(), "song".getBytes(StandardCharsets.UTF_8));

        // TRUE selects the old Realm's configuration; FALSE is used later for the Realm the
        // rewritten paths end up in.
        RealmConfiguration legacy = app.getRealmConfig(Boolean.TRUE);
        new File(legacy.getPath()).getParentFile().mkdirs();
        FileMetadataArchive archive = new FileMetadataArchive();
        archive.setUuidFile("song-1");
        archive.setNameFile("song.mp3");
        archive.setPathFile(legacyFile.getAbsolutePath());
        // An archive record whose path is the old file.
        assertTrue(FileMetadataArchiveRepository.saveArchiveWithConfig(archive, legacy));
        DownloadEntity browserDownload = new DownloadEntity();
        browserDownload.uuid = "page-1";
        // A browser download whose final path is the old folder.
        browserDownload.setTitle(legacyFile.getParent());
        browserDownload.setBrowserItem(new BrowserDownloadItem());
        browserDownload.getBrowserItem().setFinalPath(legacyFile.getParent());
        browserDownload.realmSet$state(5);
        // blockingGet runs the insert to the end before the next record is written.
        Single.create(new persistence.DownloadItemInsertOrUpdateSingle<>(RealmHelper.getInstance(), legacy, browserDownload)).blockingGet();
        TDownloaderDownloadItem cloudDownload = new TDownloaderDownloadItem();
        cloudDownload.setUuid("cloud-1");
        cloudDownload.setState(5);
        // A cloud download pointing at both the old folder and the old file.
        cloudDownload.setDirectoryPath(legacyFile.getParent());
        cloudDownload.setItemToDownload(new TDownloaderCloudServiceObjectStorage());
        cloudDownload.getItemToDownload().setPath(legacyFile.getAbsolutePath());
        Single.create(new ActionDispatcher(RealmHelper.getInstance(), legacy, cloudDownload, 15)).blockingGet();
    }

    /** Launches the app as the launcher does and opens the screen it starts. */
    private ActivityController<MigrationDataStorageActivity> launchToMigrationScreen() {
        // Binds the audio service the launch would bind, before the main screen starts.
        StartApp.bindAudioService();
        ActivityController<MainRouterActivity> main = Robolectric.buildActivity(MainRouterActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        // The main screen's first started activity must be the migration screen.
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MigrationDataStorageActivity.class.getName(), next.getComponent().getClassName());
        // The screen covers the main one, as Android does when it starts: no second one opens.
        main.pause().stop();
        // Lets the main screen's delayed work run.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        // Each getNextStartedService call takes one intent off the queue, so this empties it and
        // start later reads the migration service's intent as the next one.
        while (shadowOf((Application) app).getNextStartedService() != null) {
            // the services the main screen started (the audio player's)
        }
        // The migration screen is built from the very intent the main screen sent.
        return Robolectric.buildActivity(MigrationDataStorageActivity.class, next).setup();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 600 rounds of 50 ms, about 30 s, idling the main looper each round so posted
        // results reach the screen.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // One last idle, then the condition must hold, so a timeout fails here.
        ShadowLooper.idleMainLooper();
        assertTrue(condition.getAsBoolean());
    }

    /** Taps start; Android creates the service the button starts and hands its binder to the screen. */
    private ServiceController<MigrationStorageService> start(MigrationDataStorageActivity screen) throws InterruptedException {
        // The migration phase and its start button must be visible before the tap.
        assertEquals(View.VISIBLE, screen.llMigrationPhase.getVisibility());
        assertEquals(View.VISIBLE, screen.btnMigration.getVisibility());
        Intent serviceIntent = new Intent(app, MigrationStorageService.class);
        ServiceController<MigrationStorageService> service = Robolectric.buildService(MigrationStorageService.class, serviceIntent);
        // The binder is registered before the click so the screen's bindService connects to this
        // very service instance.
        shadowOf((Application) app).setComponentNameAndServiceForBindService(serviceIntent.getComponent(), service.get().onBind(serviceIntent));
        screen.btnMigration.performClick();
        // The button must also start the service, not only bind to it.
        Intent started = shadowOf((Application) app).getNextStartedService();
        assertEquals(MigrationStorageService.class.getName(), started.getComponent().getClassName());
        // The screen has subscribed to the service's events through the binder before the service
        // is created.
        waitFor(() -> service.get().events.hasObservers());
        // onCreate runs only now, after the screen is listening, so the migration's progress
        // reaches the screen.
        return service.create();
    }

    @Test
    public void startMovesTheFilesRewritesTheirRecordsAndShowsTheProgress() throws Exception {
        ActivityController<MigrationDataStorageActivity> controller = launchToMigrationScreen();
        MigrationDataStorageActivity screen = controller.get();
        // The screen asks for read access; the user grants it in the system dialog.
        screen.btnRequestAccessMemory.performClick();
        // The screen asks for read access to external storage.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf((Application) app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Pausing and resuming gives the screen the onResume that follows the system dialog.
        controller.pause().resume();

        ServiceController<MigrationStorageService> service = start(screen);

        // The file keeps its path below TDownloader/, now under the app's files directory.
        File moved = new File(app.getFilesDir(), "TDownloader/Music/song.mp3");
        // Done when the button shows the completed text, the progress is 100 and the service has
        // stopped itself.
        waitFor(() -> screen.getString(R.string.migration_data_completed).contentEquals(screen.btnMigration.getText())
                && screen.pwMigrationOperation.getProgress() == 100f && shadowOf(service.get()).isStoppedBySelf());
        assertFalse(legacyFile.exists());
        assertEquals("song", new String(Files.readAllBytes(moved.toPath()), StandardCharsets.UTF_8));
        assertTrue(screen.migrationFinished);
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        // The migration-completed preference is set, which stops later starts from asking again.
        assertTrue(preferences.get("tdownloader_migration_completed", Boolean.class, Boolean.FALSE));

        // The archive record is looked up by the new path and no longer by the old one.
        assertNotNull(FileMetadataArchiveRepository.findByPath(moved.getAbsolutePath()));
        assertNull(FileMetadataArchiveRepository.findByPath(legacyFile.getAbsolutePath()));
        Realm realm = Realm.getInstance(app.getRealmConfig(Boolean.FALSE));
        try {
            // The browser download's final path and the cloud download's file path are rewritten
            // in the current Realm.
            assertEquals(moved.getParent(), realm.where(DownloadEntity.class).equalTo("uuid", "page-1").findFirst().getBrowserItem().getFinalPath());
            TDownloaderDownloadItem cloud = realm.where(TDownloaderDownloadItem.class).equalTo("uuid", "cloud-1").findFirst();
            assertEquals(moved.getAbsolutePath(), cloud.getItemToDownload().getPath());
        } finally {
            realm.close();
        }
    }

    /** An old Realm that cannot be read stops the migration before any file moves: the screen shows the error. */
    @Test
    public void aFailedMigrationShowsTheErrorAndStopsTheService() throws Exception {
        // Plain text where the old Realm file should be, so reading it fails before any file
        // moves.
        Files.write(new File(app.getRealmConfig(Boolean.TRUE).getPath()).toPath(), "not a realm".getBytes(StandardCharsets.UTF_8));
        // The permission is granted up front, so the screen goes straight to its migration phase.
        shadowOf((Application) app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MigrationDataStorageActivity screen = launchToMigrationScreen().get();
        ServiceController<MigrationStorageService> service = start(screen);

        waitFor(() -> screen.getString(R.string.migration_data_completed_with_error).contentEquals(screen.btnMigration.getText())
                && shadowOf(service.get()).isStoppedBySelf());
        // After the error the button stays enabled and the old file stays in place.
        assertTrue(screen.btnMigration.isEnabled());
        assertTrue(legacyFile.exists());
        // With the migration over, the same button closes the screen.
        screen.btnMigration.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void skipClosesTheScreenAndLeavesTheFiles() {
        MigrationDataStorageActivity screen = launchToMigrationScreen().get();
        // Without read access the screen shows the grant-or-skip choice.
        assertEquals(View.VISIBLE, screen.llAuthMemoryOrSkip.getVisibility());

        screen.btnSkipMigration.performClick();
        // Skip asks for confirmation in a dialog; its next button confirms.
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.next)).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(screen.isFinishing());
        assertTrue(legacyFile.exists());
        // No migration service is started.
        assertNull(shadowOf((Application) app).getNextStartedService());
        // Skipping also marks the migration as done.
        assertTrue(preferences.get("tdownloader_migration_completed", Boolean.class, Boolean.FALSE));
        // The next start does not ask again.
        MainRouterActivity main = Robolectric.buildActivity(MainRouterActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // On the next launch the main screen opens no other activity.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static Button button(View view, String text) {
        // Depth-first search for a Button whose text matches, ignoring case.
        if (view instanceof Button && text.equalsIgnoreCase(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // No matching button in this subtree.
        return null;
    }
}
