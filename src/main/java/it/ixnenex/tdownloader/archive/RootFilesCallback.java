/*
 * Helper whose role depends on the interface it is called through. onClick forwards a dialog
 * button press to onCreatePlaylistClicked. accept refreshes the native ad unit of the archive root
 * list. apply pairs a file with a playlist group and returns what DownloadRxFactory builds for
 * them.
 */
package it.ixnenex.tdownloader.archive;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;
import timber.log.Timber;
import app.prefs.DownloadRxFactory;

public final class RootFilesCallback implements Function, MaterialDialog.SingleButtonCallback, BiConsumer {

    public final int    kind;
    /**
     * Its type must fit the role: PlaylistActionListener for onClick,
     * ArchiveRootFilesViewController for accept, and for apply a PlayListGroupEntry with kind 0 or
     * a FileMetadataArchive otherwise.
     */
    public final Object target;

    public RootFilesCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        ((PlaylistActionListener) this.target).onCreatePlaylistClicked();
    }

    @Override
    public void accept(Object value, Object error) {
        Boolean isBlock = (Boolean) value;
        ArchiveRootFilesViewController c = (ArchiveRootFilesViewController) target;
        if (!isBlock && c.wrapperAdapter != null && c.host != null) {
            // isHidden keeps host.isReady(); the native ad unit is set and the list redrawn only
            // when the host is not ready.
            c.isHidden = c.host.isReady();
            Timber.d("BLOCKED ADS REFRESH " + c.isHidden);
            if (!c.isHidden) {
                c.wrapperAdapter.setAdUnitId(c.activity.getString(R.string.mopub_ad_unit_id_native));
                c.wrapperAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public Object apply(Object o) {
        // Kind 0 takes an ArchiveEntry, uses its model as the file, and converts the result with
        // toObservable. Other kinds take the group as input and return the factory result
        // unconverted.
        switch (kind) {
            case 0:
                ArchiveEntry newPlaylistEntry = (ArchiveEntry) o;
                FileMetadataArchive file = (FileMetadataArchive) newPlaylistEntry.getModel();

                return DownloadRxFactory.createArchiveObservable(file, (PlayListGroupEntry) target)
                        .toObservable();
            default:
                PlayListGroupEntry p0 = (PlayListGroupEntry) o;

                return DownloadRxFactory.createArchiveObservable((FileMetadataArchive) target, p0);
        }
    }
}
