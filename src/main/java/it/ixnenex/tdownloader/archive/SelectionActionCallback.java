/*
 * Runs the contextual action bar for multi-selection in an ArchiveInnerFolderViewController.
 * Creating the mode stores it in controller.actionMode and tints the status bar. Preparing
 * rebuilds the menu from controller.selectedItems, and clicks forward to the controller's bulk
 * methods, with delete going through a DeleteConfirmCallback. Destroying the mode resets the
 * status bar and clears the adapter's selection.
 */
package it.ixnenex.tdownloader.archive;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.WindowManager;

import app.browser.tabs.ActionModeCallbackBase;
import app.prefs.AppUtils;

import it.appideas.totaldownloader.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class SelectionActionCallback extends ActionModeCallbackBase {

    public final ArchiveInnerFolderViewController controller;

    public SelectionActionCallback(ArchiveInnerFolderViewController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {

        controller.getActivity().getWindow().setStatusBarColor(
                controller.getResources().getColor(R.color.archive_primary_dark));
        // Stored so the controller's bulk actions can finish the mode and onSelectionChanged can
        // retitle it; the title starts with a count of 1 until onSelectionChanged replaces it.
        controller.actionMode = actionMode;
        actionMode.setTitle(
                String.format(Locale.getDefault(),
                        "%s %d",
                        controller.activity.getResources().getString(R.string.selected_items),
                        1));
        MenuInflater inflater = actionMode.getMenuInflater();
        inflater.inflate(R.menu.menu_action_mode_local, menu);
        return true;
    }

    /**
     * Clears only the adapter's selection state; controller.selectedItems keeps its copy, which
     * DeleteConfirmCallback reads after finishing the mode.
     */
    @Override
    public final void onDestroyActionMode(ActionMode actionMode) {

        if (controller.getActivity() != null) {
            controller.getActivity().getWindow().setStatusBarColor(
                    controller.getActivity().getResources().getColor(R.color.transparent));
        }

        if (controller.adapter != null) {
            controller.adapter.selectionMode = false;
            controller.adapter.selectedItems.clear();
            controller.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        controller.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        controller.getActivity().getWindow().setStatusBarColor(controller.getResources().getColor(R.color.archive_primary_dark));
        // The menu is rebuilt from scratch on each prepare, so an item removed for an earlier
        // selection comes back.
        menu.clear();
        MenuInflater menuInflater = actionMode.getMenuInflater();
        menuInflater.inflate(R.menu.menu_action_mode_local, menu);
        List<ArchiveEntry> list = new ArrayList<ArchiveEntry>(controller.selectedItems.values());
        // Share is removed when any selected entry is named "mpv", compared case-insensitively.
        for (ArchiveEntry item : list) {
            MediaFileItem mediaFileItem = (MediaFileItem) item;
            if (mediaFileItem.name != null && mediaFileItem.name.equalsIgnoreCase("mpv")) {
                menu.removeItem(R.id.mn_share);
                break;
            }
        }

        // Add-to-playlist is made visible only when every selected name has an audio or video
        // extension. Entries with a null name never count, and an empty selection (0 == 0) also
        // makes it visible.
        int audioVideoCompatibleCount = 0;

        for (int i = 0; i < list.size(); i++) {
            if (((MediaFileItem) list.get(i)).name != null && AppUtils.isVideoOrAudioExtension(((MediaFileItem) list.get(i)).name)) {
                audioVideoCompatibleCount++;
            }
        }

        if (audioVideoCompatibleCount == list.size()) {
            menu.findItem(R.id.mn_add_multiple_to_playlist).setVisible(true);
        }

        return false;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {

        // mn_copy maps to copySelectedFolders. Delete asks for confirmation and passes the mode,
        // so it is finished only on confirm.
        switch (menuItem.getItemId()) {
            case R.id.mn_share:
                controller.shareSelected();
                break;
            case R.id.mn_uploads:
                controller.uploadSelected();
                break;
            case R.id.mn_add_multiple_to_playlist:
                controller.copySelectedToPlaylist();
                break;
            case R.id.mn_move:
                controller.copyOrMoveSelected();
                break;
            case R.id.mn_copy:
                controller.copySelectedFolders();
                break;
            case R.id.mn_delete:

                controller.confirmDeleteSelected(new DeleteConfirmCallback(this, actionMode));
                break;
        }
        return false;
    }
}
