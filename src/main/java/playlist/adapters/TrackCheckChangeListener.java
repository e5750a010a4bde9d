/*
 * Records a remote track's checkbox change in the selection held by the root picker controller.
 * The item's cancelled flag always follows the box. The target's count, toolbar title, item set
 * and path set are updated together, but only when the box is enabled and the folder controller
 * has a target.
 */
package playlist.adapters;

import android.widget.CompoundButton;

import com.bluelinelabs.conductor.Controller;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.playlists.PickTracksRemoteFolderViewController;
import it.ixnenex.tdownloader.playlists.PickTracksRemoteRootViewController;
import it.ixnenex.tdownloader.playlists.adapters.holders.PlaylistChooseRemoteTrackItemHolder;

import java.util.HashSet;
import java.util.Locale;

import app.media2.FileItemState;

public final class TrackCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final RemoteTrackAdapter adapter;
    public final FileItemState item;
    public final PlaylistChooseRemoteTrackItemHolder holder;
    
    public TrackCheckChangeListener(RemoteTrackAdapter adapter, FileItemState item, PlaylistChooseRemoteTrackItemHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
        FileItemState item = this.item;
        // This is written before the enabled check, so the flag also follows locked boxes, and
        // onBindViewHolder reads it back.
        item.cancelled = isChecked;
        // Disabled boxes are the pre-selected paths that the adapter locks, so they are not
        // counted again.
        if (this.holder.cbSelectElement.isEnabled()) {
            Controller controller = (PickTracksRemoteFolderViewController) this.adapter.listener;
            // Without a target controller nothing is counted, and only the item flag changes.
            if (controller.getTargetController() != null) {
                PickTracksRemoteRootViewController targetController = (PickTracksRemoteRootViewController) controller.getTargetController();
                if (isChecked) {
                    // The count moves by one on each change, so it depends on the adapter not
                    // firing this listener during binding. For example, ticking three tracks and
                    // then unticking one leaves 2.
                    targetController.selectedCount++;
                } else {
                    targetController.selectedCount--;
                }
                targetController.toolbar.setTitle(String.format(Locale.getDefault(), "%s %d",
                        targetController.activity.getResources().getString(R.string.selected_items),
                        Integer.valueOf(targetController.selectedCount)));
                HashSet<String> selectedPaths = targetController.selectedPaths;
                HashSet<FileItemState> selectedItems = targetController.selectedItems;
                if (isChecked) {
                    selectedItems.add(item);
                    selectedPaths.add(item.cloudObject.getPath());
                } else {
                    selectedItems.remove(item);
                    selectedPaths.remove(item.cloudObject.getPath());
                }
            }
        }
    }
}
