/*
 * Shows the user's cloud storage accounts in a RecyclerView, with a floating menu for adding
 * Google Drive, OneDrive or Dropbox and an empty-state panel when there are none. onCreateView
 * builds the themed views through setupViews and attaches an adapter over the accounts list; the
 * presenter loads accounts and calls back showCloudAccounts, showLoading and the other view
 * methods. Account events reach AccountEventSubscriber, which sets pendingNewAccount and asks the
 * presenter to reload, so the next loading phase opens a cancelable dialog that hideLoading
 * closes. One CloudServiceManager from the application component backs both repositories and the
 * authorize calls.
 */
package it.ixnenex.tdownloader.archive;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.RouterTransaction;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.archive.adapter.CloudAccountResumeAdapter;
import app.billing.AnalyticsTracker;
import anim.AnimationHelper;
import app.callbacks.CallbackDispatcher;
import app.prefs.AppUtils;

import callbacks.AuthCancelHandler;

import repository.CloudAccountResumeRepository;
import repository.CloudAccountsRepository;

import account.AccountEvent;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.abstractclass.BaseController;
import it.ixnenex.tdownloader.arcmenu.ArcLayout;
import it.ixnenex.tdownloader.arcmenu.ArcMenu;
import it.ixnenex.tdownloader.model.CloudAccountResumeEntry;
import it.ixnenex.tdownloader.view.widget.HorizontalEasingChangeHandler;

import sessions.CloudServiceManager;

import io.reactivex.Observer;
import io.reactivex.Single;

