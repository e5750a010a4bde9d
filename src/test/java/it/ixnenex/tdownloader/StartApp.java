package it.ixnenex.tdownloader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.prefs.PreferenceStore;
import cloudserver.DropboxServer;
import cloudserver.GoogleDriveServer;
import cloudserver.OneDriveServer;
import it.ixnenex.IntroAppActivity;
import it.ixnenex.tdownloader.services.BackgroundAudioService;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: launches MainRouterActivity as the launcher does, follows the
 * activity it starts (the intro on a first run), and prints the texts on screen at each step.
 * A second launch in the same process shows what a later start of the app shows.
 * -Durl=ADDRESS starts it with that address in the launch intent's "url" extra. -Dcloud=FOLDER starts
 * the cloud providers' stand-ins (stubs/cloudserver) on this machine, keeping their files under
 * FOLDER, and points the app's cloud endpoint settings at them. -Dconsent=FOLDER starts the consent
 * service's stand-in (stubs/consentserver) on this machine, serving the platform data under FOLDER (the
 * shipped data when FOLDER has none), and points the consent endpoint setting at it. -Dconfig=FOLDER
 * starts the config server's stand-in (stubs/configserver) on this machine, serving FOLDER/config.json
 * and the files beside it and registering the device, and points the config endpoint settings at it.
 * -Ddatabase=FOLDER starts the realtime database's stand-in (stubs/databaseserver) on this machine,
 * keeping its tree under FOLDER, and points the database address setting at it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws IOException {
        String cloud = System.getProperty("cloud");
        if (cloud != null && !cloud.isEmpty()) {
            startCloudStandIns(new File(cloud));
        }
        String consent = System.getProperty("consent");
        if (consent != null && !consent.isEmpty()) {
            startConsentStandIn(new File(consent));
        }
        String config = System.getProperty("config");
        configserver.ConfigServer configServer = config == null || config.isEmpty() ? null : startConfigStandIn(new File(config));
        String tree = System.getProperty("database");
        if (tree != null && !tree.isEmpty()) {
            databaseserver.DatabaseServer server = new databaseserver.DatabaseServer(new File(tree));
            database.DatabaseEndpoints.pointAt(RuntimeEnvironment.getApplication(), server.baseUrl());
            System.out.println("== database stand-in: " + server.baseUrl() + "\n");
        }
        String url = System.getProperty("url");
        launch("first start", url);
        launch("second start", url);
        if (configServer != null) {
            System.out.println("== config stand-in served: " + configServer.requests + "\n");
        }
    }

    private static void launch(String title, String url) {
        bindAudioService();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (url != null && !url.isEmpty()) {
            intent.putExtra("url", url);
        }
        ActivityController<MainRouterActivity> main = Robolectric.buildActivity(MainRouterActivity.class, intent).setup();
        settle();
        awaitConsentLayer();
        print(title + ": MainRouterActivity", main.get());
        for (Intent next = shadowOf(main.get()).getNextStartedActivity(); next != null; next = shadowOf(main.get()).getNextStartedActivity()) {
            if (next.getComponent() != null && IntroAppActivity.class.getName().equals(next.getComponent().getClassName())) {
                ActivityController<IntroAppActivity> intro = Robolectric.buildActivity(IntroAppActivity.class, next).setup();
                settle();
                print(title + ": IntroAppActivity", intro.get());
                intro.get().onDonePressed(null);
                intro.pause().stop().destroy();
                main.resume();
                settle();
                awaitConsentLayer();
                print(title + ": back in MainRouterActivity", main.get());
            } else {
                System.out.println("== " + title + ": MainRouterActivity starts " + next.getAction() + " " + next.getDataString() + "\n");
            }
        }
        main.pause().stop().destroy();
        settle();
    }

    private static void startConsentStandIn(File folder) throws IOException {
        if (!new File(folder, "settings").exists()) {
            consentserver.ConsentServer.writeDefaults(folder);
        }
        consentserver.ConsentServer server = new consentserver.ConsentServer(folder);
        consentsdk.ConsentEndpoints.pointAt(RuntimeEnvironment.getApplication(), server.baseUrl());
        System.out.println("== consent stand-in: " + server.baseUrl() + "\n");
    }

    static configserver.ConfigServer startConfigStandIn(File folder) throws IOException {
        configserver.ConfigServer server = new configserver.ConfigServer(folder);
        ConfigEndpoints.pointAt(RuntimeEnvironment.getApplication(), server.configUrl(), server.registerDeviceUrl());
        System.out.println("== config stand-in: " + server.baseUrl() + "\n");
        return server;
    }

    private static void startCloudStandIns(File folder) throws IOException {
        DropboxServer dropbox = new DropboxServer(new File(folder, "dropbox"));
        GoogleDriveServer drive = new GoogleDriveServer(new File(folder, "googledrive"));
        OneDriveServer oneDrive = new OneDriveServer(new File(folder, "onedrive"));
        it.ixnenex.tdownloader.archive.DropboxCloudScreen.pointAt(dropbox);
        it.ixnenex.tdownloader.archive.GoogleDriveAccount.pointAt(RuntimeEnvironment.getApplication(), drive);
        cloudserver.OneDriveTestAccount.pointAt(oneDrive);
        System.out.println("== cloud stand-ins: " + dropbox.baseUrl() + " " + drive.url() + " " + oneDrive.baseUrl() + "\n");
    }

    /**
     * Android hands a bound service's binder to the caller; Robolectric needs it given: the real
     * BackgroundAudioService is created and its own binder handed on.
     */
    public static void bindAudioService() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackgroundAudioService.class);
        BackgroundAudioService service = Robolectric.buildService(BackgroundAudioService.class, intent).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                intent.getComponent(), service.onBind(intent));
    }

    /** Launches the app from the launcher with the intro already seen, as a later start does. */
    public static ActivityController<MainRouterActivity> launchAfterIntro() {
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication(), "tdownloader_preference")
                .put(Boolean.TRUE, "tdownloader_preference_shown_tutorial");
        bindAudioService();
        return Robolectric.buildActivity(MainRouterActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
    }

    private static void settle() {
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** With -Dconsent the consent layer loads in the background: it gets up to two seconds to open. */
    private static void awaitConsentLayer() {
        for (int i = 0; i < 40 && System.getProperty("consent") != null && (ShadowDialog.getLatestDialog() == null
                || !ShadowDialog.getLatestDialog().isShowing()); i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(50_000_000L);
            settle();
        }
    }

    private static void print(String title, Activity activity) {
        StringBuilder out = new StringBuilder("== ").append(title).append('\n');
        texts(activity.getWindow().getDecorView(), out);
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            out.append("  -- dialog:\n");
            texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), out);
        }
        System.out.println(out);
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.append("  ").append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
