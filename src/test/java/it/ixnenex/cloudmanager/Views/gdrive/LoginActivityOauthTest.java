package it.ixnenex.cloudmanager.Views.gdrive;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import it.ixnenex.cloudmanager.activities.AuthActivity;
import it.ixnenex.tdownloader.archive.ArchiveCloudAccountsInfoViewController;
import it.ixnenex.tdownloader.archive.ArchiveScreen;
import it.ixnenex.tdownloader.archive.GoogleDriveAccount;
import sessions.CloudServiceManager;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * H2, Google Drive: the Cloud page's Drive button starts AuthActivity, which hands over to
 * LoginActivityOauth; it opens the authorisation page with a PKCE challenge, and the browser's
 * redirect back to it gives a signed-in account whose token the stand-in accepts.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityOauthTest {
    private static GoogleDriveAccount drive;

    @After
    public void tearDown() {
        drive.server.stop();
    }

    /** The next activity started, which must be one of the app's. */
    private static Intent nextStarted(Activity from) {
        Intent intent = from != null ? shadowOf(from).getNextStartedActivity()
                : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertNotNull("no activity answers " + intent, RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        return intent;
    }

    @Test
    public void driveButtonSignsInWithPkce() throws Exception {
        // The stand-in's addresses are set after the application's start, as StartApp -Dcloud sets them.
        drive = new GoogleDriveAccount();
        ArchiveScreen screen = new ArchiveScreen();
        ArchiveCloudAccountsInfoViewController cloud = GoogleDriveAccount.cloudPage(screen);
        cloud.getView().findViewById(it.appideas.totaldownloader.R.id.fab_gdrive).performClick();
        ArchiveScreen.idle();

        Intent auth = nextStarted(null);
        assertEquals(AuthActivity.class.getName(), auth.getComponent().getClassName());
        AuthActivity authActivity = Robolectric.buildActivity(AuthActivity.class, auth).setup().get();
        Intent login = nextStarted(authActivity);
        ActivityController<LoginActivityOauth> loginController = Robolectric.buildActivity(LoginActivityOauth.class, login).setup();
        ArchiveScreen.idle();

        // The browser opens the authorisation page; the user allows; the page sends it to the redirect.
        Intent browser = shadowOf(loginController.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getData().toString(), browser.getData().toString().startsWith(drive.server.authorizeUrl()));
        assertEquals(GoogleDriveAccount.challenge(loginController.get().codeVerifier), browser.getData().getQueryParameter("code_challenge"));
        String redirect = drive.allow(browser.getData().toString());
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(redirect)).addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> handlers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(back, 0);
        assertEquals(1, handlers.size());
        assertEquals(LoginActivityOauth.class.getName(), handlers.get(0).activityInfo.name);
        loginController.newIntent(back);

        CloudServiceManager manager = CloudServiceManager.getInstance(RuntimeEnvironment.getApplication());
        ArchiveScreen.waitFor(() -> manager.accounts.size() == 1);
        assertEquals(drive.server.permissionId, manager.accounts.get(0).id);
        assertEquals(drive.server.email, manager.accounts.get(0).accountInfo.getDispayName());
        assertTrue(loginController.get().isFinishing());
        // The Cloud page lists the new account.
        ArchiveScreen.waitFor(() -> cloud.accounts.size() == 1);
    }
}
