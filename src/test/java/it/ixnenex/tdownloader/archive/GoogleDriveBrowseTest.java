package it.ixnenex.tdownloader.archive;

import account.CloudAccount;
import it.appideas.totaldownloader.R;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * H3: Archive, Cloud page, tap the Drive account: its root lists a page, load more brings the next
 * page, refresh shows a new file, a subfolder opens, the FAB makes a folder on the server, search
 * and sort list what the server holds.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleDriveBrowseTest {
    private GoogleDriveAccount drive;

    @After
    public void tearDown() {
        drive.server.stop();
    }

    static void write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    private static void sort(ArchiveScreen screen, ArchiveCloudFolderViewController folder, int entry) {
        folder.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.mn_order_by));
        ArchiveScreen.tapInDialog(screen.main.get().getResources().getStringArray(R.array.items_order_files)[entry]);
        ArchiveScreen.tapInDialog(ArchiveScreen.string(R.string.order));
    }

    @Test
    public void browsesPagesRefreshesOpensCreatesSearchesSorts() throws Exception {
        drive = new GoogleDriveAccount();
        File root = drive.server.root;
        for (int i = 0; i < 55; i++) {
            write(new File(root, String.format("file-%02d.bin", i)), i + 1);
            new File(root, String.format("file-%02d.bin", i)).setLastModified(1_600_000_000_000L + i * 1000L);
        }
        write(new File(root, "Sub/inner.txt"), 3);
        ArchiveScreen screen = new ArchiveScreen();
        CloudAccount account = drive.signIn();
        ArchiveCloudFolderViewController folder = GoogleDriveAccount.openAccount(screen, account);

        // First page of 50: folders first, then the newest files.
        ArchiveScreen.waitFor(() -> folder.items.size() == 50);
        assertEquals("Sub", GoogleDriveAccount.names(folder).get(0));
        assertEquals("file-54.bin", GoogleDriveAccount.names(folder).get(1));
        assertTrue(folder.nextPageToken != null);

        // Scrolling to the last row loads the next page.
        folder.rvArchiveFiles.measure(1080, 1920);
        folder.rvArchiveFiles.layout(0, 0, 1080, 1920);
        folder.rvArchiveFiles.scrollToPosition(49);
        folder.rvArchiveFiles.layout(0, 0, 1080, 1920);
        ArchiveScreen.waitFor(() -> folder.items.size() == 56);
        assertEquals("file-00.bin", GoogleDriveAccount.names(folder).get(55));
        assertEquals(null, folder.nextPageToken);

        // Refresh lists the first page again, with the file added on the server.
        write(new File(root, "new.bin"), 9);
        SwipeRefreshLayout swipe = folder.swArchiveFiles;
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        ArchiveScreen.waitFor(() -> GoogleDriveAccount.names(folder).contains("new.bin") && folder.items.size() == 50);

        // Sort by name, A to Z (the dialog's second entry), then folders first again (the first).
        sort(screen, folder, 1);
        ArchiveScreen.waitFor(() -> GoogleDriveAccount.names(folder).subList(0, 2).equals(List.of("file-00.bin", "file-01.bin")));
        sort(screen, folder, 0);
        ArchiveScreen.waitFor(() -> GoogleDriveAccount.names(folder).subList(0, 3).equals(List.of("Sub", "new.bin", "file-54.bin")));

        // Search by name in this folder.
        folder.searchMenuItem.expandActionView();
        folder.searchView.setQuery("file-1", false);
        ArchiveScreen.waitFor(() -> folder.items.size() == 10);
        assertTrue(GoogleDriveAccount.names(folder).toString(), GoogleDriveAccount.names(folder).contains("file-13.bin"));
        folder.searchView.setQuery("", false);
        folder.searchMenuItem.collapseActionView();

        // Tap the subfolder: its own screen lists what it holds.
        folder.refreshFolder();
        ArchiveScreen.waitFor(() -> folder.items.size() == 50);
        folder.onItemClick(folder.items.get(0), 0);
        String subTag = ((CloudServiceObject) folder.items.get(0).getModel()).getPath();
        ArchiveScreen.waitFor(() -> screen.main.get().mainRouter.getControllerWithTag(subTag) != null);
        ArchiveCloudFolderViewController sub = (ArchiveCloudFolderViewController) screen.main.get().mainRouter.getControllerWithTag(subTag);
        ArchiveScreen.waitFor(() -> GoogleDriveAccount.names(sub).equals(List.of("inner.txt")));

        // The FAB asks for a name and makes the folder in the server's Sub.
        sub.fab.performClick();
        ArchiveScreen.idle();
        ArchiveScreen.typeInDialog("Made");
        ArchiveScreen.tapInDialog(ArchiveScreen.string(R.string.create));
        ArchiveScreen.waitFor(() -> GoogleDriveAccount.names(sub).contains("Made"));
        assertTrue(new File(root, "Sub/Made").isDirectory());
    }
}
