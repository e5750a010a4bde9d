/*
 * Shows upload transfers in a RecyclerView whose adapter shares the transferList instance, so
 * every change to that list is paired with an adapter notification. The TransferListPresenter
 * loads transfers and calls back through the TransferListView methods. showCloudItems replaces the
 * rows and subscribes to each row's progress and status streams, while the single-row methods
 * rebind or remove one position. Toolbar actions run their work on the io scheduler and report
 * back on the main thread. Each row's popup menu calls the transfer manager directly and then
 * notifies the view by row index. The row streams go to transferObserver, which onAttach creates
 * before any load starts and onDestroyView drops together with every subscription.
 */
package it.ixnenex.tdownloader.transferfiles;

import android.os.Bundle;

import android.app.Activity;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bluelinelabs.conductor.RouterTransaction;

import sessions.CloudServiceManager;
import sessions.ResolutionTransferManager;

import app.callbacks.CallbackDispatcher;
import app.media2.ControllerCallback;
import app.transfers.RemoveTransfersCompletable;
import app.transfers.MultiEventHandler;
import transfers.ResumeTasksObserver;
import app.transfers.PauseAllAndShowConsumer;
import app.transfers.TransferListActionHandler;
import transfers.TasksCompletionObserver;
import app.transfers.ViewUpdateConsumer;
import app.transfers.TransferListPresenter;
import app.transfers.TransferListView;
import app.transfers.TransferWrapper;
import app.adapters.MixedTransferAdapter;
import app.adapters.UploadTransferAdapter;
import app.dispatch3.DispatchRunnable;
import app.prefs.AppUtils;
import app.prefs.AppExecutor;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import ui.toast.ToastHelper;
import account.CloudAccount;
import transfers.LocalTransferTask;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.internal.observers.BiConsumerSingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import it.appideas.totaldownloader.R;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.abstractclass.BaseController;
import it.ixnenex.tdownloader.archive.ArchiveCloudFolderViewController;
import it.ixnenex.tdownloader.view.MySlideInUpAnimator;
import it.ixnenex.tdownloader.view.widget.HorizontalEasingChangeHandler;
import it.ixnenex.transfermanager.TransferInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("ConstantConditions")
public class UploadTransferFilesViewController extends BaseController implements TransferListView, MixedTransferAdapter.ItemActionListener, UploadTransferAdapter.UploadItemListener {

    @BindView(R.id.rv_transfer_files)
    RecyclerView rvTransferFiles;
    @BindView(R.id.iv_no_transfer)
    ImageView ivNoTransfer;
    @BindView(R.id.tv_no_transfer_title)
    TextView tvNoTransferTitle;
    @BindView(R.id.rl_no_transfer)
    LinearLayout rlNoTransfer;
    /**
     * Read from the application's service container in onCreateView and handed to the presenter in
     * createPresenter.
     */
    public ResolutionTransferManager transferManager;
    public Activity activity;
    public Unbinder unbinder;
    /**
     * Subscription to the parent pager's page selections; it is disposed in onDestroyView.
     */
    public Disposable pageSubscription;
    public UploadTransferAdapter adapter;
    /**
     * Receives the sampled per-row progress and status events. It is created in onAttach and
     * nulled in onDestroyView, so showCloudItems must only run while it is set.
     */
    public MultiEventHandler transferObserver;
    /** The rows' change-stream subscriptions, dropped on each reload and in onDestroyView. */
    public final CompositeDisposable transferSubscriptions = new CompositeDisposable();
    /**
     * Stays true until the first showCloudItems call, which animates the rows in; later calls
     * refresh the whole list instead.
     */
    public boolean firstLoad = true;
    /**
     * This is the same instance the adapter renders. It must change only on the main thread,
     * together with a matching notify call.
     */
    public final ArrayList<TransferWrapper> transferList = new ArrayList<>();
    public ContextThemeWrapper themedContext;

    public ControllerCallback pageSelectedObserver;

    // region Lifecycle

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        themedContext = new ContextThemeWrapper(getActivity(), R.style.Transfer_Files_Theme);

