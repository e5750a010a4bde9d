/*
 * Drives the contextual action bar for selected tracks on a playlist details screen. Creating the
 * mode tints the status bar and toolbar, stores the mode on the controller and inflates the copy,
 * move and delete menu. Copy and move each take a snapshot of the selected tracks, list every
 * playlist by name and open a single-choice dialog, while delete asks for confirmation. Destroying
 * the mode resets the status bar to transparent and clears the adapter's selection.
 */
package it.ixnenex.tdownloader.playlists;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.afollestad.materialdialogs.MaterialDialog;

import playlist.adapters.PlayListTrackAdapter;
import ad.consumers.CallbackDispatcher;
import app.media2.InterstitialLoader;
import app.billing.MultiTaskHandler;
import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import app.browser.tabs.ActionModeCallbackBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class TracksActionModeCallback extends ActionModeCallbackBase {
    public final PlayListCatalogDetailsTrackController controller;

    public TracksActionModeCallback(PlayListCatalogDetailsTrackController controller) {
        this.controller=controller;
    }
    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Each case only opens a dialog; the choice or confirmation is handled by the callback
        // handed to that dialog.
        switch(item.getItemId()) {
            case R.id.mn_copy:{
                // The selected tracks are copied into a new list, so later changes to the
                // selection map don't change what the dialog's callback receives.
                final ArrayList selectedMedia = new ArrayList<>(controller.selectedTracks.values());
                // The presenter must be an InterstitialLoader or this cast throws; names are added
                // in iteration order, so each name has the same index as its entry in playLists.
                ArrayList<PlayListGroupEntry> playLists = ((InterstitialLoader)controller.presenter).cache.getAllPlaylists(null);
                ArrayList playLists2 = new ArrayList();
                Iterator iterator = playLists.iterator();

                while(iterator.hasNext()) {
                    PlayListGroupEntry entry = (PlayListGroupEntry)iterator.next();
                    playLists2.add(entry.getNamePlayList());
                }

                // MultiTaskHandler gets the controller, the full playlist list and the selected
                // tracks to act on the chosen playlist.
                BaseController.showListDialog(controller.activity, R.string.select_playlist_to_copy_title, R.string.select_playlist_to_copy_content, R.color.playlist_primary,com.pubmatic.sdk.R.string.copy, playLists2, new MultiTaskHandler(controller, playLists, selectedMedia));
                break;
            }
            case R.id.mn_move:{
                final ArrayList selectedMedia = new ArrayList<>(controller.selectedTracks.values());
                ArrayList<PlayListGroupEntry> playLists = ((InterstitialLoader)controller.presenter).cache.getAllPlaylists(null);
                ArrayList playListNames = new ArrayList();
                Iterator iterator = playLists.iterator();

                while(iterator.hasNext()) {
                    PlayListGroupEntry entry = (PlayListGroupEntry)iterator.next();
                    playListNames.add(entry.getNamePlayList());
                }

                // Move builds its dialog directly with MaterialDialog's builder instead of
                // showListDialog; the index -1 passed to itemsCallbackSingleChoice means no item
                // starts selected.
                MaterialDialog.Builder builder = new MaterialDialog.Builder(controller.activity);
                builder.title(R.string.select_playlist_to_move_title);
                builder.content(R.string.select_playlist_to_move_content);
                builder.items(playListNames);
                builder.widgetColor(controller.activity.getResources().getColor(R.color.playlist_primary));
                builder.itemsCallbackSingleChoice(-1, new com.applovin.exoplayer2.a.x_2(controller,playLists,selectedMedia,10));
                builder.positiveText(com.pubmatic.sdk.R.string.copy);
                builder.positiveColor(controller.activity.getResources().getColor(R.color.playlist_primary));
                builder.show();
                break;
            }
            case R.id.mn_delete:{
                // The message is the confirm text, the count of selected tracks and the items
                // word, followed by " ?"; with 3 tracks the count in the middle reads 3.
                String message = String.format(Locale.getDefault(), "%s %d  %s ?",controller.activity.getResources().getString(R.string.confirm_remove_message) ,controller.selectedTracks.size(),controller.activity.getResources().getString(R.string.items));
                // The confirmation goes to a CallbackDispatcher built with code 21, this callback
                // and the action mode.
                controller.showNegativeDialog(controller.activity,R.string.delete_item_menu,message, new CallbackDispatcher
                        (21, this, mode), R.color.playlist_primary, R.string.delete);
                break;
            }
            default:
                break;
        }
        return false;
    }
    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        controller.getActivity().getWindow().setStatusBarColor(this.controller.getResources().getColor(R.color.playlist_primary));
        controller.toolbar.setBackgroundColor(this.controller.getResources().getColor(R.color.playlist_primary));
        controller.actionMode = mode;
        // The title is fixed at a count of 1 when the mode is created; later counts are not set
        // here.
        String title = String.format(Locale.getDefault(), "%s %d", controller.activity.getResources().getString(R.string.selected_items),1);
        mode.setTitle(title);
        mode.getMenuInflater().inflate(R.menu.menu_action_mode_playlist_details, menu);
        // Returning true lets the action mode start; returning false would cancel it.
        return true;
    }
    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        controller.getActivity().getWindow().setStatusBarColor(controller.getResources().getColor(R.color.transparent));
        // Leaving selection mode and clearing the adapter's selection before notifyDataSetChanged
        // makes every row redraw without a selected state.
        PlayListTrackAdapter adapter = controller.adapter;
        adapter.inSelectionMode  = false;
        adapter.selectedTracks.clear();
        adapter.notifyDataSetChanged();

    }
    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Each time the mode is prepared, a window flag is cleared and the darker status bar and
        // toolbar colors are set again; returning false tells the framework the menu was not
        // changed.
        this.controller.getActivity().getWindow().clearFlags(67108864);
        this.controller.getActivity().getWindow().setStatusBarColor(controller.getResources().getColor(R.color.playlist_primary_dark));
        controller.toolbar.setBackgroundColor(this.controller.getResources().getColor(R.color.playlist_primary));
        return false;
    }
}
