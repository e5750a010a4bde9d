package it.ixnenex.tdownloader.playlists;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.appbar.AppBarLayout;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController;
import it.ixnenex.tdownloader.model.PlayListTrackEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import activities.ArchiveHostActivity;
import callbacks.AuthCancelHandler;
import account.CloudAccount;
import com.bluelinelabs.conductor.RouterTransaction;
import it.ixnenex.tdownloader.view.widget.HorizontalEasingChangeHandler;
import app.media2.CloudAccountObserver;
import app.media2.CloudListView;
import app.media2.CloudProviderPresenter;
import app.ui.consent.ClickHandler;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import playlist.adapters.SelectAccountAdapter;
import io.reactivex.disposables.Disposable;
import sessions.CloudServiceManager;
import ui.toast.ToastHelper;

/**
 * This controller displays a list of cloud accounts and allows the user to select one of them.
 */
public class SelectAccountCloudPickTracksController extends BaseController
        implements CloudListView, SelectAccountAdapter.AccountSelectListener {

    /**
     * Observer subscribed to the cloud accounts of the {@link CloudServiceManager}.
     */
    public CloudAccountObserver accountsObserver;

    /**
     * Reference to the toolbar.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.bottomsheet)
    BottomSheetLayout bottomsheet;

    @BindView(R.id.v_status_bar)
    View vStatusBar;
    @BindView(R.id.rl_status_bar)
    RelativeLayout rlStatusBar;
    @BindView(R.id.abl_toolbar)
    AppBarLayout ablToolbar;

    /**
     * Actions button to add a new accounts of a defined type.
     */
    @BindView(R.id.fab_gdrive)
    FloatingActionButton fabGdrive;
    /**
     * Actions button to add a new accounts of a defined type.
     */
    @BindView(R.id.fab_dropbox)
    FloatingActionButton fabDropbox;
    /**
     * Actions button to add a new accounts of a defined type.
     */
    @BindView(R.id.fab_onedrive)
    FloatingActionButton fabOnedrive;
    /**
     * Parent Button to expand and see the actions.
     */
    @BindView(R.id.fab_add_cloud)
    FloatingActionMenu fabAddCloud;

    /**
     * Reference to the cloud no_tracks RelativeLayout.
     */
    @BindView(R.id.rl_no_cloud)
    RelativeLayout rlNoCloud;

    /**
     * Reference to the ImageView that is used as no_tracks indicator.
     */
    @BindView(R.id.iv_no_cloud)
    ImageView ivNoCloud;

    /**
     * Reference to the subtitle TextView of the RelativeLayout no_tracks.
     */
    @BindView(R.id.tv_no_cloud_subtitle)
    TextView tvNoCloudSubtitle;

    /**
     * Reference to the title textview of the RelativeLayout no_tracks.
     */
    @BindView(R.id.tv_no_cloud_title)
    TextView tvNoCloudTitle;

    /**
     * RecyclerView that contains the cloud item's.
     */
    @BindView(R.id.rv_cloud_accounts)
    RecyclerView rvCloudAccounts;

    /**
     * Adapter responsible of filling up the RecyclerView.
     */
    public SelectAccountAdapter accountAdapter;

    /**
     * List of the cloud accounts.
     */
    public ArrayList accounts;

    /**
     * ContextThemeWrapper.
     */
    public ContextThemeWrapper themeWrapper;
    /**
     * Activity.
     */
    public Activity activity;

    /**
     * Unbinder instance used to unbind the butterKnife binder.
     */
    public Unbinder unbinder;

    /**
     * ActionBar.
     */
    public ActionBar actionBar;

    /**
     * View that represents the rootView of the Controller.
     */
    public View rootView;

    /**
     * When true, the controller pops itself as soon as its state is restored, so it never
     * reappears after a state restore.
     */
    public boolean finishOnRestore;

    public int[] cloudLabels;
    /** The id of the playlist the picked tracks go into. */
    public String selectedCloud;
    public List<PlayListTrackEntry> tracks;
    public Disposable disposable;

    /**
     * Prepares the label ids, an empty account list, the observer of account changes and
     * pop-on-restore.
     */
    public SelectAccountCloudPickTracksController() {
        cloudLabels = new int[]{R.string.google_drive_label, R.string.onedrive_label, R.string.dropbox_label};
        accounts = new ArrayList<>();
        accountsObserver = new CloudAccountObserver(this);
        finishOnRestore = true;
    }

    /**
     * Leaves every field at its Java default: accounts and cloudLabels stay null and
     * finishOnRestore is false.
     */
    public SelectAccountCloudPickTracksController(int unused) {}

    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                                   @NonNull ViewGroup container) {
        themeWrapper = new ContextThemeWrapper(getActivity(), R.style.Archive_Files_Theme);
        activity = getActivity();

        rootView = inflater.cloneInContext(themeWrapper).inflate(R.layout.select_account_pick_tracks_controller_layout,
                container,
                false);
        // bind rootView elements
        unbinder = ButterKnife.bind(this, rootView);
        // Needs the views bound above. The host must be an ArchiveHostActivity, because the next
        // lines cast getActivity to it to install the toolbar as the action bar.
        tintStatusBar(R.color.playlist_primary_dark, rootView);

        ((ArchiveHostActivity) getActivity()).setSupportActionBar(toolbar);

        actionBar = ((ArchiveHostActivity) getActivity()).getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(R.string.select_cloud_account);

        toolbar.setNavigationOnClickListener(new ClickHandler(this, 11));

        // The adapter shares the accounts list, so showItems mutates that list in place rather
        // than replacing it.
        accountAdapter = new SelectAccountAdapter(activity, accounts, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rvCloudAccounts.setLayoutManager(layoutManager);
        rvCloudAccounts.setAdapter(accountAdapter);

        fabGdrive.setOnClickListener(new AddCloudFabClickListener(this));
        fabDropbox.setOnClickListener(new AddCloudFabDelayedClickListener(this));
        fabOnedrive.setOnClickListener(new AddButtonClickListener(this, 1));

        return rootView;
    }

    /**
     * Opens the UI to configure a new account an receive the tokens.
     *
     * @param cloudName Name of the cloud service to configure.
     */
    public final void connectCloudService(String cloudName) {
        // numeric code of the cloud service, 0 when the name is not recognised
        int cloudId = 0;
        // Names are matched case-insensitively against the same localized labels listed in
        // cloudLabels.
        if (cloudName.equalsIgnoreCase(activity.getString(R.string.google_drive_label))) {
            cloudId = 3;
        } else if (cloudName.equalsIgnoreCase(activity.getString(R.string.onedrive_label))) {
            cloudId = 2;
        } else if (cloudName.equalsIgnoreCase(activity.getString(R.string.dropbox_label))) {
            cloudId = 1;
        }

        // Any exception from obtaining the manager or starting the connection is logged and shown
        // as a long toast with its message. A cancelled sign-in shows the short error toast
        // instead.
        try {
            CloudServiceManager serviceManager = CloudServiceManager.getInstance(activity);
            UUID.randomUUID().toString();
            serviceManager.authorize(cloudId,
                            new AuthCancelHandler() {
                                @Override
                                public final void onCancel() {
                                    ToastHelper.makeCustomToast(activity,
                                                    activity.getString(R.string.error_configure_cloud_service),
                                                    null,
                                                    activity.getResources().getColor(R.color.white),
                                                    activity.getResources().getColor(R.color.playlist_primary),
                                                    Toast.LENGTH_SHORT,
                                                    false)
                                            .show();
                                }
                            });
        } catch (Exception e) {
            Log.d("SampleApp", "error: " + e.getMessage());
            Toast.makeText(getActivity(), "Error get token: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onAttach(@NonNull View view) {
        super.onAttach(view);
        // Providers start loading before the account stream is subscribed.
        setNavigationBarColor2(R.color.playlist_primary, activity);
        ((CloudProviderPresenter) presenter).loadProviders();

        // Posting with zero delay defers the subscription until the current main-thread message
        // finishes, after attach has completed.
        rootView.postDelayed(new Runnable() {
            @Override
            public final void run() {
                CloudServiceManager.getInstance(activity)
                        .events
                        .subscribe(accountsObserver);
            }
        }, 0);
    }

    @Override
    public final void onDetach(@NonNull View view) {
        super.onDetach(view);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Read once into a local so the null check and the dispose act on the same reference.
        Disposable disposable = this.disposable;
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public final void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
        unbinder.unbind();
    }

    @Override
    public final void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (finishOnRestore) {
            getRouter().popCurrentController();
        }
    }

    @NonNull
    @Override
    public final MvpBasePresenter createPresenter() {
        return new CloudProviderPresenter();
    }

    @NonNull
    @Override
    public final MvpBasePresenter getPresenter() {
        return (CloudProviderPresenter) presenter;
    }

    @Override
    public final void showEmpty() {
        showWaitDialog(R.color.playlist_primary, activity);
    }

    @Override
    public final void showItems(List<CloudAccount> items) {
        // Cleared and refilled in place because the adapter holds this same list instance.
        ArrayList accounts = this.accounts;
        accounts.clear();
        accounts.addAll(items);
        accountAdapter.notifyDataSetChanged();

        // The add-cloud menu is visible only while no account exists. With one or more accounts,
        // both the menu and the placeholder are hidden.
        if (accounts.size() == 0) {
            rlNoCloud.setVisibility(View.VISIBLE);
            fabAddCloud.setVisibility(View.VISIBLE);
        } else {
            rlNoCloud.setVisibility(View.GONE);
            fabAddCloud.setVisibility(View.GONE);
        }
    }

    /**
     * A tapped account opens the remote track picker for it, carrying over this controller's
     * tracks. closeOnCreate is cleared so the picker shows its UI instead of popping at once.
     */
    @Override
    public final void onAccountSelected(CloudAccount account) {
        PickTracksRemoteRootViewController picker = new PickTracksRemoteRootViewController();
        picker.cloudAccount = account;
        picker.tracks = this.tracks;
        // The picker imports into the playlist whose id is in its folderPath.
        picker.folderPath = this.selectedCloud;
        picker.closeOnCreate = false;
        getRouter().pushController(app.callbacks.CallbackDispatcher.withHorizontalEasing(RouterTransaction.with(picker))
                .popChangeHandler(new HorizontalEasingChangeHandler()));
    }
}
