/*
 * Handles taps on two kinds of row, depending on which constructor built the listener. For a
 * remote-folder row it pushes a new PickTracksRemoteFolderViewController for that folder's path.
 * The new controller gets the current controller's account, path sets, selected items and target,
 * so the selection carries into the nested folder.
 */
package playlist.adapters;

import android.view.View;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.RouterTransaction;

import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.model.PlayListTrackEntry;
import it.ixnenex.tdownloader.playlists.PlayListCatalogDetailsTrackController;
import it.ixnenex.tdownloader.playlists.PickTracksRemoteFolderViewController;
import it.ixnenex.tdownloader.playlists.adapters.holders.PLayListDetailTrackItemHolder;
import it.ixnenex.tdownloader.playlists.adapters.holders.PlaylistChooseRemoteTrackItemHolder;
import it.ixnenex.tdownloader.view.widget.HorizontalEasingChangeHandler;

import java.util.HashSet;

import account.CloudAccount;
import app.media2.FileItemState;

public final class TrackClickListener implements View.OnClickListener {
    public final RemoteTrackAdapter adapter;
    public final FileItemState item;
    public final PlaylistChooseRemoteTrackItemHolder holder;
  // Set only by the playlist-detail constructor.
  public final  PlayListTrackAdapter           trackAdapter;
  public final  PLayListDetailTrackItemHolder  trackHolder;
  public final  PlayListTrackEntry             entry;

    /**
     * For remote-folder rows. The playlist-detail fields stay null, and onClick uses that to take
     * this path.
     */
    public TrackClickListener(RemoteTrackAdapter adapter, FileItemState item, PlaylistChooseRemoteTrackItemHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.trackAdapter = null;
        this.trackHolder = null;
        this.entry = null;
    }

  // A playlist-detail track row: a tap toggles that track in the adapter's selection.
  public TrackClickListener(PlayListTrackEntry entry, PLayListDetailTrackItemHolder holder, PlayListTrackAdapter adapter) {
    this.trackAdapter = adapter;
    this.trackHolder = holder;
    this.entry = entry;
    this.adapter = null;
    this.item = null;
    this.holder = null;
  }
    
    @Override
    public final void onClick(View arg0) {
        if (this.trackAdapter != null) {
            onTrackClick(arg0);
            return;
        }
        this.holder.getAdapterPosition();
        PickTracksRemoteFolderViewController controller = (PickTracksRemoteFolderViewController) this.adapter.listener;
        FileItemState item = this.item;
        String path = item.cloudObject.getPath();
        CloudServiceObject cloudObject = item.cloudObject;
        HashSet<FileItemState> selectedItems = controller.selectedItems;
        // The constructor below gets the current controller's selectedPaths as its third argument
        // and its initialPaths as its fifth, whatever the local names suggest.
        HashSet<String> selectedPaths = controller.initialPaths;
        CloudAccount cloudAccount = controller.cloudAccount;
        HashSet<String> existingPaths = controller.selectedPaths;
        Controller folderController = new PickTracksRemoteFolderViewController(cloudAccount, path, existingPaths, selectedItems, selectedPaths, cloudObject);
        // Passing on the target means TrackCheckChangeListener in the nested folder updates the
        // same root controller.
        folderController.setTargetController(controller.getTargetController());
        // The transaction is tagged with the folder path, and its pop uses
        // HorizontalEasingChangeHandler.
        controller.getRouter()
                .pushController(app.callbacks.CallbackDispatcher.withHorizontalEasing(RouterTransaction.with(folderController))
                .popChangeHandler(new HorizontalEasingChangeHandler()).tag(item.cloudObject.getPath()));
    }

  public void onTrackClick(View v) {
    PlayListTrackAdapter adapter = this.trackAdapter;
    PLayListDetailTrackItemHolder holder = this.trackHolder;
    // The map is keyed by adapter position. A tap on position 4 removes the entry there if one
    // exists, and otherwise stores this entry at 4.
    if (adapter.selectedTracks.get(holder.getAdapterPosition()) != null) {
      adapter.selectedTracks.remove(holder.getAdapterPosition());
    } else {
      adapter.selectedTracks.put(holder.getAdapterPosition(), entry);
    }

    ((PlayListCatalogDetailsTrackController)adapter.selectionCallback).updateSelection(adapter.selectedTracks, holder.getAdapterPosition());
    // notifyDataSetChanged rebinds every row, so the selection is redrawn in all visible rows.
    adapter.notifyDataSetChanged();
  }
}
