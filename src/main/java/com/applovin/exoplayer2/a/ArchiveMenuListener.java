/*
 * Handles taps in the bottom-sheet menu of one archive entry in a cloud folder view, with target
 * as the folder controller and value as the entry. Most menu ids call a single controller action;
 * id 6 loads the entry's metadata, guarded by the presenter's loadingDetails flag, and id 25
 * builds a playlist picker whose selection is handled by ActionRouter with kind 7. invoke uses the
 * same two fields with another callback signature.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.ab_2;
import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import it.appideas.totaldownloader.R;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.archive.ArchiveCloudFolderMenuListener;
import it.ixnenex.tdownloader.archive.ArchiveCloudFolderPresenter;
import it.ixnenex.tdownloader.archive.ArchiveCloudFolderViewController;
import it.ixnenex.tdownloader.archive.ArchiveEntry;
import it.ixnenex.tdownloader.archive.ArchiveResultCallback2;
import it.ixnenex.tdownloader.archive.CreatePlaylistListener;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import it.ixnenex.tdownloader.view.widget.BottomSheetsMenu;
import it.ixnenex.tdownloader.view.widget.BottomSheetsMenuItem;

import java.util.ArrayList;
import java.util.List;

import app.media2.PlaylistRepository;

import app.prefs.AppExecutor;

public final class ArchiveMenuListener implements
        BottomSheetsMenu.BottomSheetsMenuInteractionListener
{
    public final Object target, value;
    /**
     * Taken from the constructor's first argument; used as the entry's position for the delete
     * dialog and passed on in invoke.
     */
    public final int index;

    public ArchiveMenuListener(int kind, Object t_2, Object t_3)
    {
        target = t_2;
        value = t_3;

        index = kind;
    }

    public void invoke(Object obj)
    {
        a_2.n((b.a_2) target, (ab_2) value, index, (b) obj);
    }

    @Override
    public void onItemMenuSelected(BottomSheetsMenuItem menuItem)
    {
        ArchiveCloudFolderViewController controller = (ArchiveCloudFolderViewController)target;

        // Ids not matched here fall to default and do nothing.
        switch (menuItem.getIdItem())
        {
            case 3: {
                controller.selectFolderForMove((ArchiveEntry)value);
                break;
            }
            case 2: {
                controller.showRenameDialog((ArchiveEntry)value);
                break;
            }
            case 4: {
                controller.selectFolderForCopy((ArchiveEntry)value);
                break;
            }
            case 5: {
                controller.showDeleteDialog((ArchiveEntry)value, index);
                break;
            }
            case 7: {
                controller.selectFolderForDownload((ArchiveEntry)value);
                break;
            }
            case 6: {
                // display details
                ArchiveCloudFolderPresenter presenter = (ArchiveCloudFolderPresenter) controller.presenter;
                CloudServiceObject obj = (CloudServiceObject) ((ArchiveEntry) value).getModel();

                // details already loading
                if(presenter.loadingDetails)
                {
                    if(presenter.getView() != null)
                    {
                        presenter.getView().cancelAllDialogs();
                    }
                    return;
                }

                // The flag is set before the request starts, so a repeated tap during loading
                // takes the branch above.
                presenter.loadingDetails = true;

                if(presenter.getView() != null)
                {
                    presenter.getView().showLoadingDetails();
                }

                Single details = presenter.cloudRepository.getMetadata(obj);

                AppExecutor.getInstance();

                // Metadata is fetched on the io scheduler and handed to the presenter's callback
                // on the main thread.
                Single scheduled = AppExecutor.observeOnMainThread(details.subscribeOn(Schedulers.io()));
                ArchiveResultCallback2 callback = new ArchiveResultCallback2(presenter);
                scheduled.subscribe(callback);
                break;
            }
            // add to playlist
            case 25: {
                PlaylistRepository.getInstance();
                ArrayList<PlayListGroupEntry> playListGroupEntries = PlaylistRepository.getAllPlaylists(null);
                List<String> names = new ArrayList<>();

                for(PlayListGroupEntry entry : playListGroupEntries)
                {
                    names.add(entry.getNamePlayList());
                }
                MaterialDialog.Builder tmpbuilder = new MaterialDialog.Builder(controller.activity);

                // With at least one playlist the dialog offers add and create; with none the list
                // is empty and the positive button creates a playlist.
                if(names.size() > 0) {
                    tmpbuilder.content(R.string.select_playlist_to_add);
                    tmpbuilder.neutralColor(controller.activity.getResources().getColor(R.color.playlist_primary_dark));
                    tmpbuilder.neutralText(R.string.create_playlist);
                    tmpbuilder.positiveText(R.string.add);
                    tmpbuilder.onNeutral(new ArchiveCloudFolderMenuListener(controller, (ArchiveEntry)value));
                    tmpbuilder.positiveColor(controller.activity.getResources().getColor(R.color.playlist_primary));
                } else {
                    // no playlist yet: offer to create one
                    tmpbuilder.content(R.string.no_playlist_to_add);
                    tmpbuilder.positiveText(R.string.create_playlist);
                    tmpbuilder.positiveColor(controller.activity.getResources().getColor(R.color.playlist_primary));
                    tmpbuilder.onPositive(new CreatePlaylistListener(controller, (ArchiveEntry)value));
                }
                tmpbuilder.negativeText(R.string.cancel);
                tmpbuilder.negativeColor(controller.activity.getResources().getColor(R.color.negative_dialog_color));
                tmpbuilder.title(R.string.add_to_playlist);
                // Names are added in the same order as playListGroupEntries, so the index
                // ActionRouter receives selects the matching entry.
                tmpbuilder.items(names);
                tmpbuilder.widgetColor(controller.activity.getResources().getColor(R.color.playlist_primary));

                // adds the entry to the chosen playlist
                ActionRouter router = new ActionRouter(
                        controller,
                        playListGroupEntries,
                        (ArchiveEntry)value,
                        7);
                // -1 starts the dialog with no item preselected.
                tmpbuilder.itemsCallbackSingleChoice(-1, router);
                tmpbuilder.show();
                break;
            }
            default:
                break;
        }
    }
}
