package it.ixnenex.tdownloader.playlists;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.RouterTransaction;

import app.media2.PlaylistRepository;
import app.prefs.PreferenceStore;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.MainRouterActivity;
import it.ixnenex.tdownloader.StartApp;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.abstractclass.BaseMasterSectionMenuViewController;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import it.ixnenex.tdownloader.view.widget.BottomSheetsMenuItem;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * I1: the playlist catalog, reached from the drawer: a playlist is created from the add button's
 * dialog, renamed and deleted from its row's menu, each kept in Realm.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaylistsCatalogViewControllerTest {

    @Before
    public void clearPreferences() {
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication(), "tdownloader_preference").preferences.edit().clear().commit();
        clearStore();
    }

    /**
     * The player engine is one per process and Robolectric keeps statics from test to test: its
     * player is stopped and released after a test that played, so nothing plays into the next.
     */
    public static void releasePlayer() {
        app.ads4.PlaybackController engine = app.ads4.PlaybackController.instance;
        if (engine != null) {
            engine.stopPlayback();
            engine.player.release();
            app.ads4.PlaybackController.instance = null;
        }
    }

    /**
     * The application keeps its Realm configuration in a static, which Robolectric carries from
     * test to test: each test starts without playlists or archived files.
     */
    public static void clearStore() {
        io.realm.Realm realm = io.realm.Realm.getInstance(TDownloadedApplication.getInstance().getRealmConfig(Boolean.FALSE));
        try {
            realm.executeTransaction(r -> {
                r.delete(PlayListGroupEntry.class);
                r.delete(it.ixnenex.tdownloader.model.PlayListTrackEntry.class);
                r.delete(it.ixnenex.tdownloader.model.FileMetadataArchive.class);
            });
        } finally {
            realm.close();
        }
    }

    /** Starts the app past the intro and opens the drawer's playlist section. */
    public static MainRouterActivity openPlaylistSection() {
        MainRouterActivity activity = StartApp.launchAfterIntro().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        BaseMasterSectionMenuViewController browser = (BaseMasterSectionMenuViewController) activity.mainRouter.getControllerWithTag("browser_tag");
        DrawerLayout drawer = browser.getView().findViewById(R.id.rl_navigation_drawer);
        drawer.openDrawer(GravityCompat.START, false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView menu = browser.getView().findViewById(R.id.rv_menu_app);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (findText(menu.getChildAt(i), activity.getString(R.string.section_playlists)) != null) {
                menu.getChildAt(i).performClick();
            }
        }
        drawer.closeDrawer(GravityCompat.START, false);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return activity;
    }

    public static Controller top(MainRouterActivity activity) {
        List<RouterTransaction> backstack = activity.mainRouter.getBackstack();
        return backstack.get(backstack.size() - 1).controller();
    }

    /** Runs the main looper until condition holds; work on the io threads comes back through it. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }

    /** Types text into the shown dialog's input and presses the button labelled button. */
    public static void answerDialog(MainRouterActivity activity, String text, int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        if (text != null) {
            ((TextView) findInput(root)).setText(text);
        }
        findText(root, activity.getString(button)).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    public static View findInput(View view) {
        if (view instanceof android.widget.EditText) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findInput(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<PlayListGroupEntry> stored() {
        return PlaylistRepository.getAllPlaylists(null);
    }

    /** Presses the options button of the first catalog row, then the menu item labelled item. */
    private static void chooseFromRowMenu(MainRouterActivity activity, PlaylistsCatalogViewController catalog, int item) {
        RecyclerView rows = catalog.getView().findViewById(R.id.rv_playlists);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(0).findViewById(R.id.btn_options).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View label = findText(catalog.getView().findViewById(R.id.bottomsheet), activity.getString(item));
        while (!(label instanceof BottomSheetsMenuItem)) {
            label = (View) label.getParent();
        }
        label.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void aPlaylistIsCreatedRenamedAndDeletedFromTheCatalog() {
        MainRouterActivity activity = openPlaylistSection();
        PlaylistsCatalogViewController catalog = (PlaylistsCatalogViewController) top(activity);

        catalog.getView().findViewById(R.id.fab).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        answerDialog(activity, "Road trip", R.string.create);
        // The new playlist is stored and its details open.
        waitFor(() -> top(activity) instanceof PlayListCatalogDetailsTrackController);
        assertEquals(1, stored().size());
        assertEquals("Road trip", stored().get(0).getNamePlayList());

        activity.onBackPressed();
        waitFor(() -> top(activity) == catalog && catalog.playlists.size() == 1);

        Object row = catalog.playlists.get(0);
        chooseFromRowMenu(activity, catalog, R.string.rename_item_menu);
        answerDialog(activity, "Night drive", R.string.rename);
        // The saved rename lists the catalog again (new rows): the delete waits for that listing.
        waitFor(() -> "Night drive".equals(stored().get(0).getNamePlayList()) && catalog.playlists.get(0) != row
                && !((app.media2.PlaylistPresenter) catalog.getPresenter()).loading);

        chooseFromRowMenu(activity, catalog, R.string.delete_item_menu);
        answerDialog(activity, null, R.string.delete);
        waitFor(() -> stored().isEmpty() && catalog.playlists.isEmpty());
    }
}
