/*
 * Shows the user's playlists as an animated list, refreshes them through a PlaylistPresenter and
 * offers an add button plus a bottom-sheet menu for each playlist. onCreateView inflates the
 * themed layout, binds the views and builds the adapter over the playlists field. onAttach opens
 * subscriptions on the host presenter, and onDetach disposes them. The presenter answers through
 * the PlaylistsView methods: showPlaylists fills the list, several callbacks simply call
 * loadPlaylists again, and the error callbacks show themed toasts. Creating a playlist ends in
 * showPlaylistOpened, which reloads the catalog and pushes the details controller for the new
 * entry.
 */
package it.ixnenex.tdownloader.playlists;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.appbar.AppBarLayout;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.TDownloadedApplication;
import it.ixnenex.tdownloader.abstractclass.BaseMasterSectionMenuViewController;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import it.ixnenex.tdownloader.view.MySlideInUpAnimator;
import it.ixnenex.tdownloader.view.widget.BottomSheetsMenu;
import it.ixnenex.tdownloader.view.widget.BottomSheetsMenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.archive.adapter.DispatchingCallback;
import app.billing.AnalyticsTracker;
import app.ads.AdDispatcher;
import app.media2.Dispatcher2;
import app.media2.PlaylistPresenter;
import app.media2.PlaylistsView;
import app.dispatch2.CallbackDispatcher2;
import app.callbacks.CallbackDispatcher;
import app.ui.consent.ClickHandler;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import playlist.adapters.PlaylistCatalogAdapter;
import io.reactivex.disposables.CompositeDisposable;
import ui.toast.ToastHelper;

/**
 * This class is responsible of the Catalog of the playlists. It can show the playlists and create a new one.
 */
public class PlaylistsCatalogViewController extends BaseMasterSectionMenuViewController implements PlaylistsView, PlaylistCatalogAdapter.CatalogActionListener {

    /**
     * Reference to the recyclerview that contains the playlists.
     */
    @BindView(R.id.rv_playlists)
    RecyclerView rvPlaylists;

    /**
     * Adapter for the playlists recyclerview.
     */
    public PlaylistCatalogAdapter playlistAdapter;

    /**
     * Reference to the ImageView that is used as no_tracks indicator.
     */
    @BindView(R.id.iv_no_tracks)
    ImageView ivNoTracks;

    /**
     * Reference to the add new playlist floating action button. Allows the user to create a new
     * playlist.
     */
    @BindView(R.id.fab)
    FloatingActionButton fab;

    /**
     * Reference to the used bottomsheet layout.
     */
    @BindView(R.id.bottomsheet)
    BottomSheetLayout bottomsheet;

    /**
     * RelativeLayout to display no_track_found information.
     */
    @BindView(R.id.rl_no_tracks)
    RelativeLayout rlNoTracks;

    /**
     * List of the Playlists.
     */
    public final ArrayList playlists = new ArrayList<>();

    /**
     * Unbinder of the ButterKnife view bindings.
     */
    public Unbinder unbinder;
    /**
     * Theme wrapper of the controller.
     */
    public ContextThemeWrapper themeWrapper;
    /**
     * Themed LayoutInflater, used for the bottom sheet header.
     */
    public LayoutInflater inflater;

    /**
     * Status bar, toolbar, menu and empty-state views bound by
     * PlaylistsCatalogViewController_ViewBinding; like every bound field they are null once
     * onDestroyView has unbound them.
     */
    @BindView(R.id.v_status_bar)
    View vStatusBar;
    @BindView(R.id.rl_status_bar)
    RelativeLayout rlStatusBar;

    @BindView(R.id.abl_toolbar)
    AppBarLayout ablToolbar;
    @BindView(R.id.tab_shadow)
    ImageView tabShadow;
    @BindView(R.id.tv_no_tracks_title)
    TextView tvNoTracksTitle;
    @BindView(R.id.tv_no_cloud_subtitle)
    TextView tvNoCloudSubtitle;
    @BindView(R.id.rv_menu_app)
    RecyclerView rvMenuApp;

