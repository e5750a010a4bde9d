/*
 * Creates two playlists, opens the catalog through the drawer helper, and waits until the
 * adapter's ad is LOADED and both playlists are in the controller's list. The RecyclerView is then
 * measured and laid out by hand so its rows can be inspected. The first row's ad slot must hold
 * the adapter's own adView at 250 dp tall. The second row's slot must be hidden.
 */
package playlist.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.archive.adapter.AdState;
import app.media2.PlaylistRepository;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.MainRouterActivity;
import it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewController;
import it.ixnenex.tdownloader.playlists.PlaylistsCatalogViewControllerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * P4: the playlist catalog opened from the drawer (billing unpaid) loads its MREC ad, and the ad
 * stand-in's placeholder is shown in the first playlist row only.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaylistCatalogAdapterTest {

    @Test
    public void theCatalogShowsItsAdInTheFirstRowOnly() {
        PlaylistRepository.createPlaylist("Road trip", null);
        PlaylistRepository.createPlaylist("Night drive", null);
        MainRouterActivity activity = PlaylistsCatalogViewControllerTest.openPlaylistSection();
        PlaylistsCatalogViewController catalog = (PlaylistsCatalogViewController) PlaylistsCatalogViewControllerTest.top(activity);
        PlaylistCatalogAdapter adapter = catalog.playlistAdapter;
        PlaylistsCatalogViewControllerTest.waitFor(() -> adapter.adState == AdState.LOADED && catalog.playlists.size() == 2);

        RecyclerView rows = catalog.getView().findViewById(R.id.rv_playlists);
        // Exact specs of 1080 by 1920 give the list a full-screen size, so both rows are created
        // and attached as children.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals(2, rows.getChildCount());
        ViewGroup slot = rows.getChildAt(0).findViewById(R.id.ll_adv_slot);
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertSame(adapter.adView, slot.getChildAt(0));
        assertNotNull(PlaylistsCatalogViewControllerTest.findText(adapter.adView, "Ad"));
        // The height in pixels is 250 times the display density, for example 250 px at density 1.0
        // or 625 px at 2.5; the last argument allows 1 px for rounding.
        assertEquals(adapter.context.getResources().getDisplayMetrics().density * 250, adapter.adView.getLayoutParams().height, 1);

        View second = rows.getChildAt(1);
        assertEquals(View.GONE, second.findViewById(R.id.ll_adv_slot).getVisibility());
        // The ad text is searched across the whole second row, so the ad must not appear anywhere
        // in it.
        assertNull(PlaylistsCatalogViewControllerTest.findText(second, "Ad"));
    }
}