        //region Pager
        pageSelectedObserver = new ControllerCallback(this, 12);
        // The cast requires this page to be hosted by TransferFilesViewController. Because
        // pageSelections is a BehaviorSubject, the observer immediately receives the current
        // position if one has already been emitted.
        pageSubscription = ((TransferFilesViewController) getParentController()).pageSelections.subscribe(pageSelectedObserver);

        //endregion


        View initializedView = inflater.cloneInContext(themedContext).inflate(R.layout.tasks_transfer_files_layout, container, false);

        // The options menu is registered but starts out hidden.
        setHasOptionsMenu(true);
        setOptionsMenuHidden(true);

        activity = getActivity();
        unbinder = ButterKnife.bind(this, initializedView);

        adapter = new UploadTransferAdapter(activity, transferList, this );

        TDownloadedApplication.getInstance();
        // The result of getInstance is unused; the manager is read from the static instance field.
        transferManager = TDownloadedApplication.instance.services.transferManager;

        rvTransferFiles.setLayoutManager(new LinearLayoutManager(activity));

        rvTransferFiles.setAdapter(adapter);
        rvTransferFiles.setItemAnimator(new MySlideInUpAnimator(new OvershootInterpolator()));
        // New rows slide in over 250 ms, and removed rows animate out over 350 ms.
        rvTransferFiles.getItemAnimator().setAddDuration(250);
        rvTransferFiles.getItemAnimator().setRemoveDuration(350);
        ivNoTransfer.setImageResource(2131231246);
        tvNoTransferTitle.setText(R.string.no_uploads_advise_title);

