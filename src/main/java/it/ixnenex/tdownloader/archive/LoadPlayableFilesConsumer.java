package it.ixnenex.tdownloader.archive;

import io.reactivex.functions.Action;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.MainRouterActivity;

import java.util.ArrayList;

import ui.toast.ToastHelper;

/**
 * Runs on the main thread once CollectPlayableFilesTask has filled playableFiles and
 * selectedIndex (see ArchiveMenuHelper.loadPlayableFiles). It ends the progress shown before the
 * collection and starts the player on those files from the selected one, keyed by playlistKey
 * and titled with the folder name, as an "archive_folder" playlist. With nothing playable the
 * user gets the same toast as the local search screen instead of a player.
 */
public final class LoadPlayableFilesConsumer implements Action {
    public final ArchiveRootFilesViewController root;
    public final MainRouterActivity activity;
    public final ArrayList playableFiles;
    public final int[] selectedIndex;
    public final String playlistKey;
    public final String folderName;

    public LoadPlayableFilesConsumer(ArchiveRootFilesViewController root, MainRouterActivity activity, ArrayList playableFiles, int[] selectedIndex, String playlistKey, String folderName) {
        this.root = root;
        this.activity = activity;
        this.playableFiles = playableFiles;
        this.selectedIndex = selectedIndex;
        this.playlistKey = playlistKey;
        this.folderName = folderName;
    }

    @Override
    public final void run() {
        root.hideProgress();
        if (playableFiles.isEmpty()) {
            ToastHelper.makeCustomToast(activity, activity.getString(R.string.error_recover_item_to_play), null, activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.archive_primary_dark), 0, false).show();
            return;
        }
        activity.startPlayList(playableFiles, selectedIndex[0], playlistKey, null, folderName, "archive_folder", "");
    }
}