    /**
     * Holds the subscriptions opened in onAttach; onDetach disposes it and sets it to null.
     */
    public CompositeDisposable subscriptions = new CompositeDisposable();

    @Override
    public final String getSectionTag() {
        return "playlist";
    }

    @Override
    public final int getTitleResId() {
        return R.string.section_playlists;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public final void onAttach(@NonNull View view) {
        super.onAttach(view);
        // The screen-view event is only logged when an activity is present; the steps below run
        // either way.
        if (getActivity() != null) {
            AnalyticsTracker.getInstance(getActivity().getApplicationContext()).logScreenView("playlists_list");
        }

        // Set navigationBar color
        setNavigationBarColor2(R.color.playlist_primary, activity);
        drawerToggle.syncState();

        // Null after an earlier onDetach; a disposed CompositeDisposable would dispose anything
        // added to it at once, so a fresh one is needed before the add below.
        if (subscriptions == null) {
            subscriptions = new CompositeDisposable();
        }

        // Subscribes to the host's presenter with callbacks bound to this controller; the returned
        // disposable lives until onDetach clears the container.
        subscriptions.add(host.getPresenter().subscribe(new DispatchingCallback(this, 29), new AdDispatcher(10)));
    }

    @Override
    public final void onChangeEnded(@NonNull ControllerChangeHandler changeHandler, @NonNull ControllerChangeType changeType) {
        super.onChangeEnded(changeHandler, changeType);
        setOptionsMenuHidden(false);

        // Only entering transitions reload: returning to this screen (POP_ENTER) loads at once, a
        // fresh push (PUSH_ENTER) waits 50 ms, and exit changes load nothing.
        if (changeType == ControllerChangeType.POP_ENTER) {
            ((PlaylistPresenter) presenter).loadPlaylists();
        } else if (changeType == ControllerChangeType.PUSH_ENTER) {
            // Posted on contentView, so the delayed load runs on the UI thread 50 ms after the
            // push transition ends.
            contentView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    ((PlaylistPresenter) presenter).loadPlaylists();
                }
            }, 50);
        }
    }

    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // The inflater is cloned with the playlist theme; it styles this layout and is kept in the
        // inflater field for the bottom-sheet header built in showEntryMenu.
        LayoutInflater localInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.Playlist_Files_Theme));
        contentView = localInflater
                .inflate(R.layout.playlits_controller_layout, container, false);
        this.inflater = localInflater;
        activity = getActivity();

        // bind the views of the layout
        unbinder = ButterKnife.bind(this, contentView);

        setupMenu();
        tintStatusBar(R.color.playlist_primary_dark, contentView);
        setupToolbar();

        // The adapter is built over the playlists field, and showPlaylists changes that field and
        // then notifies this adapter.
        this.playlistAdapter = new PlaylistCatalogAdapter(activity, playlists, this);
        this.rvPlaylists.setLayoutManager(new LinearLayoutManager(activity));
        this.rvPlaylists.setAdapter(playlistAdapter);
        this.rvPlaylists.setItemAnimator(new MySlideInUpAnimator(new OvershootInterpolator()));

        // Adds animate for 250 ms and removals for 350 ms; the add animation plays when
        // showPlaylists announces its first batch as an inserted range.
        this.rvPlaylists.getItemAnimator().setAddDuration(250);
        this.rvPlaylists.getItemAnimator().setRemoveDuration(350);

        playlistAdapter.notifyDataSetChanged();

        fab.setOnClickListener(new ClickHandler(this, 10));

        // hide the fab while scrolling down, show it again while scrolling up
        this.rvPlaylists.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // fab is null once the bindings are cleared, and the listener may still fire then.
                if (fab != null) {
                    // dy > 0 means the content scrolled down, which hides the button; any other
                    // delta, including 0, shows it again.
                    if (dy > 0) {
                        fab.hide(true);
                    } else {
                        fab.show(true);
                    }
                }
            }
        });

        return contentView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
        // Clears every bound view field, which is why the scroll listener checks fab for null.
        unbinder.unbind();
    }

    @Override
    public final void onDetach(@NonNull View view) {
        super.onDetach(view);
        // clear disposes the current subscriptions, dispose closes the container, and the null
        // tells onAttach to build a new one.
        subscriptions.clear();
        subscriptions.dispose();
        subscriptions = null;

        // An ad view held by the adapter is destroyed and dropped on every detach.
        if (this.playlistAdapter.adView != null) {
            this.playlistAdapter.adView.destroy();
            this.playlistAdapter.adView = null;
        }
    }

    @Override
    public final void showPlaylists(List<PlayListGroupEntry> playlists) {
        // First fill of an empty list: the new entries are announced as an inserted range so the
        // item animator slides them in; for example, 3 loaded entries give
        // notifyItemRangeInserted(0, 3).
        if (this.playlists.size() == 0) {
            this.playlists.clear();
            playlistAdapter.notifyItemRangeRemoved(0, this.playlists.size());

            this.playlists.addAll(playlists);
            playlistAdapter.notifyItemRangeInserted(0, this.playlists.size());
        } else {
            // A list that already has entries is replaced wholesale and redrawn without per-item
            // animation; for example, going from 4 to 2 entries makes one notifyDataSetChanged
            // call.
            this.playlists.clear();
            this.playlists.addAll(playlists);
            playlistAdapter.notifyDataSetChanged();
        }

        // The empty-state view follows the new contents: it is shown for an empty result and
        // hidden otherwise.
        if (this.playlists.size() == 0) {
            rlNoTracks.setVisibility(View.VISIBLE);
        } else {
            rlNoTracks.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showDeleteError() {
        // Each error callback shows a short toast with white and playlist-primary colours; only
        // the message string differs.
        ToastHelper.makeCustomToast(activity, activity.getString(R.string.error_create_playlist),
                        null,
                        activity.getResources().getColor(R.color.white),
                        activity.getResources().getColor(R.color.playlist_primary),
                        Toast.LENGTH_SHORT,
                        false)
                .show();
    }

    @Override
    public final void showEmptyError() {
        ToastHelper.makeCustomToast(activity, activity.getString(R.string.error_operation),
                        null,
                        activity.getResources().getColor(R.color.white),
                        activity.getResources().getColor(R.color.playlist_primary),
                        Toast.LENGTH_SHORT,
                        false)
                .show();
    }

    /**
     * Opens a new Controller containing the details of a Playlist.
     *
     * @param playListGroupEntry playlist whose details are shown.
     */
    public final void openPlaylistDetails(PlayListGroupEntry playListGroupEntry) {
        host.reset();

        Router router = getRouter();
        String playlistId = playListGroupEntry.getId();
        String playlistName = playListGroupEntry.getNamePlayList();
        // The details controller starts with an empty track list and an empty selection map, so on
        // arrival it knows only the playlist's id and name.
        PlayListCatalogDetailsTrackController playListDetailController = new PlayListCatalogDetailsTrackController(0);
        playListDetailController.tracks = new ArrayList<>();
        playListDetailController.playlistId = playlistId;
        playListDetailController.playlistName = playlistName;
        playListDetailController.selectedTracks = new HashMap<>();
        // Pushed on this controller's router with horizontal easing under the tag
        // playlist_details.
        Dispatcher2
                .pushWithEasing(CallbackDispatcher.withHorizontalEasing(RouterTransaction.with(playListDetailController)),
                        "playlist_details", router);
    }

    /**
     * Displays the bottom sheets menu to the user with the available actions.
     *
     * @param playListGroupEntry {@link PlayListGroupEntry} for which define the options.
     */
    public final void showEntryMenu(PlayListGroupEntry playListGroupEntry) {
        // A new menu is built over the bound bottom-sheet layout each time the menu is shown.
        BottomSheetsMenu bottomSheetsMenu = new BottomSheetsMenu(activity, bottomsheet);

        // Uses the themed inflater stored in onCreateView; before that has run, the field is null.
        View headerView = inflater.inflate(R.layout.bottom_sheets_menu__header_layout, null, false);
        TextView tvHeader = (TextView) headerView.findViewById(R.id.tv_header);
        tvHeader.setText(playListGroupEntry.getNamePlayList());

        // Each item carries its own action number (2, 5 or 17) next to its label; they are added
        // as rename, delete and duplicate, with the header after them.
        BottomSheetsMenuItem renameItem = new BottomSheetsMenuItem(activity, 2131231261, R.string.rename_item_menu, 2, R.color.playlist_primary);
        BottomSheetsMenuItem deleteItem = new BottomSheetsMenuItem(activity, 2131231251, R.string.delete_item_menu, 5, R.color.playlist_primary);
        BottomSheetsMenuItem duplicateItem = new BottomSheetsMenuItem(activity, 2131231248, R.string.duplicate_item_menu, 17, R.color.playlist_primary);
        bottomSheetsMenu.addMenuItem(renameItem);
        bottomSheetsMenu.addMenuItem(deleteItem);
        bottomSheetsMenu.addMenuItem(duplicateItem);
        bottomSheetsMenu.addHeader(headerView);

        // The listener is built with the tapped entry, so the chosen action applies to that
        // playlist.
        bottomSheetsMenu.setBottomSheetsMenuListener(new CallbackDispatcher2(23, this, playListGroupEntry));
        bottomsheet.showWithSheetView(bottomSheetsMenu, null);
    }

    @Override
    public final void showProgress() {
        // The wait dialog only appears while no playlists are on screen, so a reload over a filled
        // list runs without it.
        if (playlists != null && playlists.size() == 0) {
            showWaitDialog(R.color.playlist_primary, activity);
        }
    }

    @NonNull
    @Override
    public final MvpBasePresenter createPresenter() {
        // Every cast of presenter to PlaylistPresenter in this class relies on this being the type
        // that is created.
        return new PlaylistPresenter();
    }

    /**
     * An empty-state callback answers by asking the presenter to load the list again, as the saved
     * and loading callbacks below do.
     */
    @Override
    public final void showEmptyState() {
        ((PlaylistPresenter) presenter).loadPlaylists();
    }

    @Override
    public final void showLoadFailure() {
        ToastHelper.makeCustomToast(activity, activity.getString(R.string.error_operation), null,
                        activity.getResources().getColor(R.color.white),
                        activity.getResources().getColor(R.color.playlist_primary),
                        Toast.LENGTH_SHORT, false)
                .show();

    }

    @Override
    public final void showCreateDialog() {
        ToastHelper.makeCustomToast(activity, activity.getString(R.string.error_loading_playlist), null,
                        activity.getResources().getColor(R.color.white),
                        activity.getResources().getColor(R.color.playlist_primary),
                        Toast.LENGTH_SHORT, false)
                .show();
    }

    /**
     * A saved playlist triggers a full reload, so the list reflects the change.
     */
    @Override
    public final void showPlaylistSaved() {
        ((PlaylistPresenter) presenter).loadPlaylists();
    }

    @NonNull
    @Override
    public final MvpBasePresenter getPresenter() {
        return (PlaylistPresenter) presenter;
    }

    @Override
    public final void showCopyError() {
        ToastHelper.makeCustomToast(activity, activity.getString(R.string.error_operation), null,
                        activity.getResources().getColor(R.color.white),
                        activity.getResources().getColor(R.color.playlist_primary),
                        Toast.LENGTH_SHORT, false)
                .show();
    }

    @Override
    public final void showPlaylistsLoading() {
        ((PlaylistPresenter) presenter).loadPlaylists();
    }

    @Override
    public final void showPlaylistOpened(PlayListGroupEntry newPlaylist) {
        // Order: toast, catalog reload, analytics event, then the push to the new playlist's
        // details, so the list is already reloading underneath when the user comes back.
        ToastHelper.makeCustomToast(activity, activity.getString(R.string.playlist_created), null,
                        activity.getResources().getColor(R.color.white),
                        activity.getResources().getColor(R.color.playlist_primary),
                        Toast.LENGTH_SHORT, false)
                .show();

        ((PlaylistPresenter) presenter).loadPlaylists();

        // Uses the application's context, so the event is logged without an activity reference.
        AnalyticsTracker.getInstance(TDownloadedApplication.getInstance().getApplicationContext()).logPlaylistCreation();

        // open the newly created playlist
        openPlaylistDetails(newPlaylist);
    }

}