        return initializedView;

    }

    @Override
    public void onAttach(@NonNull View view) {
        super.onAttach(view);
        setHasOptionsMenu(true);

        // Created before any loading, because showCloudItems subscribes this observer to every
        // row.
        transferObserver = new MultiEventHandler(this, 2);

        // transferList outlives the view. A page that already holds rows reloads right away, while
        // an empty page defers its work to a DispatchRunnable posted on the attached view 400 ms
        // later.
        if (transferList.size() > 0) {
            ((TransferListPresenter) presenter).loadTransfers();
        } else {
            view.postDelayed(new DispatchRunnable(this, 5), 400);
        }

    }

    @Override
    public void onDetach(@NonNull View view) {
        super.onDetach(view);
    }

    @Override
    public void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);

        transferObserver = null;
        // clear disposes every row subscription but leaves the container usable for the next view.
        // Unbinding afterwards leaves the bound view fields null.
        transferSubscriptions.clear();
        unbinder.unbind();

        // pageSubscription is null only if onCreateView never subscribed.
        if (pageSubscription != null)
            pageSubscription.dispose();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the themed wrapper, which holds the activity, once the controller itself is
        // destroyed.
        themedContext = null;
    }

    @NonNull
    @Override
    public MvpBasePresenter createPresenter() {
        TransferListPresenter transferListPresenter = new TransferListPresenter();
        // The presenter gets whatever transferManager holds when this runs; the field is assigned
        // in onCreateView.
        transferListPresenter.transferManager = transferManager;
        return transferListPresenter;
    }

    @NonNull
    @Override
    public MvpBasePresenter getPresenter() {
        return (TransferListPresenter) presenter;
    }


    // endregion

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {

        inflater.inflate(R.menu.menu_transfer_downloads, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Each action builds its work from the presenter, and every action except stop also uses
        // the current transferList. The work is subscribed on Schedulers.io() to run off the main
        // thread, and the result observer runs on the main thread so it can update views. Handled
        // and unmatched ids alike fall through to super.
        switch (item.getItemId()) {
            case R.id.stop_tasks: {
                TransferListPresenter transferPresenter = (TransferListPresenter) presenter;
                PauseAllAndShowConsumer stopAction = new PauseAllAndShowConsumer(transferPresenter);
                Completable completion = Completable.create(stopAction);
                // The AppExecutor.getInstance() results are discarded; only the RxJava schedulers
                // decide which threads are used.
                AppExecutor.getInstance();
                Completable scheduled = completion.subscribeOn(Schedulers.io());
                AppExecutor.getInstance();
                // Stop and delete share TasksCompletionObserver and differ only in the integer
                // passed to it.
                scheduled.observeOn(AndroidSchedulers.mainThread()).subscribe(new TasksCompletionObserver(transferPresenter, 0));
                break;
            }
            case R.id.resume_tasks: {
                TransferListPresenter transferPresenter = (TransferListPresenter) presenter;
                TransferListActionHandler resumeAction = new TransferListActionHandler(transferPresenter, transferList);
                Completable completion = Completable.create(resumeAction);
                AppExecutor.getInstance();
                Completable scheduled = completion.subscribeOn(Schedulers.io());
                AppExecutor.getInstance();
                scheduled.observeOn(AndroidSchedulers.mainThread()).subscribe(new ResumeTasksObserver(transferPresenter));
                break;
            }
            case R.id.remove_tasks: {
                TransferListPresenter transferPresenter = (TransferListPresenter) presenter;
                TransferListActionHandler removeAction = new TransferListActionHandler(transferPresenter, transferList);
                // Remove reuses the resume handler class, but as a Single. Its result reaches
                // ViewUpdateConsumer through a BiConsumerSingleObserver after passing through
                // CallbackDispatcher.observeOnMainThread.
                Single result = Single.create(removeAction);
                AppExecutor.getInstance();
                CallbackDispatcher.observeOnMainThread(result.subscribeOn(Schedulers.io()))
                        .subscribe(new BiConsumerSingleObserver<>(new ViewUpdateConsumer(transferPresenter, 1)));
                break;
            }
            case R.id.delete_tasks: {
                TransferListPresenter transferPresenter = (TransferListPresenter) presenter;
                RemoveTransfersCompletable deleteAction = new RemoveTransfersCompletable(transferPresenter, transferList);
                Completable completion = Completable.create(deleteAction);
                AppExecutor.getInstance();
                Completable scheduled = completion.subscribeOn(Schedulers.io());
                AppExecutor.getInstance();
                scheduled.observeOn(AndroidSchedulers.mainThread()).subscribe(new TasksCompletionObserver(transferPresenter, 1));
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showCloudItems(List<TransferWrapper> list) {

        // Example: a first load of 3 transfers adds them and calls notifyItemRangeInserted(0, 3)
        // so the slide-in animator runs. A later load of 5 clears the list, refills it and rebinds
        // everything with notifyDataSetChanged.
        if (firstLoad == true) {
            firstLoad = false;
            transferList.addAll(list);
            adapter.notifyItemRangeInserted(0, transferList.size());
        } else {
            transferList.clear();
            transferList.addAll(list);
            adapter.notifyDataSetChanged();
        }

        // Old row subscriptions are disposed before new ones are added, so rows dropped by the
        // reload stop reporting. Each row then gets two subscriptions, so 3 rows give 6.
        transferSubscriptions.clear();
        for (int i = 0; i < transferList.size(); i++) {
            // sample(1000 ms) passes on at most the latest value once per second, which limits row
            // refreshes. observeOn moves delivery to the main thread, where the adapter may be
            // touched.
            transferSubscriptions.add(transferList.get(i).info.progressInfoChanges().sample(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(transferObserver));
            transferSubscriptions.add(transferList.get(i).info.statusInfoChanges().sample(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(transferObserver));
        }

        updateEmptyState();
    }

    @Override
    public void onListLoadFailed() {
        Toast.makeText(getActivity(), R.string.error_list_uploads, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCount(int index) {
        // showCount, showStatus, showSpeed and updateProgress all do the same thing: they rebind
        // the one row at index.
        adapter.notifyItemChanged(index);
    }

    @Override
    public void showStatus(int index) {
        adapter.notifyItemChanged(index);
    }

    @Override
    public void showSpeed(int index) {
        adapter.notifyItemChanged(index);
    }

    @Override
    public void showSize(int index) {
        // This removes the row at index and animates it out. The index must be inside the list, or
        // ArrayList.remove throws IndexOutOfBoundsException.
        transferList.remove(index);
        adapter.notifyItemRemoved(index);
        updateEmptyState();
    }

    @Override
    public void updateProgress(int index) {
        adapter.notifyItemChanged(index);
    }

    @Override
    public void showTransfers(List<TransferWrapper> list) {


        for (TransferWrapper tw : list) {
            // Each position is looked up against the list as it shrinks, so every removal uses the
            // current index. Each wrapper must be present, since indexOf returns -1 otherwise and
            // remove(-1) throws.
            int position = transferList.indexOf(tw);
            transferList.remove(position);
            adapter.notifyItemRemoved(position);
        }

        updateEmptyState();
    }

    public void updateEmptyState() {
        // The placeholder is shown only for an empty list and hidden otherwise.
        if (transferList != null && transferList.size() == 0) {
            rlNoTransfer.setVisibility(View.VISIBLE);
        } else{
            rlNoTransfer.setVisibility(View.GONE);
        }
    }


    @Override
    public void showEmptyState() {
        // Rebinds every current row without changing the list.
        adapter.notifyItemRangeChanged(0, transferList.size());
    }

    @Override
    public void onActionSucceeded() {
        // The size is read before clearing because notifyItemRangeRemoved needs the old count; for
        // example, 4 rows give notifyItemRangeRemoved(0, 4).
        int s = transferList.size();
        transferList.clear();
        adapter.notifyItemRangeRemoved(0, s);
        updateEmptyState();
    }

    @Override
    public void onActionCompleted() {
        // Rebinds all rows; the list itself is untouched.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailed() {
        Toast.makeText(getActivity(), activity.getString(R.string.error_delete_tasks), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActionFailed() {
        Toast.makeText(getActivity(), activity.getString(R.string.error_resume_tasks), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNameClick(String name) {
        // Shows the full name in a custom toast using the white and transfer_primary_dark colours.
        ToastHelper.makeCustomToast(activity, name, null, activity.getResources().getColor(R.color.white),
                activity.getResources().getColor(R.color.transfer_primary_dark), Toast.LENGTH_SHORT, false).show();
    }

    @Override
    public void onMenuClick(TransferInfo info, int index, ImageButton imageButton) {

        // The themed context gives the popup the transfer styling, and the popup is anchored to
        // the row's menu button.
        PopupMenu popm = new PopupMenu(themedContext, imageButton, Gravity.LEFT);

        Menu menu = popm.getMenu();
        menu.clear();
        // Menu entries depend on the task's status code. 1001 and 1012 offer pause and delete, and
        // 1007 and 1010 offer force ahead of pause and delete. 1004 and 1002 offer resume and
        // delete, 1005 offers show folder and remove, and 1006 offers retry and remove. Any other
        // code falls back to pause and delete.
        if (info.getTransferStatus() == 1001 || info.getTransferStatus() == 1001 || info.getTransferStatus() == 1012) {
            menu.add(R.string.menu_pause_transfer);
            menu.add(R.string.menu_delete_transfer);
        } else if (info.getTransferStatus() == 1007 || info.getTransferStatus() == 1010) {
            menu.add(R.string.menu_force_transfer);
            menu.add(R.string.menu_pause_transfer);
            menu.add(R.string.menu_delete_transfer);
        } else if (info.getTransferStatus() == 1004 || info.getTransferStatus() == 1002) {
            menu.add(R.string.menu_resume_transfer);
            menu.add(R.string.menu_delete_transfer);
        } else if (info.getTransferStatus() == 1005) {
            menu.add(R.string.menu_show_folder);
            menu.add(R.string.menu_remove_transfer);
        } else if (info.getTransferStatus() == 1006) {
            menu.add(R.string.menu_retry_transfer);
            menu.add(R.string.menu_remove_transfer);
        } else {
            menu.add(R.string.menu_pause_transfer);
            menu.add(R.string.menu_delete_transfer);
        }

        popm.setOnMenuItemClickListener(item -> {

                    // The clicked item is found by comparing its title case-insensitively with the
                    // localized strings, so the entries added above must use the same string
                    // resources. Every action casts info to LocalTransferTask.
                    if (item.getTitle().toString().equalsIgnoreCase(activity.getString(R.string.menu_pause_transfer))) {
                        TransferListPresenter transferPresenter = (TransferListPresenter) presenter;
                        transferPresenter.transferManager.pauseTask((LocalTransferTask) info);
                        // Each action first changes the task through the manager, then notifies
                        // the view only if the presenter still has one attached. The chosen view
                        // method decides whether the row at index is rebound or removed.
                        if (transferPresenter.getView() != null) {
                            transferPresenter.getView().updateProgress(index);
                        }
                    } else if (item.getTitle().toString().equalsIgnoreCase(activity.getString(R.string.menu_retry_transfer))) {
                        TransferListPresenter transferPresenter = (TransferListPresenter) presenter;
                        transferPresenter.transferManager.resumeTask((LocalTransferTask) info);
                        if (transferPresenter.getView() != null) {
                            transferPresenter.getView().showStatus(index);
                        }
                    } else if (item.getTitle().toString().equalsIgnoreCase(activity.getString(R.string.menu_resume_transfer))) {
                        TransferListPresenter transferPresenter = (TransferListPresenter) presenter;
                        transferPresenter.transferManager.resumeTask((LocalTransferTask) info);
                        if (transferPresenter.getView() != null) {
                            transferPresenter.getView().showCount(index);
                        }
                    } else if (item.getTitle().toString().equalsIgnoreCase(activity.getString(R.string.menu_delete_transfer))) {
                        TransferListPresenter transferPresenter = (TransferListPresenter) presenter;
                        // Delete and remove both call removeTask and then drop the row through
                        // showSize.
                        transferPresenter.transferManager.removeTask((LocalTransferTask) info);
                        if (transferPresenter.getView() != null) {
                            transferPresenter.getView().showSize(index);
                        }
                    } else if (item.getTitle().toString().equalsIgnoreCase(activity.getString(R.string.menu_remove_transfer))) {
                        TransferListPresenter transferPresenter = (TransferListPresenter) presenter;
                        transferPresenter.transferManager.removeTask((LocalTransferTask) info);
                        if (transferPresenter.getView() != null) {
                            transferPresenter.getView().showSize(index);
                        }
                    } else if (item.getTitle().toString().equalsIgnoreCase(activity.getString(R.string.menu_force_transfer))) {
                        TransferListPresenter transferPresenter = (TransferListPresenter) presenter;
                        transferPresenter.transferManager.forceResumeTask((LocalTransferTask) info);
                        if (transferPresenter.getView() != null) {
                            transferPresenter.getView().showSpeed(index);
                        }
                    } else if (item.getTitle().toString().equalsIgnoreCase(activity.getString(R.string.menu_show_folder))) {

                        // Opens the task's target folder, or the root folder of the account's
                        // service type when no target folder is set. Only the root case leaves the
                        // folder id unset.
                        LocalTransferTask task = (LocalTransferTask) info;
                        CloudAccount account = CloudServiceManager.getInstance(this.activity).resolveAccount(task.getAccountId());
                        CloudServiceObject folder = new CloudServiceObject();
                        if (task.getTargetFolder() != null) {
                            folder.setId(task.getTargetFolder().getId());
                            folder.setPath(task.getTargetFolder().getPath());
                        } else {
                            folder.setPath(AppUtils.getRootFolder(account.serviceType));
                        }
                        ArchiveCloudFolderViewController controller = new ArchiveCloudFolderViewController(account, folder.getPath(), folder);
                        controller.needsInitialLoad = true;

                        // The controller is pushed on the parent controller's router, so the
                        // folder screen covers the whole tabbed section rather than only this
                        // page. HorizontalEasingChangeHandler handles the pop, and the folder path
                        // is used as the tag.
                        getParentController().getRouter().pushController(CallbackDispatcher.withHorizontalEasing(RouterTransaction.with(controller))
                                .popChangeHandler(new HorizontalEasingChangeHandler()).tag(folder.getPath()));

                    }

                    // Returning true marks every click as handled, including titles that matched
                    // no branch.
                    return true;
                }
        );
        popm.show();
    }
}
