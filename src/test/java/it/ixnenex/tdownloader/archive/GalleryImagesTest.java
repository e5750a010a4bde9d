/*
 * Drives the image gallery through touch and menu paths. Three PNG files are recorded in the local
 * archive, and tapping b.png must open the gallery, tag gallery_images, on that image. A
 * hand-built left swipe moves it to c.png, and two taps on the page's image hide and then show the
 * toolbar. The bottom sheet's share and delete must then act on c.png. Touch events are built with
 * MotionEvent and followed by idle and draw passes, so the pager settles before the checks.
 */
package it.ixnenex.tdownloader.archive;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.MainRouterActivity;
import it.ixnenex.tdownloader.model.FileMetadataArchive;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G8: the gallery opens on the tapped image, swipes to the next, goes immersive on a tap, and its sheet shares and deletes the image shown. */
@RunWith(RobolectricTestRunner.class)
public class GalleryImagesTest {

    /**
     * The name of the image at the gallery's current position, read from the archive record behind
     * that page.
     */
    private static String name(GalleryImagesViewController gallery) {
        return ((FileMetadataArchive) gallery.images.get(gallery.position).getModel()).getNameFile();
    }

    /** A finger dragged from right to left across the pager, then the frames that draw its scroll to the end. */
    private static void swipeLeft(View pager) {
        // The drag starts at 90% of the width, and each of ten moves 10 ms apart steps 7% left.
        // That reaches 0.9 − 10 × 0.07 = 20%, where ACTION_UP lands at 110 ms.
        int width = pager.getWidth();
        int y = pager.getHeight() / 2;
        long down = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, width * 0.9f, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, width * (0.9f - i * 0.07f), y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, width * 0.2f, y, 0));
        // Drawing the root onto an offscreen ARGB_8888 bitmap gives draw passes; five rounds of
        // idle plus draw let the pager's scroll run on.
        View root = pager.getRootView();
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 5; frame++) {
            ArchiveScreen.idle();
            root.draw(canvas);
        }
    }

    /**
     * A down and an up 50 ms apart at the view's centre, then idle, so the click handler has run
     * before the caller asserts.
     */
    private static void tap(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        ArchiveScreen.idle();
    }

    @Test
    public void opensOnTheTappedImageSwipesDeletesAndShares() throws Exception {
        for (String name : new String[] {"a.png", "b.png", "c.png"}) {
            ArchiveOpenFileTest.record(ArchiveOpenFileTest.png(ArchiveScreen.root(), name, 8), "image/png");
        }
        ArchiveScreen screen = new ArchiveScreen();
        MainRouterActivity activity = screen.main.get();
        // Waits until all three files are listed, so b.png's row exists to be clicked.
        ArchiveScreen.waitFor(() -> screen.local().files.size() == 3);

        screen.row("b.png").performClick();
        ArchiveScreen.waitFor(() -> activity.mainRouter.getControllerWithTag("gallery_images") != null);
        GalleryImagesViewController gallery = (GalleryImagesViewController) activity.mainRouter.getControllerWithTag("gallery_images");
        // images is filled after the controller appears, so it is null-checked before its size is
        // read.
        ArchiveScreen.waitFor(() -> gallery.images != null && gallery.images.size() == 3);
        // A further idle lets the pager settle on the tapped image before the name and title are
        // read.
        ArchiveScreen.idle();
        assertEquals("b.png", name(gallery));
        assertEquals("b.png", gallery.toolbar.getTitle().toString());

        swipeLeft(gallery.viewPagerImages);
        ArchiveScreen.waitFor(() -> "c.png".equals(name(gallery)));
        assertEquals("c.png", gallery.toolbar.getTitle().toString());

        // The page shows the decoded image; a tap on it hides the toolbar (immersive), a second shows it again.
        ImageSingleInGalleryViewController page = (ImageSingleInGalleryViewController)
                gallery.adapter.routers.get(gallery.position).getBackstack().get(0).controller();
        // The page controller is the first in the child router at the current position; a drawable
        // with the progress view gone means decoding finished.
        ArchiveScreen.waitFor(() -> page.ivImage.getDrawable() != null && page.progressView.getVisibility() == View.GONE);
        assertEquals(View.GONE, page.rlErrorLoading.getVisibility());
        tap(page.ivImage);
        assertEquals(View.GONE, gallery.ablToolbar.getVisibility());
        tap(page.ivImage);
        assertEquals(View.VISIBLE, gallery.ablToolbar.getVisibility());

        // The sheet's share sends the image shown as a stream of the app's provider.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        // The empty loop above drains earlier started activities, so the next one read is the
        // share wrapper, whose EXTRA_INTENT holds the send.
        shadowOf(activity).clickMenuItem(R.id.menu_image_gallery_element);
        ArchiveScreen.idle();
        ArchiveScreen.tap(gallery.bottomsheet, ArchiveScreen.string(R.string.share_item_menu));
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The stream Uri ends in the record's uuid, which proves the shared file is c.png, the
        // image shown, not b.png.
        assertEquals(ArchiveScreen.record("c.png").getUuidFile(), ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());

        // The sheet's delete removes the image shown from disk, the records and the gallery.
        shadowOf(activity).clickMenuItem(R.id.menu_image_gallery_element);
        ArchiveScreen.idle();
        ArchiveScreen.tap(gallery.bottomsheet, ArchiveScreen.string(R.string.delete_item_menu));
        // Delete goes through a confirmation dialog before anything is removed.
        ArchiveScreen.tapInDialog(ArchiveScreen.string(R.string.delete));
        File c = new File(ArchiveScreen.root(), "c.png");
        // Waits both for the file to be gone and for the gallery to drop it, since the deletion
        // completes after the tap.
        ArchiveScreen.waitFor(() -> !c.exists() && gallery.images.size() == 2);
        assertNull(ArchiveScreen.record("c.png"));
        assertNotNull(ArchiveScreen.record("b.png"));
        assertTrue(new File(ArchiveScreen.root(), "b.png").exists());
        // The pager adapter's count must follow the shrunk image list.
        assertEquals(2, gallery.adapter.getCount());
    }
}
