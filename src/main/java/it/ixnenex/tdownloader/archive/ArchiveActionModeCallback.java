/*
 * Drives the contextual action bar shown while local archive entries are selected. Creating the
 * mode recolors the status bar and toolbar, shares the mode with the archive controller, titles it
 * with a count of one and inflates the local-action menu. Each menu tap is forwarded to the
 * root-files controller, which holds the selection. Preparing the mode rebuilds the menu from that
 * selection, and destroying it makes the status bar transparent and resets the adapter's selection
 * state.
 */
package it.ixnenex.tdownloader.archive;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import app.browser.tabs.ActionModeCallbackBase;
import it.appideas.totaldownloader.R;
import app.prefs.AppUtils;

import java.util.ArrayList;
import java.util.Locale;

public final class ArchiveActionModeCallback extends ActionModeCallbackBase {

    public final ArchiveViewController archiveController;
    public final Toolbar toolbar;
    public final Context context;
    public final ArchiveRootFilesViewController rootFilesController;

    public ArchiveActionModeCallback(ArchiveViewController archiveController, Toolbar toolbar, Context context, ArchiveRootFilesViewController rootFilesController) {
        this.archiveController = archiveController;
        this.toolbar = toolbar;
        this.context = context;
        this.rootFilesController = rootFilesController;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The status bar takes the dark archive color and the toolbar the primary one, so the bar
        // reads as part of the action mode while it is open.
        archiveController.getActivity().getWindow().setStatusBarColor(archiveController.getResources().getColor(R.color.archive_primary_dark));
        int color = archiveController.getResources().getColor(R.color.archive_primary);
        toolbar.setBackgroundColor(color);
        // The archive controller keeps this live mode, so code outside this callback can reach the
        // open action bar.
        archiveController.actionMode = mode;

        // The title always starts at one item and is formatted with the default locale, e.g. the
        // selected_items text followed by " 1".
        mode.setTitle(String.format(Locale.getDefault(), "%s %d", context.getResources().getString(R.string.selected_items), 1));
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.menu_action_mode_local, menu);

        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        int id = item.getItemId();
        switch (id) {

            case R.id.mn_copy:
                rootFilesController.copySelectedFolders();
                break;
            case R.id.mn_delete:
                // Deletion goes through a confirmation step, which is given an object built from
                // 18, this mode and the root-files controller.
                rootFilesController.confirmDeleteSelected(new androidx.privacysandbox.ads.adservices.java.internal.a_2(18, mode, rootFilesController));
                break;
            case R.id.mn_add_multiple_to_playlist:
                rootFilesController.copySelectedToPlaylist();
                break;
            case R.id.mn_move:
                rootFilesController.copyOrMoveSelected();
                break;
            case R.id.mn_share:
                rootFilesController.shareSelected();
                break;
            case R.id.mn_uploads:
                rootFilesController.uploadSelected();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        //Dopo che l'ActionMode ha finito di fare quello che deve fare, viene rimosso dallo schermo
        archiveController.getActivity().getWindow().setStatusBarColor(archiveController.getResources().getColor(R.color.transparent));

        // With no adapter there is no selection to reset, so nothing is touched.
        if (rootFilesController.adapter != null) {
            // Selection mode is switched off and selectedItems emptied before the redraw, so the
            // rows render unselected.
            rootFilesController.adapter.selectionMode = false;
            rootFilesController.adapter.selectedItems.clear();
            rootFilesController.adapter.notifyDataSetChanged();
            rootFilesController.adapter.notifyDataSetChanged();
        }

    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Android ignores setStatusBarColor while the window has FLAG_TRANSLUCENT_STATUS, so the
        // flag is cleared before the color is set.
        archiveController.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        archiveController.getActivity().getWindow().setStatusBarColor(archiveController.getResources().getColor(R.color.archive_primary_dark));
        int color = archiveController.getResources().getColor(R.color.archive_primary);
        toolbar.setBackgroundColor(color);
        // The menu is cleared and inflated again on every prepare, so an item removed or hidden
        // for an earlier selection comes back before the checks below run.
        menu.clear();
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.menu_action_mode_local, menu);

        // A snapshot of the selected entries taken from the values of the controller's
        // selectedItems.
        ArrayList<ArchiveEntry> mCollection = new ArrayList<>(rootFilesController.selectedItems.values());

        for (ArchiveEntry item : mCollection) {
            // A single entry whose name is "mpv", compared ignoring case, is enough to remove
            // share for the whole selection. Entries with a null name are skipped.
            if (item.getName() != null && item.getName().equalsIgnoreCase("mpv")) {
                menu.removeItem(R.id.mn_share);
                break;
            }
        }

        // Counts the selected names that AppUtils treats as video or audio. With 3 selected, 2
        // videos and a folder, the count is 2, not 3, so the playlist action is hidden. With an
        // empty selection, 0 equals 0 and the action shows.
        int countTrack = 0;
        for (int i = 0; i < mCollection.size(); i++) {
            if (mCollection.get(i).getName() != null && AppUtils.isVideoOrAudioExtension(mCollection.get(i).getName()))
                countTrack++;
        }
        MenuItem itemI = menu.findItem(R.id.mn_add_multiple_to_playlist);
        if (countTrack == mCollection.size()) {

            itemI.setVisible(true);
        } else {
            itemI.setVisible(false);
        }

        return false;
    }

}
