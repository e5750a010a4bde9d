/*
 * Bundles several callbacks over one untyped target. Each interface method casts the target to the
 * type it needs, so an instance works only through the interface that matches the object it was
 * built with. The dialog callback forwards to the target's onClick. accept(Object) logs upload
 * progress or restarts an advanced search, depending on mode. execute writes the target item into
 * Realm. subscribe wraps the transfer manager's tasks and emits them sorted. accept(Object,
 * Object) reports a search outcome to a CloudSearchPresenter's view.
 */
package app.transfers;

import app.archivesearch.CloudSearchPresenter;
import app.archivesearch.CloudSearchView;
import app.ads4.ClickListener;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.BiConsumer;
import io.realm.ImportFlag;
import io.realm.Realm;
import it.ixnenex.tdownloader.advancedsearch.CloudArchivesSearchAdvancedViewController;
import it.ixnenex.tdownloader.model.TDownloaderDownloadItem;
import it.ixnenex.tdownloader.transferfiles.UploadTransferFilesViewController;
import it.ixnenex.transfermanager.TransferInfo;
import timber.log.Timber;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleEmitter;
import sorting.ItemComparator;
import app.consent.Mapper;
import transfers.LocalTransferTask;

import java.util.ArrayList;
import java.util.Collections;

public final class MultiEventHandler implements Realm.Transaction, SingleOnSubscribe, Consumer, MaterialDialog.SingleButtonCallback, BiConsumer {
    // selects the behaviour of accept(Object)
    public final int mode;
    public final Object target;

    public MultiEventHandler(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        ((ClickListener) this.target).onClick();
    }

    @Override
    public void accept(Object obj) {
        // Mode 2 expects TransferInfo values with an UploadTransferFilesViewController target. Any
        // other mode expects Integer values with a CloudArchivesSearchAdvancedViewController
        // target.
        switch (this.mode) {
            case 2:
                TransferInfo transferInfo = (TransferInfo) obj;
                UploadTransferFilesViewController uploadTransferFilesViewController = (UploadTransferFilesViewController) this.target;
                uploadTransferFilesViewController.getClass();
                // The log line joins the identifier, total bytes, current bytes and last byte
                // transferred. The whole adapter is then refreshed, not just the updated row.
                StringBuilder message = Mapper.concat("update received: ", transferInfo.getIdentifier(), " totalByte: ");
                message.append(transferInfo.getTotalBytes());
                message.append(" , currentByte: ");
                message.append(transferInfo.getCurrentBytes());
                message.append(" , lastbyteTransferred: ");
                message.append(transferInfo.getLastByteTransferred());
                Timber.d(message.toString());
                uploadTransferFilesViewController.adapter.notifyDataSetChanged();
                return;
            default:
                Integer value = (Integer) obj;
                Integer one = 1;
                CloudArchivesSearchAdvancedViewController cloudArchivesSearchAdvancedViewController = (CloudArchivesSearchAdvancedViewController) this.target;
                // This compares boxed Integers by reference. Autoboxing 1 returns the cached
                // Integer instance, so an autoboxed 1 matches.
                if (value == one) {
                    // isLoadingDone is set false before the reset, so further events of 1 are
                    // ignored until it becomes true again.
                    if (cloudArchivesSearchAdvancedViewController.isLoadingDone) {
                        cloudArchivesSearchAdvancedViewController.isLoadingDone = false;
                        // The account map and results are cleared and the adapter is notified
                        // before the new search starts, so old entries are not shown next to new
                        // ones.
                        cloudArchivesSearchAdvancedViewController.accountFilesMap.clear();
                        cloudArchivesSearchAdvancedViewController.results.clear();
                        cloudArchivesSearchAdvancedViewController.adapter.notifyDataSetChanged();
                        ((CloudSearchPresenter) cloudArchivesSearchAdvancedViewController.presenter).search(cloudArchivesSearchAdvancedViewController.pendingPath, false);
                        return;
                    }
                    return;
                }
                cloudArchivesSearchAdvancedViewController.getClass();
                return;
        }
    }

    @Override
    public void execute(Realm realm) {
        // copyToRealmOrUpdate inserts the item or replaces the stored object with the same primary
        // key. It runs inside the transaction Realm passes to execute, with no import flags.
        realm.copyToRealmOrUpdate((TDownloaderDownloadItem) this.target, new ImportFlag[0]);
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        TransferListPresenter transferListPresenter = (TransferListPresenter) this.target;
        transferListPresenter.getClass();
        // Every task from getInfos is wrapped with status 3, and the list is sorted with
        // ItemComparator(7) before it is emitted. A manager with no tasks yields an empty list.
        ArrayList arrayList = new ArrayList<>();
        for (LocalTransferTask task : transferListPresenter.transferManager.getInfos()) {
            TransferWrapper transferWrapper = new TransferWrapper();
            transferWrapper.status = 3;
            transferWrapper.info = task;
            arrayList.add(transferWrapper);
        }
        Collections.sort(arrayList, new ItemComparator(7));
        emitter.onSuccess(arrayList);
    }

    @Override
    public void accept(Object obj, Object th) {
        Boolean result = (Boolean) obj;
        Throwable error = (Throwable) th;
        MvpBasePresenter cloudSearchPresenter = (CloudSearchPresenter) this.target;
        // With no view nothing is reported. The error alone chooses between onSearchError and
        // onSearchComplete, and the Boolean is not read.
        if (cloudSearchPresenter.getView() != null) {
            if (error != null) {
                ((CloudSearchView) cloudSearchPresenter.getView()).onSearchError();
            } else {
                ((CloudSearchView) cloudSearchPresenter.getView()).onSearchComplete();
            }
        }
    }
}
