/*
 * Shows the download transfers in a RecyclerView, with an empty-state panel when the list has no
 * items. onCreateView binds the views, subscribes to the parent controller's page selections and
 * takes the shared HTTP and file transfer managers from the application, handing them to five use
 * cases. createPresenter passes those same fields to a TransfersPresenter. onAttach starts a
 * throttled progress stream and either has the presenter reload or posts a delayed task. The
 * presenter answers through the TransfersView callbacks, which change the shared transfers list
 * and then notify the adapter. Row menus offer actions that run presenter operations on the IO
 * scheduler.
 */
package it.ixnenex.tdownloader.transferfiles;

import android.os.Bundle;

import android.app.Activity;
import android.content.Context;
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

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import app.adapters.MixedTransferAdapter;
import transfers.DropboxTransferInfo;
import cloud.PathTransferInfo;
import app.dispatch2.CallbackDispatcher2;
import app.download4.DownloadInfo;
import app.download4.DownloadTask;
import app.download4.HttpTransferManager;
import app.download.M3U8DownloadTask;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import app.media2.ControllerCallback;
import app.media2.Dispatcher2;
import app.ads4.ConfigSaver;
import sessions.FileTransferManager;
import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import app.transfers.LoadResultConsumer;
import app.transfers.MenuVisibilityConsumer;
import app.transfers.PauseAllTransfersUseCase;
import app.transfers.ProgressUpdateAction;
import app.transfers.PauseAllAndShowConsumer;
import app.transfers.RemoveTransfersUseCase;
import app.transfers.ResumeOrPauseCompletable;
import app.transfers.ResumeOrRemoveCompletable;
import app.transfers.ResumeTransfersUseCase;
import app.transfers.ViewUpdateConsumer;
import app.transfers.TransferBatchUseCase;
import app.transfers.TransferQueryUseCase;
import app.transfers.TransferWrapper;
import app.transfers.TransfersPresenter;
import app.transfers.TransfersView;
import app.callbacks.CallbackDispatcher;
import ui.toast.ToastHelper;
import app.prefs.AppExecutor;
import app.prefs.AppUtils;
import app.prefs.FileUtils;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.abstractclass.BaseController;
import it.ixnenex.tdownloader.archive.ArchiveInnerFolderViewController;
import it.ixnenex.tdownloader.archive.ArchiveRootFilesViewController;
import it.ixnenex.tdownloader.archive.FileMetadataArchiveRepository;
import it.ixnenex.tdownloader.model.FileMetadataArchive;
import it.ixnenex.tdownloader.view.MySlideInUpAnimator;
import it.ixnenex.transfermanager.TransferInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DownloadTransferFilesViewController extends BaseController implements TransfersView, MixedTransferAdapter.ItemActionListener
{
    @BindView(R.id.rv_transfer_files)
    RecyclerView rvTransferFiles;

    @BindView(R.id.iv_no_transfer)
    ImageView ivNoTransfer;

    @BindView(R.id.tv_no_transfer_title)
    TextView tvNoTransferTitle;

    @BindView(R.id.rl_no_transfer)
    LinearLayout rlNoTransfer;

    public View rootView;
    public Unbinder unbinder;
    /**
     * Stays true until the first onTransfersLoaded, which inserts a range instead of resetting the
     * whole list.
     */
    public boolean firstLoad = true;
    public HttpTransferManager transferManager;
    public FileTransferManager dataSource;
    public TransferBatchUseCase transferBatchUseCase;
    public TransferQueryUseCase transferQueryUseCase;
    public PauseAllTransfersUseCase pauseAllCloseCase;
    public ResumeTransfersUseCase resumeCase;
    public RemoveTransfersUseCase removeCase;

    public MixedTransferAdapter adapter;
    /**
     * Holds TransferWrapper items and is handed to the adapter in onCreateView. Each change made
     * to it here is followed by a matching adapter notify call. The menu use cases also receive
     * the whole list as their argument.
     */
    public final ArrayList transfers = new ArrayList<>();

    public ContextThemeWrapper themeContext;
    public MenuVisibilityConsumer eventListener;
    public Disposable parentSubscription;
    public Activity hostActivity;

    /**
     * A new subject is created in each onAttach. onTransfersLoaded feeds every transfer's progress
     * and status changes into it.
     */
    public PublishSubject<TransferInfo> progressSubject;
    public Disposable throttleSubscription;
    /**
     * Created in onAttach and set to null in onDestroyView.
     */
    public ControllerCallback progressConsumer;

    //--------------------------------------------
    // Conductor methods

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater)
    {
        inflater.inflate(R.menu.menu_transfer_downloads, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        switch(item.getItemId())
        {
            // Every case reads the shared transfers list. updateEmptyView runs as soon as execute
            // returns, so it shows the list as it is at that moment.
            case R.id.delete_tasks:
            {
                TransfersPresenter presenter = (TransfersPresenter) this.presenter;
                // The use case receives the list wrapped in an Object[] argument array.
                presenter.removeUseCase.execute(new LoadResultConsumer(presenter, 1), new Object[]{transfers});
                updateEmptyView();
                break;
            }
            case R.id.remove_tasks:
            {
                TransfersPresenter presenter = (TransfersPresenter) this.presenter;
                presenter.queryUseCase.execute(new PauseAllAndShowConsumer(presenter), new Object[]{transfers});
                updateEmptyView();
                break;
            }
            case R.id.resume_tasks:
            {
                TransfersPresenter presenter = (TransfersPresenter) this.presenter;
                presenter.resumeUseCase.execute(new MenuVisibilityConsumer(presenter), new Object[]{transfers});
                break;
            }
            case R.id.stop_tasks:
            {
                TransfersPresenter presenter = (TransfersPresenter) this.presenter;
                // Stopping needs no list, so an empty argument array is passed.
                presenter.pauseAllUseCase.execute(new ViewUpdateConsumer(presenter, 0), new Object[0]);
                break;
            }
            default:
                break;
        }
        // Every item ends here, and the return value is whatever super reports.
        return super.onOptionsItemSelected(item);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState)
    {
        Activity activity = this.getActivity();
        // This wrapper is used both to inflate the layout and to style the row popup menus, and it
        // is cleared in onDestroy.
        themeContext = new ContextThemeWrapper(activity, R.style.Transfer_Files_Theme);
        eventListener = new MenuVisibilityConsumer(this);
        // The cast assumes the parent is a TransferFilesViewController. The subscription is
        // disposed in onDestroyView.
        parentSubscription = ((TransferFilesViewController) this.getParentController()).pageSelections.subscribe(eventListener);

        // cloneInContext makes the layout inflate with the themed context instead of the activity
        // theme.
        rootView = inflater.cloneInContext(themeContext).inflate(R.layout.tasks_transfer_files_layout, container, false);
        this.setHasOptionsMenu(true);
        // The menu is registered but starts hidden, so its items show only after
        // setOptionsMenuHidden(false) is called.
        this.setOptionsMenuHidden(true);
        hostActivity = this.getActivity();
        // Binding must come before any use of rvTransferFiles, ivNoTransfer, tvNoTransferTitle or
        // rlNoTransfer below.
        unbinder = ButterKnife.bind(this, rootView);
        // The controller passes itself as the ItemActionListener, so row taps arrive in
        // onNameClick and onMenuClick.
        adapter = new MixedTransferAdapter(hostActivity, this.transfers, this);

        // take the shared managers from the application
        TDownloadedApplication.getInstance().getClass();
        // Both managers are read from fields of the application instance, so every use case below
        // shares the same two managers.
        transferManager = TDownloadedApplication.instance.httpTransferManager;
        TDownloadedApplication.getInstance().getClass();
        dataSource = TDownloadedApplication.instance.remoteConfig.transferManager;

        // use cases get their managers through fields
        transferBatchUseCase = new TransferBatchUseCase();
        transferBatchUseCase.cloudManager = transferManager;
        transferBatchUseCase.localManager = dataSource;

        transferQueryUseCase = new TransferQueryUseCase(transferManager, dataSource);
        pauseAllCloseCase = new PauseAllTransfersUseCase();
        pauseAllCloseCase.cloudManager = transferManager;
        pauseAllCloseCase.localManager = dataSource;
        resumeCase = new ResumeTransfersUseCase();
        resumeCase.cloudManager = transferManager;
        resumeCase.localManager = dataSource;
        removeCase = new RemoveTransfersUseCase();
        removeCase.cloudManager = transferManager;
        removeCase.localManager = dataSource;

        rvTransferFiles.setLayoutManager(new LinearLayoutManager(hostActivity));
        rvTransferFiles.setAdapter(adapter);

        // set a custom item animator
        rvTransferFiles.setItemAnimator(new MySlideInUpAnimator(new OvershootInterpolator()));
        // New rows slide in over 250 ms and removed rows animate out over 350 ms.
        rvTransferFiles.getItemAnimator().setAddDuration(250);
        rvTransferFiles.getItemAnimator().setRemoveDuration(350);

        ivNoTransfer.setImageResource(2131231243);
        tvNoTransferTitle.setText(R.string.no_downloads_advise_title);

        return rootView;
    }

    @Override
    public void onAttach(@NonNull View view)
    {
        super.onAttach(view);

        // init progress consumer
        progressConsumer = new ControllerCallback(this, 9);

        // init progress subject
        if(throttleSubscription != null)
        {
            throttleSubscription.dispose();
        }
        progressSubject = PublishSubject.create();

        // add subscription
        throttleSubscription = progressSubject
                .throttleLast(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(AppExecutor.getInstance().getIoScheduler())
                .observeOn(AppExecutor.getInstance().getMainThreadScheduler())
                .subscribe(progressConsumer);

        // A non-empty list means the controller was attached before, so it reloads through the
        // batch use case.
        if(transfers.size() > 0)
        {
            TransfersPresenter presenter = (TransfersPresenter) this.presenter;
            if(!presenter.loading)
            {
                // The flag is set before execute, so another attach while it is still true starts
                // no second load.
                presenter.loading = true;
                presenter.batchUseCase.execute(new LoadResultConsumer(presenter, 0), new Object[0]);
            }
        }
        else
        {
            // With an empty list, a ConfigSaver task is posted on the view and runs 400 ms later.
            view.postDelayed(new ConfigSaver(this, 2), 400);
        }
    }

    @Override
    public void onDetach(@NonNull View view)
    {
        super.onDetach(view);

        // dispose use case subscriptions
        if(removeCase != null)
        {
            transferBatchUseCase.l();
        }
    }

    @Override
    public void onDestroyView(@NonNull View view)
    {
        super.onDestroyView(view);

        // set progress consumer to null
        progressConsumer = null;

        // dispose subscriptions
        if(parentSubscription != null)
        {
            parentSubscription.dispose();
        }
        if(throttleSubscription != null)
        {
            throttleSubscription.dispose();
        }

        // unbind controller views
        if(unbinder != null)
        {
            // After unbind the bound view fields are null (see the binding class), so callbacks
            // that touch views must not run before the next onCreateView.
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        themeContext = null;
    }

    public void updateEmptyView()
    {
        // An empty list shows the no-transfer panel, and any other size hides it with GONE so it
        // takes no space.
        if(transfers != null && transfers.size() == 0)
        {
            rlNoTransfer.setVisibility(View.VISIBLE);
        }
        else
        {
            rlNoTransfer.setVisibility(View.GONE);
        }
    }

    //==================================================================================================

    //region TransfersView implementations
    @NonNull
    @Override
    public MvpBasePresenter createPresenter()
    {
        // The presenter is built from the managers and use cases that onCreateView stored in
        // fields.
        return new TransfersPresenter(
          transferManager,
          dataSource,
          transferBatchUseCase,
          transferQueryUseCase,
          pauseAllCloseCase,
          resumeCase,
          removeCase);
    }

    @NonNull
    @Override
    public MvpBasePresenter getPresenter()
    {
        return (TransfersPresenter) presenter;
    }

    @Override
    public void updateProgress(int position)
    {
        // Only the row at that position is redrawn. showCount and showSpeed below do the same.
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onTransfersLoaded(List<TransferWrapper> results)
    {
        // The first load inserts the results as a range from 0, which plays the slide-in
        // animation. For example, 3 results lead to notifyItemRangeInserted(0, 3). Later loads
        // replace the whole list and call notifyDataSetChanged instead.
        if(firstLoad)
        {
            firstLoad = false;
            transfers.addAll(results);
            adapter.notifyItemRangeInserted(0, transfers.size());
        }
        else
        {
            transfers.clear();
            transfers.addAll(results);
            adapter.notifyDataSetChanged();
        }

        // subscribe the progress subject to the changes of every transfer
        for(int i = 0; i < transfers.size(); i++)
        {
            ((TransferWrapper) transfers.get(i)).info.progressInfoChanges().subscribe(progressSubject);
            ((TransferWrapper) transfers.get(i)).info.statusInfoChanges().subscribe(progressSubject);
        }

        updateEmptyView();
    }

    @Override
    public void showTransfers(List<TransferWrapper> viewModels)
    {
        // remove each given transfer that is in the list
        for(TransferWrapper elm : viewModels)
        {
            // indexOf compares with equals, and wrappers that are not in the list (index -1) are
            // skipped. Each removal shifts the later rows, and the next indexOf is taken on the
            // updated list, so the notified index always matches the removed one.
            int index = transfers.indexOf(elm);
            if(index > -1)
            {
                transfers.remove(index);
                adapter.notifyItemRemoved(index);
            }
        }

        updateEmptyView();
    }

    @Override
    public void showCount(int position)
    {
        adapter.notifyItemChanged(position);
    }

    @Override
    public void showSpeed(int position)
    {
        adapter.notifyItemChanged(position);
    }

    @Override
    public void showSize(int position)
    {
        // A position outside the list leads to a full refresh instead of a removal. For example,
        // position 5 with 3 items calls notifyDataSetChanged and returns.
        if(position <= -1 || transfers.size() <= 0 || position >= transfers.size())
        {
            adapter.notifyDataSetChanged();
            return;
        }

        // Otherwise the row at that position is removed from the list and the adapter, and the
        // empty panel is updated.
        transfers.remove(position);
        adapter.notifyItemRemoved(position);
        updateEmptyView();
    }

    @Override
    public void showStatus(int position)
    {
        // Redraws every row, whatever the position.
        adapter.notifyDataSetChanged();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onNameClick(String title)
    {
        Context ctx = hostActivity;
        // Shows the full title in a short toast with white text on the transfer_primary_dark
        // color.
        ToastHelper.makeCustomToast(ctx, title, null, ctx.getResources().getColor(R.color.white), hostActivity.getResources().getColor(R.color.transfer_primary_dark), Toast.LENGTH_SHORT, false).show();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onMenuClick(final TransferInfo vmd, final int position, ImageButton ib)
    {
        // The popup is anchored to the row's button and styled through themeContext.
        PopupMenu popup = new PopupMenu(themeContext, ib, Gravity.LEFT);
        popup.getMenu().clear();
        // The transfer's status value picks which actions appear. Any status that matches none of
        // these checks falls back to pause and delete.
        if(vmd.getTransferStatus() == 1001 || vmd.getTransferStatus() == 1001 || vmd.getTransferStatus() == 1012)
        {
            popup.getMenu().add(R.string.menu_pause_transfer);
            popup.getMenu().add(R.string.menu_delete_transfer);
        }
        else if(vmd.getTransferStatus() == 1007 || vmd.getTransferStatus() == 1010)
        {
            popup.getMenu().add(R.string.menu_force_transfer);
            popup.getMenu().add(R.string.menu_pause_transfer);
            popup.getMenu().add(R.string.menu_delete_transfer);
        }
        else if(vmd.getTransferStatus() == 1004 || vmd.getTransferStatus() == 1002)
        {
            popup.getMenu().add(R.string.menu_resume_transfer);
            popup.getMenu().add(R.string.menu_delete_transfer);
        }
        else if(vmd.getTransferStatus() == 1005)
        {
            popup.getMenu().add(R.string.menu_show_in_folder);
            popup.getMenu().add(R.string.menu_remove_transfer);
        }
        else if(vmd.getTransferStatus() == 1006)
        {
            popup.getMenu().add(R.string.menu_retry_transfer);
            popup.getMenu().add(R.string.menu_remove_transfer);
        }
        else
        {
            popup.getMenu().add(R.string.menu_pause_transfer);
            popup.getMenu().add(R.string.menu_delete_transfer);
        }

        // register menu item click listener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                // Actions are matched by comparing the item title, ignoring case, with each string
                // resource in order.
                if(item.getTitle().toString().equalsIgnoreCase(hostActivity.getString(R.string.menu_pause_transfer)))
                {
                    TransfersPresenter presenter = (TransfersPresenter) DownloadTransferFilesViewController.this.presenter;
                    // The row is notified first. The pause then runs on the IO scheduler, and its
                    // result is observed on the main thread.
                    if(presenter.getView() != null)
                    {
                        presenter.getView().showSpeed(position);
                    }

                    Completable.create(new ResumeOrPauseCompletable(presenter, vmd, 1)).subscribeOn(AppExecutor.getInstance().getIoScheduler()).observeOn(AppExecutor.getInstance().getMainThreadScheduler()).subscribe();
                }
                else if(item.getTitle().toString().equalsIgnoreCase(hostActivity.getString(R.string.menu_retry_transfer)))
                {
                    TransfersPresenter presenter = (TransfersPresenter) DownloadTransferFilesViewController.this.presenter;
                    if(presenter.getView() != null)
                    {
                        presenter.getView().showCount(position);
                    }

                    Completable.create(new ResumeOrRemoveCompletable(presenter, vmd, 0)).subscribeOn(AppExecutor.getInstance().getIoScheduler()).observeOn(AppExecutor.getInstance().getMainThreadScheduler()).subscribe();
                }
                else if(item.getTitle().toString().equalsIgnoreCase(hostActivity.getString(R.string.menu_resume_transfer)))
                {
                    // Unlike pause, the row is updated only after the resume completes, through
                    // ProgressUpdateAction.
                    TransfersPresenter presenter = (TransfersPresenter) DownloadTransferFilesViewController.this.presenter;
                    // ProgressUpdateAction for this position runs once the wrapped resume operation
                    // completes.
                    Completable.create(new ResumeOrPauseCompletable(presenter, vmd, 0))
                      .subscribeOn(AppExecutor.getInstance().getIoScheduler())
                      .observeOn(AppExecutor.getInstance().getMainThreadScheduler())
                      .doOnComplete(new ProgressUpdateAction(presenter, vmd, position)).subscribe();
                }
                else if(item.getTitle().toString().equalsIgnoreCase(hostActivity.getString(R.string.menu_delete_transfer)))
                {
                    TransfersPresenter presenter = (TransfersPresenter) DownloadTransferFilesViewController.this.presenter;
                    if(presenter.getView() != null)
                    {
                        // showSize removes the row at this position right away, before the delete
                        // operation runs.
                        presenter.getView().showSize(position);
                    }

                    Completable.create(new CallbackDispatcher2(25, presenter, vmd)).subscribeOn(AppExecutor.getInstance().getIoScheduler()).observeOn(AppExecutor.getInstance().getMainThreadScheduler()).subscribe();
                }
                else if(item.getTitle().toString().equalsIgnoreCase(hostActivity.getString(R.string.menu_remove_transfer)))
                {
                    TransfersPresenter presenter = (TransfersPresenter) DownloadTransferFilesViewController.this.presenter;
                    if(presenter.getView() != null)
                    {
                        presenter.getView().showSize(position);
                    }

                    Completable.create(new ResumeOrRemoveCompletable(presenter, vmd, 1)).subscribeOn(AppExecutor.getInstance().getIoScheduler()).observeOn(AppExecutor.getInstance().getMainThreadScheduler()).subscribe();
                }
                else if(item.getTitle().toString().equalsIgnoreCase(hostActivity.getString(R.string.menu_force_transfer)))
                {
                    TransfersPresenter presenter = (TransfersPresenter) DownloadTransferFilesViewController.this.presenter;
                    // The manager is chosen by the transfer's type and called directly on the
                    // current thread. Any other type only gets the status refresh.
                    if(vmd instanceof DownloadInfo)
                    {
                        presenter.cloudManager.forceResumeTask((DownloadInfo) vmd);
                    }
                    else if(vmd instanceof DropboxTransferInfo)
                    {
                        presenter.localManager.forceResumeTask((DropboxTransferInfo) vmd);
                    }
                    if(presenter.getView() != null)
                    {
                        presenter.getView().showStatus(position);
                    }
                }
                else if(item.getTitle().toString().equalsIgnoreCase(hostActivity.getString(R.string.menu_show_in_folder)))
                {
                    // The folder to open is the parent of the transfer path. An archive entry is
                    // looked up by a path that depends on the transfer type, so the folder view
                    // can scroll to that file.
                    String _fileName = FileUtils.getParentFolder(vmd.getTransferPath());
                    String destinationPath = vmd.getTransferPath();
                    FileMetadataArchive existingArchive = null;
                    if(vmd instanceof M3U8DownloadTask)
                    {
                        existingArchive = FileMetadataArchiveRepository.getInstance().findByPath(((PathTransferInfo) vmd).getFilePath());
                    }
                    else if(vmd instanceof DropboxTransferInfo)
                    {
                        existingArchive = FileMetadataArchiveRepository.getInstance().findByPath(((DropboxTransferInfo) vmd).getLocalPath());
                    }
                    else if(vmd instanceof DownloadTask)
                    {
                        existingArchive = FileMetadataArchiveRepository.getInstance().findByPath(((DownloadInfo) vmd).getDestinationPath());
                    }

                    String internalStorage = AppUtils.getExternalStoragePath(hostActivity);
                    ArchiveRootFilesViewController controller;
                    // If the storage path is known and the destination lies outside it, the folder
                    // opens with only its own path. Otherwise the storage root is passed too, and
                    // that includes the case where getExternalStoragePath returns null.
                    if(internalStorage != null && !destinationPath.contains(internalStorage))
                    {
                        controller = new ArchiveInnerFolderViewController(_fileName);
                    }
                    else
                    {
                        controller = new ArchiveInnerFolderViewController(_fileName, AppUtils.getExternalStoragePath(hostActivity));
                    }

                    if(existingArchive != null)
                    {
                        // The found entry is stored as a pending scroll target for the folder
                        // controller.
                        controller.scrollToPending = true;
                        controller.pendingScrollFile = existingArchive;
                    }

                    // The folder screen is pushed on the parent controller's router. Without a
                    // parent, nothing is pushed.
                    if(getParentController() != null)
                    {
                        Router router = DownloadTransferFilesViewController.this.getParentController().getRouter();
                        Dispatcher2.pushWithEasing(CallbackDispatcher.withHorizontalEasing(RouterTransaction.with(controller)), _fileName, router);
                    }
                }

                // Returns true for every item, including titles that matched no branch.
                return true;
            }
        });

        popup.show();
    }

    @Override
    public void onActionSucceeded()
    {
        // The size is saved before clear, because notifyItemRangeRemoved needs the old count. For
        // example, 4 items lead to notifyItemRangeRemoved(0, 4).
        int oldSize = transfers.size();
        transfers.clear();
        adapter.notifyItemRangeRemoved(0, oldSize);

        updateEmptyView();
    }

    @Override
    public void onActionFailed()
    {
        Toast.makeText(this.getActivity(), hostActivity.getString(R.string.error_resume_tasks), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onListLoadFailed()
    {
        Toast.makeText(this.getActivity(), R.string.error_list_downloads, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailed()
    {
        Toast.makeText(this.getActivity(), hostActivity.getString(R.string.error_delete_tasks), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActionCompleted()
    {
        // Redraws all rows without changing the list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyState()
    {
        // Marks every current row as changed, leaving the list itself as it is.
        adapter.notifyItemRangeChanged(0, transfers.size());
    }

    // endregion
}
