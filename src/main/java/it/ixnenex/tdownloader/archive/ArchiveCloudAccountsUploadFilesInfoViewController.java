/*
 * Lets the user pick a cloud account as an upload destination, opens a folder picker for that
 * account, and reports the final choice back to the controller that opened it. A caller supplies
 * either one folder item with a mode, or a list of archive entries; which one it supplies decides
 * the folder-picker constructor used in onItemClicked. On attach, loading the accounts and
 * subscribing to account events are both posted with a delay. onItemClicked records the chosen
 * account, and when the picker calls onItemSelected, that account and the picked object are
 * forwarded to the UploadSelectionListener.
 */
package it.ixnenex.tdownloader.archive;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.RouterTransaction;
import com.google.android.material.appbar.AppBarLayout;

import it.appideas.totaldownloader.R;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.model.CloudAccountResumeEntry;
import it.ixnenex.tdownloader.view.widget.HorizontalEasingChangeHandler;

import account.CloudAccount;
import activities.ArchiveHostActivity;
import app.archive.adapter.CloudAccountResumeRootClickAdapter;
import app.callbacks.CallbackDispatcher;
import app.consent.ErrorLogger;
import app.prefs.AppUtils;

import java.util.ArrayList;

public class ArchiveCloudAccountsUploadFilesInfoViewController extends ArchiveCloudAccountsInfoViewController implements ArchiveItemSelectionCallback {

    /**
     * Passed unchanged to the folder picker; the list constructor fixes it at 11.
     */
    public int mode;
    public UploadSelectionListener uploadListener;
    /**
     * Set only by the folder constructor; when non-null it selects the first branch of
     * onItemClicked.
     */
    public MediaFileItem folderInfo;