import ui.toast.ToastHelper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ArchiveCloudAccountsInfoViewController extends BaseController implements ArchiveCloudAccountsView, CloudAccountResumeAdapter.CloudAccountResumeListener {
    public View rootView;
    public ContextThemeWrapper themeWrapper;

    /** The themed context; dialogs and toasts opened for this screen use it. */
    public Context context;
    public Unbinder unbinder;

    /**
     * Handed to the adapter in onCreateView; showCloudAccounts changes it in place and then
     * notifies the adapter.
     */
    public ArrayList<CloudAccountResumeEntry> accounts = new ArrayList<>();

    public CloudAccountResumeAdapter accountsAdapter;
    /**
     * Assigned together by initCloudServices, all sharing one CloudServiceManager.
     */
    public CloudAccountsRepository accountsModel;
    public CloudAccountResumeRepository accountsInteractor;
    public CloudServiceManager cloudManager;
    /**
     * Set by an account-added event; while true, showLoading opens the cancelable dialog and
     * hideLoading clears the flag and closes it.
     */
    public boolean pendingNewAccount;

    /**
     * Stored by AccountEventSubscriber.onSubscribe; onDestroy disposes it.
     */
    public Disposable disposable;

    public final AccountEventSubscriber accountEventSubscriber = new AccountEventSubscriber(this);

    public final int[] accountLabelIds = new int[]{
            R.string.google_drive_label,
            R.string.onedrive_label,
            R.string.dropbox_label
    };

    @BindView(R.id.fab_gdrive) FloatingActionButton fabGdrive;
    @BindView(R.id.fab_dropbox) FloatingActionButton fabDropbox;
    @BindView(R.id.fab_onedrive) FloatingActionButton fabOnedrive;
    @BindView(R.id.fab_add_cloud) FloatingActionMenu fabAddCloud;
    @BindView(R.id.rl_no_cloud) protected RelativeLayout rlNoCloud;
    @BindView(R.id.iv_no_cloud) protected ImageView ivNoCloud;
    @BindView(R.id.tv_no_cloud_title) protected TextView tvNoCloudTitle;
    @BindView(R.id.tv_no_cloud_subtitle) protected TextView tvNoCloudSubtitle;
    @BindView(R.id.arcMenu) protected ArcMenu arcMenu;
    @BindView(R.id.rv_accounts) protected RecyclerView rvAccounts;
    public Activity activity;


    public int getLayoutId() {
        return R.layout.accounts_resume_controller_layout;
    }

    /**
     * activity must be set before initCloudServices, which reads it, and the inflater is cloned
     * with the themed wrapper so the layout is built under Archive_Files_Theme. ButterKnife
     * binding has to come before any use of arcMenu, rvAccounts or the fab fields below.
     */
    public final void setupViews(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        themeWrapper = new ContextThemeWrapper(getActivity(), R.style.Archive_Files_Theme);
        context = themeWrapper;
        activity = getActivity();
        initCloudServices();
        LayoutInflater localInflater = inflater.cloneInContext(themeWrapper);
        rootView = localInflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // hides the arc menu while the account list scrolls
        ArcMenu.ScrollHideListener scrollHideListener = arcMenu.new ScrollHideListener();
        scrollHideListener.delegate = null;
        scrollHideListener.target = arcMenu.scrollHideTarget;
        rvAccounts.addOnScrollListener(scrollHideListener);
        // main button icons; custom icons stay disabled if they cannot be loaded
        try {
            Drawable openIcon = ContextCompat.getDrawable(arcMenu.getContext(), R.drawable.ic_add_white_24dp);
            Drawable closeIcon = ContextCompat.getDrawable(arcMenu.getContext(), R.drawable.ic_action_close);
            // The custom icons are applied only when both drawables load; otherwise the menu's
            // icon fields stay as they were.
            if (openIcon != null && closeIcon != null) {
                arcMenu.openIcon = openIcon;
                arcMenu.closeIcon = closeIcon;
                arcMenu.mainButton.setIcon(openIcon);
                arcMenu.iconView.setVisibility(View.GONE);
                arcMenu.customIconsEnabled = true;
                arcMenu.closeIconShown = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            arcMenu.customIconsEnabled = false;
        }
        ArcLayout arcLayout = arcMenu.arcLayout;
        // The arc is set to span 175 to 275 degrees; requestLayout runs only when either bound
        // differs, so a repeated setup does not trigger a relayout.
        if (arcLayout.fromDegrees != 175.0F || arcLayout.toDegrees != 275.0F) {
            arcLayout.fromDegrees = 175.0F;
            arcLayout.toDegrees = 275.0F;
            arcLayout.requestLayout();
        }
        arcMenu.setMinRadius(90);
        arcMenu.arcLayout.toolTipsEnabled = false;
        arcMenu.setToolTipBackColor(activity.getResources().getColor(R.color.archive_primary_dark));
        arcMenu.setToolTipCorner(5.0F);
        arcMenu.setFilterTouchesWhenObscured(true);
        arcMenu.setToolTipPadding(6.0F);
        arcMenu.setToolTipTextSize(12);
        arcMenu.setToolTipTextColor(activity.getResources().getColor(R.color.white));
        arcMenu.setToolTipSide(3841);
        arcMenu.exitDuration = 350;
        arcMenu.enterDuration = 350;
        AccelerateInterpolator interpolator = new AccelerateInterpolator();
        // Exit uses its own DecelerateInterpolator while the local AccelerateInterpolator serves
        // only enter. Both read the 350 ms durations set just above, so those assignments must
        // stay before these calls.
        arcMenu.exitAnimation = AnimationHelper.createTranslateAnimation(0.0F, 0.0F, 0.0F, -1.0F, new DecelerateInterpolator(), arcMenu.exitDuration);
        arcMenu.enterAnimation = AnimationHelper.createTranslateAnimation(0.0F, 0.0F, 1.0F, 0.0F, interpolator, arcMenu.enterDuration);
        final ArchiveCloudAccountsInfoViewController handler = this;
        rvAccounts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down calls hideMenu(true); scrolling up, or dy of 0, shows the menu again
                // only if it is INVISIBLE.
                if (dy > 0)
                    handler.fabAddCloud.hideMenu(true);
                else {
                    fabAddCloud.showMenu(true);
                }
            }
        });
        fabAddCloud.setClosedOnTouchOutside(true);
        fabGdrive.setOnClickListener(new ArchiveViewClickListener(handler, 0));
        fabDropbox.setOnClickListener(new ArchiveCloudAccountsInfoClickListener(handler, 0));
        fabOnedrive.setOnClickListener(new ArchiveViewClickListener2(handler, 0));
    }

    /**
     * Pushes ArchiveCloudFolderViewController for the tapped account's root folder onto the parent
     * controller's router, not this one's, with horizontal easing on push and pop. The transaction
     * is tagged with the account id, so that folder screen can be looked up by tag on the back
     * stack.
     */
    @Override
    public void onItemClicked(CloudAccountResumeEntry entry) {
        getParentController().getRouter().pushController(
                CallbackDispatcher.withHorizontalEasing(
                        RouterTransaction.with(new ArchiveCloudFolderViewController(entry.getCloudAccount(), AppUtils.getRootFolder(entry.getCloudAccount().serviceType), null))
                ).popChangeHandler(new HorizontalEasingChangeHandler())
                        .tag(entry.getCloudAccount().id)
        );
    }

    /**
     * Uses accountsModel and accountsInteractor as they are at call time; both remain null if
     * initCloudServices has not found TDownloadedApplication.
     */
    @Override
    @NonNull
    public ArchiveCloudAccountsPresenter createPresenter() {
        return new ArchiveCloudAccountsPresenter(accountsModel, accountsInteractor);
    }

    /**
     * Casts the base class's presenter field; it throws ClassCastException if that field holds
     * another type.
     */
    @Override
    @NonNull
    public ArchiveCloudAccountsPresenter getPresenter() {
        return (ArchiveCloudAccountsPresenter) presenter;
    }

    /**
     * Starts authorization for the entry's service type with an ArchiveCallback built for this
     * controller and code 3. An exception while starting is logged and shown as a long toast with
     * its message, not rethrown.
     */
    public final void fetchAccessToken(CloudAccountResumeEntry entry) {
        try {
            // the generated id is not used
            UUID.randomUUID().toString();
            cloudManager.authorize(
                    entry.getCloudAccount().serviceType,
                    new ArchiveCallback(this, 3));
        } catch (Exception e) {
            Log.d("SampleApp", "error: " + e.getMessage());
            Toast.makeText(getActivity(), "Error get token: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void showError() {
        Toast.makeText(getActivity(), R.string.error_load_cloud_accounts, Toast.LENGTH_SHORT).show();
    }

    /**
     * Ordinary reloads show nothing here. The dialog's button only dismisses it and leaves
     * pendingNewAccount set, so hideLoading still resets the flag later.
     */
    @Override
    public void showLoading() {
        if (pendingNewAccount)
            showCancelableDialog(activity, R.string.load_new_account, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dismissCurrentDialog();
                }
            });
    }

    @Override
    public void showRetry() {
        accountsAdapter.notifyDataSetChanged();
    }

    /**
     * The flag is cleared before dismissing, so only the first hideLoading after an account-added
     * event closes the dialog.
     */
    @Override
    public void hideLoading() {
        if (pendingNewAccount) {
            pendingNewAccount = false;
            dismissCurrentDialog();
        }
    }

    @Override
    public void showEmptyState() {
        accountsAdapter.notifyDataSetChanged();
    }

    /** Redraws the rows so the synced account shows its error flag. */
    @Override
    public void showSyncError() {
        accountsAdapter.notifyDataSetChanged();
    }

    /** Redraws the rows so the synced account shows its cleared flags. */
    @Override
    public void showSyncSuccess() {
        accountsAdapter.notifyDataSetChanged();
    }

    /**
     * The parameter shadows the field; this.accounts is the adapter's list. An empty result clears
     * it and shows rlNoCloud; otherwise rlNoCloud is hidden. If rows were already shown they are
     * replaced and fully redrawn; if the list was empty the entries are appended as an insert,
     * e.g. 3 entries give notifyItemRangeInserted(0, 3) for positions 0 to 2.
     */
    @Override
    public final void showCloudAccounts(ArrayList<CloudAccountResumeEntry> accounts) {
        if (accounts.size() == 0) {
            this.accounts.clear();
            accountsAdapter.notifyDataSetChanged();
            rlNoCloud.setVisibility(View.VISIBLE);
        } else {
            if (this.accounts.size() > 0) {
                this.accounts.clear();
                this.accounts.addAll(accounts);
                accountsAdapter.notifyDataSetChanged();
            } else {
                this.accounts.addAll(accounts);
                accountsAdapter.notifyItemRangeInserted(0, accounts.size());
            }
            rlNoCloud.setVisibility(View.GONE);
        }
        // Every call, empty or not, posts ArchiveCloudAccountsSubscribeRunnable on rootView 50 ms
        // after the list changes above.
        rootView.postDelayed(new ArchiveCloudAccountsSubscribeRunnable(this), 50);

    }

    /**
     * Re-creates the services if cloudManager is missing, then schedules
     * ArchiveCloudAccountsInfoRunnable 350 ms later when no rows are shown or their count differs
     * from the manager's list, e.g. 2 rows against 3 manager accounts. With an empty list the
     * check short-circuits and the manager's list is not read.
     */
    @Override
    public void onAttach(@NonNull View view) {
        super.onAttach(view);
        if (cloudManager == null)
            initCloudServices();
        // Single.just(...).blockingGet() returns the same list at once; the raw List cast only
        // serves size().
        if (accounts.size() == 0 || accounts.size() != ((List) Single.just(cloudManager.accounts).blockingGet()).size()) {
            rootView.postDelayed(new ArchiveCloudAccountsInfoRunnable(this, 0), 350);
        }
    }

    /**
     * Wires the application component's CloudServiceManager into cloudManager, a new
     * CloudAccountsRepository and a new CloudAccountResumeRepository. Does nothing when activity
     * is null or its application context is not TDownloadedApplication, leaving the fields as they
     * were.
     */
    public final void initCloudServices() {
        if (activity != null && activity.getApplicationContext() != null) {
            if (activity.getApplicationContext() instanceof TDownloadedApplication) {
                CloudServiceManager manager = TDownloadedApplication.appComponent.cloudServiceManager;
                cloudManager = manager;
                CloudAccountsRepository model = new CloudAccountsRepository();
                model.cloudManager = manager;
                accountsModel = model;
                accountsInteractor = new CloudAccountResumeRepository(manager);
            }
        }
    }

    /**
     * setupViews must run first because it sets activity and binds rvAccounts, both used below.
     * RETAIN_DETACH keeps this view while the controller is detached, so onAttach may find rows
     * from an earlier attach. The adapter gets the unthemed activity, not the themed context.
     */
    @Override
    @NonNull
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        setupViews(inflater, container);
        setRetainViewMode(Controller.RetainViewMode.RETAIN_DETACH);
        accountsAdapter = new CloudAccountResumeAdapter(activity, accounts, this);
        rvAccounts.setLayoutManager(new LinearLayoutManager(activity));
        rvAccounts.setAdapter(accountsAdapter);
        return rootView;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (disposable != null)
            disposable.dispose();
    }

    /**
     * Clears the ButterKnife view fields; a second unbind on the same binding throws
     * IllegalStateException.
     */
    @Override
    public final void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
        unbinder.unbind();
    }

    @Override
    public void onDetach(@NonNull View view) {
        super.onDetach(view);
    }

    /**
     * Logs the request, maps the label to a service code and starts authorization. Labels match
     * the localized strings ignoring case: google_drive_label gives 3, onedrive_label 2,
     * dropbox_label 1, anything else 0, which is still passed to authorize. accountName must not
     * be null, since the comparisons call methods on it.
     */
    public final void createAccount(String accountName) {
        AnalyticsTracker.getInstance(TDownloadedApplication.getInstance().getApplicationContext()).logUserCreateNewCloudAccount(accountName);
        int accountType = 0;
        if (accountName.equalsIgnoreCase(activity.getString(R.string.google_drive_label))) {
            accountType = 3;
        } else if (accountName.equalsIgnoreCase(activity.getString(R.string.onedrive_label))) {
            accountType = 2;
        } else if (accountName.equalsIgnoreCase(activity.getString(R.string.dropbox_label))) {
            accountType = 1;
        }
        try {
            // the generated id is not used
            UUID.randomUUID().toString();
            cloudManager.authorize(
                    accountType,
                    new AuthCancelHandler() {
                        // Cancelling shows error_configure_cloud_service as a short custom toast
                        // built with the white and archive_primary_dark colours.
                        @Override
                        public void onCancel() {
                            Toast toast = ToastHelper.makeCustomToast(activity,
                                    activity.getString(R.string.error_configure_cloud_service),
                                    null, activity.getResources().getColor(R.color.white),
                                    activity.getResources().getColor(R.color.archive_primary_dark),
                                    Toast.LENGTH_SHORT, false);
                            toast.show();
                        }
                    });
        } catch (Exception e) {
            Toast.makeText(getActivity(), R.string.error_add_account_process, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSpaceDataRequested(CloudAccountResumeEntry entry, int position) {
        getPresenter().resumeEntry(entry, position);
    }

    /**
     * Static with an explicit owner reference, so each instance serves exactly one controller and
     * reaches its fields and presenter through it.
     */
    public static final class AccountEventSubscriber implements Observer {
        private final ArchiveCloudAccountsInfoViewController owner;

        public AccountEventSubscriber(ArchiveCloudAccountsInfoViewController owner) {
            this.owner = owner;
        }

        /**
         * Each event must be an AccountEvent or the cast throws. Type 1 marks a pending new
         * account, shows the new_cloud_added toast and reloads, so the loading callbacks open and
         * close the dialog; type 3 reloads quietly; other types are ignored.
         */
        @Override public void onNext(Object event) {
            AccountEvent accountEvent = (AccountEvent)event;
            if (accountEvent.type == 1) {
                owner.pendingNewAccount = true;
                Toast toast = ToastHelper.makeCustomToast(owner.activity, owner.activity.getString(R.string.new_cloud_added), null, owner.activity.getResources().getColor(R.color.white), owner.activity.getResources().getColor(R.color.archive_primary_dark), Toast.LENGTH_SHORT, false);
                toast.show();
                owner.getPresenter().loadCloudAccounts();

            } else {
                if (accountEvent.type == 3) {
                    owner.getPresenter().loadCloudAccounts();

                }

            }
        }

        @Override public void onError(Throwable t) {
        }

        /**
         * Stores the subscription in the owner so onDestroy can dispose it; a later subscription
         * replaces the stored one.
         */
        @Override public void onSubscribe(Disposable d) {
            owner.disposable = d;
        }

        @Override public void onComplete() {

        }
    }
}