    @BindView(R.id.abl_toolbar)
    AppBarLayout ablToolbar;
    @BindView(R.id.fl_root_layout)
    FrameLayout flRootLayout;
    @BindView(R.id.rl_status_bar)
    RelativeLayout rlStatusBar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.v_status_bar)
    View vStatusBar;

    /**
     * Written in onItemClicked and read in onItemSelected, so it stays null until an account row
     * is clicked.
     */
    public CloudAccount cloudAccount;

    public ArchiveCloudAccountsUploadFilesInfoViewController() {
        // The list is created here so it is non-null when onCreateView hands it to the adapter.
        accounts = new ArrayList<>();
        try {
            getRouter().popCurrentController();
        } catch (Exception exception) {
            ErrorLogger.logException(exception);
        }
    }

    /**
     * The controller must implement UploadSelectionListener, or the cast below throws
     * ClassCastException; it is also kept as the target controller.
     */
    public ArchiveCloudAccountsUploadFilesInfoViewController(Controller controller, MediaFileItem folderInfo, int mode) {
        super();
        setTargetController(controller);
        this.folderInfo = folderInfo;
        this.uploadListener = (UploadSelectionListener) controller;
        this.mode = mode;
    }

    /**
     * Leaves folderInfo null, so onItemClicked takes the fileList branch for this instance.
     */
    public ArchiveCloudAccountsUploadFilesInfoViewController(ArchiveRootFilesViewController target, ArrayList<ArchiveEntry> fileList) {
        super();
        setTargetController(target);
        this.fileList = fileList;
        this.uploadListener = target;
        this.mode = 11;
    }

    /**
     * Set only by the list constructor; read when folderInfo is null.
     */
    public ArrayList<ArchiveEntry> fileList;


    @Override
    public final void onItemClicked(CloudAccountResumeEntry cloudAccountResumeEntry) {
        // Stored before navigating so a later onItemSelected callback can pass the same account to
        // the listener.
        cloudAccount = cloudAccountResumeEntry.getCloudAccount();
        if (folderInfo != null) {
            // Both branches push the folder picker with this controller as its callback, starting
            // at the root folder for the account's service type. The account id is the transaction
            // tag, and horizontal easing is used for push and pop.
            getRouter().pushController(CallbackDispatcher.withHorizontalEasing(RouterTransaction.with(new ArchiveSelectFolderCloudForActionViewController(this, folderInfo, cloudAccountResumeEntry.getCloudAccount(), AppUtils.getRootFolder(cloudAccountResumeEntry.getCloudAccount().serviceType), mode)))
                    .popChangeHandler(new HorizontalEasingChangeHandler())
                    .tag(cloudAccountResumeEntry.getCloudAccount().id));
        } else {
            getRouter().pushController(CallbackDispatcher.withHorizontalEasing(RouterTransaction.with(new ArchiveSelectFolderCloudForActionViewController(this, fileList, cloudAccountResumeEntry.getCloudAccount(), AppUtils.getRootFolder(cloudAccountResumeEntry.getCloudAccount().serviceType), mode)))
                    .popChangeHandler(new HorizontalEasingChangeHandler())
                    .tag(cloudAccountResumeEntry.getCloudAccount().id));
        }
    }

    @NonNull
    @Override
    public final ArchiveCloudAccountsPresenter getPresenter() {
        return (ArchiveCloudAccountsPresenter) presenter;
    }

    @Override
    public final void showEmptyState() {
        accountsAdapter.notifyDataSetChanged();
    }

    @Override
    public final void showLoading() {

    }

    @NonNull
    @Override
    public final ArchiveCloudAccountsPresenter createPresenter() {
        return new ArchiveCloudAccountsPresenter(accountsModel, accountsInteractor);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.accounts_selection_upload_file_layout;
    }

    @NonNull
    public final ArchiveCloudAccountsPresenter requirePresenter() {
        return (ArchiveCloudAccountsPresenter) presenter;
    }

    @Override
    public final void onSpaceDataRequested(CloudAccountResumeEntry cloudAccountResumeEntry, int entryPosition) {
        ((ArchiveCloudAccountsPresenter) presenter).resumeEntry(cloudAccountResumeEntry, entryPosition);
    }

    @Override
    public final void onAttach(@NonNull View view) {
        // Loading accounts and subscribing to cloud events are queued on rootView with the same
        // 350 ms delay, so both run after attach returns.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((ArchiveCloudAccountsPresenter) presenter).loadCloudAccounts();
            }
        }, 350);
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                cloudManager.events.subscribe(accountEventSubscriber);
            }
        }, 350);
    }

    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        setupViews(inflater, container);

        // The adapter shares the accounts list and receives this controller as its callback.
        this.accountsAdapter = new CloudAccountResumeRootClickAdapter(activity, accounts, this);
        rvAccounts.setLayoutManager(new LinearLayoutManager(activity));
        rvAccounts.setAdapter(accountsAdapter);

        tintStatusBar(R.color.archive_primary_dark, rootView);
        ((ArchiveHostActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((ArchiveHostActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(R.string.select_cloud_account);

        // Tapping the toolbar's up arrow pops this controller off the router.
        toolbar.setNavigationOnClickListener(new ArchiveCloudAccountsUploadFilesInfoViewController.ToolbarNavigationListener());

        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // disposable may never have been assigned, hence the null check.
        if (disposable != null)
            disposable.dispose();
    }

    @Override
    public final void onDetach(@NonNull View view) {
        super.onDetach(view);
    }

    @Override
    public final void showRetry() {
        accountsAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onItemSelected(CloudServiceObject objectSelected, int position, ArchiveEntry entry) {
        // Copied to a local and null-checked. cloudAccount is whatever onItemClicked last stored.
        final UploadSelectionListener listener = uploadListener;
        if (listener != null) {
            listener.onUploadRequested(objectSelected, position, entry, cloudAccount);
        }
    }

    @Override
    public final void hideLoading() {

    }

    public class ToolbarNavigationListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            getRouter().popCurrentController();
        }
    }

    /**
     * ArchiveRootFilesViewController can be passed to the list constructor as this listener. It
     * receives the object picked in the cloud folder, its position, the archive entry and the
     * chosen account.
     */
    public interface UploadSelectionListener {
        void onUploadRequested(CloudServiceObject cloudServiceObject, int position, ArchiveEntry entry, CloudAccount cloudAccount);
    }
}
