/*
 * Shows one saved playlist's tracks in a themed, animated list with drag reordering,
 * multi-selection, a bottom-sheet menu per track, add and play buttons and a sort dialog. On each
 * attach the presenter is asked to load the playlist by its id, and its callbacks
 * showPlaylistDetail or updatePlaylist refill the tracks list the adapter was built with, in
 * place, and notify the adapter. Result callbacks from the presenter show a toast, often reload
 * the playlist and close the selection action mode. Background work runs through the two
 * Disposable fields, which onDetach disposes, and onDestroy releases the view bindings.
 */
package it.ixnenex.tdownloader.playlists;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.applovin.exoplayer2.a.t_2;
import com.applovin.exoplayer2.a.o_2;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.appbar.AppBarLayout;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController;
import it.ixnenex.tdownloader.model.PlayListGroupEntry;
import it.ixnenex.tdownloader.model.PlayListTrackEntry;
import it.ixnenex.tdownloader.view.MySlideInUpAnimator;
import it.ixnenex.tdownloader.view.widget.BottomSheetsMenu;
import it.ixnenex.tdownloader.view.widget.BottomSheetsMenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import app.media2.InterstitialLoader;
import app.media2.PlaylistView;

import activities.ArchiveHostActivity;
import playlist.adapters.PlayListTrackAdapter;
import app.billing.AnalyticsTracker;
import app.billing.TaskCallback;
import io.reactivex.functions.BiConsumer;
import app.callbacks.CallbackDispatcher;
import ui.clicks.MenuClickListener;
import ui.clicks.ViewClickHandler;
import com.afollestad.materialdialogs.MaterialDialog;
import app.dispatch.MultiTaskHandler;
import io.reactivex.disposables.Disposable;
import app.prefs.AppExecutor;
import app.ui.consent.ClickHandler;
import playlistcontracts.TrackController;
import itemtouch.TouchCallback;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import ui.toast.ToastHelper;

/**
 * Serves as the presenter's view (PlaylistView), as the adapter's selection listener and as a
 * TrackController, so both the presenter and the adapter call back into this one object.
 */
public class PlayListCatalogDetailsTrackController extends BaseController implements PlaylistView,
        PlayListTrackAdapter.TrackSelectionListener,
        TrackController {


    /**
     * Filled by ButterKnife.bind in onCreateView; they are null before that and again after unbind
     * in onDestroy.
     */
    @BindView(R.id.rl_status_bar)
    RelativeLayout rlStatusBar;
    @BindView(R.id.bottomsheet)
    BottomSheetLayout bottomsheet;
    @BindView(R.id.iv_no_tracks)
    ImageView ivNoTracks;
    @BindView(R.id.rl_no_tracks)
    RelativeLayout rlNoTracks;
    @BindView(R.id.tv_no_tracks_title)
    TextView tvNoTracksTitle;
    @BindView(R.id.tv_type_elements)
    TextView tvTypeElements;
    @BindView(R.id.v_status_bar)
    View vStatusBar;
    @BindView(R.id.rv_playlists_tracks)
    RecyclerView rvPlaylistsTracks;
    @BindView(R.id.tv_title_playlist)
    TextView tvTitlePlaylist;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.rl_content_data)
    RelativeLayout rlContentData;
    @BindView(R.id.abl_toolbar)
    AppBarLayout ablToolbar;
    @BindView(R.id.rl_types_elements)
    RelativeLayout rlTypesElements;
    @BindView(R.id.tv_no_cloud_subtitle)
    TextView tvNoCloudSubtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fab_add_tracks)
    FloatingActionMenu fabAddTracks;
    @BindView(R.id.fab_local)
    FloatingActionButton fabLocal;
    @BindView(R.id.tv_subtitle_playlist)
    TextView tvSubtitlePlaylist;
    @BindView(R.id.fab_cloud)
    FloatingActionButton fabCloud;
    @BindView(R.id.fab_action_playlist)
    FloatingActionButton fabActionPlaylist;
    @BindView(R.id.fab_action_playlist_shuffle)
    FloatingActionButton fabActionPlaylistShuffle;

    /**
     * Themed clone made in onCreateView and reused by showTrackMenu, so the bottom-sheet header
     * gets the same Playlist_Files_Theme as the main layout.
     */
    public LayoutInflater inflater;

    /**
     * Set by loadTracks and disposed in onDetach if still running.
     */
    public Disposable subscription;

    /**
     * Set by updatePlaylist, which disposes the previous one before replacing it, so at most one
     * status update is pending; onDetach disposes it as well.
     */
    private Disposable updateSubscription;

    public Activity activity;

    /**
     * Only the no-argument constructor creates this list; the int constructor leaves it null. Its
     * contents are replaced in place rather than the field being reassigned, so the instance given
     * to the adapter in onCreateView stays the one that is refilled.
     */
    public ArrayList tracks;
    /**
     * Several result callbacks call finish on this directly, so they rely on an action mode being
     * active when they run.
     */
    public ActionMode actionMode;
    public PlayListTrackAdapter adapter;

    public View rootView;

    public ItemTouchHelper touchHelper;

    public boolean isLoading = false;

    /**
     * Created lazily by updateSelection and then overwritten with the adapter's latest selection
     * on every call.
     */
    public HashMap<Integer, PlayListTrackEntry> selectedTracks;
    public ActionBar actionBar;
    public Unbinder unbinder;
    public ContextThemeWrapper themeContext;

    /**
     * Saved and restored under the key "playlistId" and passed to every presenter load.
     */
    public String playlistId;
    public String playlistName;

    /**
     * Latest group delivered by the presenter; onTrackMoved hands it to moveTrack, so it must be
     * set before a drag is stored.
     */
    public PlayListGroupEntry playlistGroup;

    public PlayListCatalogDetailsTrackController() {
        tracks = new ArrayList<>();
    }

    /**
     * Ignores its argument and initialises nothing, so tracks stays null on this path.
     */
    public PlayListCatalogDetailsTrackController(int marker) {}

    /**
     * Shows a custom toast with white text on the playlist primary colour; it uses the activity
     * field, so it works only after onCreateView has set it.
     */
    private void mostraMessaggio(int messageRes) {
        ToastHelper.makeCustomToast(activity, activity.getString(messageRes), null,
                activity.getResources().getColor(R.color.white),
                activity.getResources().getColor(R.color.playlist_primary), 0, false).show();
    }

    /**
     * Disposing here stops pending background results from reaching their subscribers once the
     * view is gone.
     */
    @Override
    public final void onDetach(@NonNull View view) {
        super.onDetach(view);
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        if (updateSubscription != null && !updateSubscription.isDisposed()) {
            updateSubscription.dispose();
        }
    }

    /**
     * The null check covers a controller destroyed without onCreateView having run.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Reports success, reloads the playlist to show the new state and closes the selection action
     * mode.
     */
    @Override
    public final void showEmptyPlaylists() {

        mostraMessaggio(R.string.operation_complete);
        ((InterstitialLoader) presenter).load(playlistId);
        actionMode.finish();
    }

    @Override
    @NonNull
    public final View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {

        // Every layout inflated through this clone picks up Playlist_Files_Theme instead of the
        // host activity's theme.
        this.inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.Playlist_Files_Theme));


        setHasOptionsMenu(true);

        rootView = this.inflater.inflate(R.layout.playlist_detail_layout, container, false);
        activity = getActivity();
        // Binding must follow inflation and precede every use of the bound views below, starting
        // with toolbar.
        unbinder = ButterKnife.bind(this, rootView);
        tintStatusBar(R.color.playlist_primary_dark, rootView);
        ((ArchiveHostActivity) getActivity()).setSupportActionBar(toolbar);
        // The cast above and this call require the host to be an ArchiveHostActivity; any other
        // host throws ClassCastException.
        actionBar = ((ArchiveHostActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(R.string.playlist);
        toolbar.setNavigationOnClickListener(new ViewClickHandler(this, 15));
        // The adapter receives the tracks list, which is still empty on a fresh controller and is
        // filled later by showPlaylistDetail or updatePlaylist.
        adapter = new PlayListTrackAdapter(activity, tracks, this, this);
        rvPlaylistsTracks.setLayoutManager(new LinearLayoutManager(activity));
        rvPlaylistsTracks.setAdapter(adapter);

        // Rows slide in with an overshoot; additions animate over 250 ms and removals over 350 ms.
        rvPlaylistsTracks.setItemAnimator(new MySlideInUpAnimator(new OvershootInterpolator()));

        rvPlaylistsTracks.getItemAnimator().setAddDuration(250);
        rvPlaylistsTracks.getItemAnimator().setRemoveDuration(350);

        // Draws whatever tracks already holds when the view is created.
        adapter.notifyDataSetChanged();


        // TouchCallback is built around the adapter and attached through ItemTouchHelper to enable
        // touch gestures on the rows.
        TouchCallback callback = new TouchCallback(adapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(rvPlaylistsTracks);

        // Both icons are tinted with SRC_IN, which keeps each icon's shape and fills it with
        // playlist_primary.
        Drawable iconDrawableCloud = ContextCompat.getDrawable(activity, 2131231240);
        Drawable iconDrawableLocal = ContextCompat.getDrawable(activity, R.drawable.ic_folder_black_24dp);


        iconDrawableCloud.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(activity, R.color.playlist_primary), PorterDuff.Mode.SRC_IN));
        iconDrawableLocal.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(activity, R.color.playlist_primary), PorterDuff.Mode.SRC_IN));

        fabCloud.setImageDrawable(iconDrawableCloud);
        fabLocal.setImageDrawable(iconDrawableLocal);

        // Touching outside the open add menu closes it.
        fabAddTracks.setClosedOnTouchOutside(true);
        fabLocal.setOnClickListener(new AddButtonClickListener(this, 0));
        fabCloud.setOnClickListener(new AddTracksClickListener(this));


        // Hides the add menu while scrolling down (dy > 0) and shows it otherwise; for example dy
        // = 12 hides it, while dy = -5 or dy = 0 shows it.
        rvPlaylistsTracks.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                FloatingActionMenu menu = fabAddTracks;
                if (menu != null) {
                    if (dy > 0) {
                        // Scroll Down
                        menu.hideMenu(true);
                    } else {
                        menu.showMenu(true);

                    }
                }
            }
        });

        fabActionPlaylist.setOnClickListener(new MenuClickListener(this, 9));
        fabActionPlaylistShuffle.setOnClickListener(new ClickHandler(this, 9));
        return rootView;
    }

    @Override
    public final void showEmptyTracks() {

        // Error outcome: shows the error toast and closes the action mode, without reloading.
        mostraMessaggio(R.string.error_operation);
        actionMode.finish();
    }

    @Override
    public final void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);

        // Keys must match those written in onSaveInstanceState, or the id and name come back null.
        playlistId = savedInstanceState.getString("playlistId");
        playlistName = savedInstanceState.getString("name");
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("playlistId", playlistId);
        outState.putString("name", playlistName);
    }

    @Override
    public final void showDeleteSuccess() {

        mostraMessaggio(R.string.operation_complete);
    }

    @Override
    public final void showNotFound() {

        mostraMessaggio(R.string.error_operation);
    }

    @Override
    public final void showSortError() {

        mostraMessaggio(R.string.error_operation);
    }

    /**
     * Builds a fresh bottom sheet each time with the track title as header and the items copy,
     * move, remove and rename, in that order; the listener receives this track so the chosen
     * action applies to it.
     */
    public final void showTrackMenu(PlayListTrackEntry playListTrackEntry) {


        BottomSheetsMenu bottomSheetsMenu = new BottomSheetsMenu(activity, bottomsheet);

        // A null parent means the header's root layout params from XML are not applied;
        // BottomSheetsMenu decides its placement.
        View header = inflater.inflate(R.layout.bottom_sheets_menu__header_layout, null, false);

        TextView title = header.findViewById(R.id.tv_header);

        title.setText(playListTrackEntry.getTitleTrack());

        BottomSheetsMenuItem copyItem = new BottomSheetsMenuItem(activity, 2131231248, R.string.copy_item_menu, 4, R.color.playlist_primary);
        BottomSheetsMenuItem moveItem = new BottomSheetsMenuItem(activity, 2131231270, R.string.move_item_menu, 3, R.color.playlist_primary);
        BottomSheetsMenuItem deleteItem = new BottomSheetsMenuItem(activity, 2131231251, R.string.remove_item_menu, 5, R.color.playlist_primary);
        BottomSheetsMenuItem renameItem = new BottomSheetsMenuItem(activity, 2131231261, R.string.rename_item_menu, 2, R.color.playlist_primary);

        bottomSheetsMenu.addMenuItem(copyItem);
        bottomSheetsMenu.addMenuItem(moveItem);
        bottomSheetsMenu.addMenuItem(deleteItem);
        bottomSheetsMenu.addMenuItem(renameItem);

        bottomSheetsMenu.addHeader(header);

        bottomSheetsMenu.setBottomSheetsMenuListener(new MultiTaskHandler(16, this, playListTrackEntry));


        bottomsheet.showWithSheetView(bottomSheetsMenu, null);
    }

    /**
     * Clears host, then runs the work built from isFirst on a new thread and delivers its result
     * on the main thread to the subscriber built from loadCount; the Disposable is kept in
     * subscription.
     */
    public final void loadTracks(int loadCount, boolean isFirst) {

        host.clear();


        t_2 archiveTasksCompletedShareCallback = new t_2(this, isFirst);


        Single observable = Single.create(archiveTasksCompletedShareCallback);
        AppExecutor.getInstance();


        subscription = CallbackDispatcher.observeOnMainThread(observable.subscribeOn(Schedulers.newThread())).subscribe(new o_2(this, loadCount, 2));


    }

    @Override
    public final void showAddError() {


        // Error outcome for adding tracks: toast plus closing the action mode.
        mostraMessaggio(R.string.error_operation);
        actionMode.finish();
    }

    /**
     * Stores one drag step of the track list in the saved playlist.
     */
    public final void onTrackMoved(int fromPosition, int toPosition) {
        ((InterstitialLoader) presenter).moveTrack(playlistGroup, fromPosition, toPosition);
    }

    /**
     * Copies the adapter's selection into selectedTracks with clear and putAll, so the stored map
     * matches the latest selection only and later changes to the caller's map do not affect it.
     * With three entries the action mode title becomes the selected_items text followed by " 3",
     * digits formatted for the default locale.
     */
    public final void updateSelection(HashMap selected, int position) {

        if (selectedTracks == null) {
            selectedTracks = new HashMap<>();
        }
        selectedTracks.clear();
        selectedTracks.putAll(selected);

        if (actionMode != null) {
            actionMode.setTitle(String.format(Locale.getDefault(), "%s %d", activity.getResources().getString(R.string.selected_items), selectedTracks.size()));
        }
    }

    /**
     * Reports success after a removal, reloads the playlist and closes the action mode.
     */
    @Override
    public final void showRemovedToast() {

        mostraMessaggio(R.string.operation_complete);
        ((InterstitialLoader) presenter).load(playlistId);
        actionMode.finish();
    }

    /**
     * Each attach logs the "playlist_detail" screen view (when an activity is present), recolours
     * the navigation bar and reloads the playlist by its id.
     */
    @Override
    public final void onAttach(@NonNull View view) {


        super.onAttach(view);


        if (getActivity() != null) {
            AnalyticsTracker.getInstance(getActivity().getApplicationContext()).logScreenView("playlist_detail");
        }
        setNavigationBarColor2(R.color.playlist_primary, activity);
        ((InterstitialLoader) presenter).load(playlistId);
    }

    /**
     * Responds by loading the playlist again so the list reflects the loaded tracks.
     */
    @Override
    public final void showTracksLoaded() {


        ((InterstitialLoader) presenter).load(playlistId);
    }

    @Override
    public final void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {

        inflater.inflate(R.menu.playlist_list_tracks, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Opens a single-choice sort dialog over items_order_playlist with -1 as the preselected
     * index, so no option starts selected; returning true marks the menu item as handled.
     */
    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.mn_choose_order) {

            String[] stringArray = activity.getResources().getStringArray(R.array.items_order_playlist);

            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
            builder.title(R.string.title_order);
            builder.items(stringArray);
            builder.widgetColor(this.activity.getResources().getColor(R.color.archive_primary));
            androidx.core.view.inputmethod.a_2 adapter = new androidx.core.view.inputmethod.a_2(this, 21);
            builder.itemsCallbackSingleChoice(-1, adapter);
            builder.positiveColor(activity.getResources().getColor(R.color.playlist_primary));
            builder.positiveText(R.string.order);
            builder.show();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The presenter is always an InterstitialLoader, which is why the code casts presenter to that
     * type throughout.
     */
    @Override
    @NonNull
    public final MvpBasePresenter createPresenter() {

        return new InterstitialLoader();
    }

    @Override
    @NonNull
    public final MvpBasePresenter getPresenter() {

        return (InterstitialLoader) presenter;
    }

    /**
     * Starting progress also triggers a playlist load.
     */
    @Override
    public final void showProgress() {

        ((InterstitialLoader) presenter).load(playlistId);
    }

    /**
     * Shows the loading-error toast instead of hiding a progress indicator.
     */
    @Override
    public final void hideProgress() {

        mostraMessaggio(R.string.error_loading_playlist);
    }

    /**
     * Reports a stored move and reloads so the list order matches the saved playlist.
     */
    @Override
    public final void showTrackMoved() {

        mostraMessaggio(R.string.operation_complete);
        ((InterstitialLoader) presenter).load(playlistId);
    }

    @Override
    public final void showMoveError() {
        mostraMessaggio(R.string.error_operation);
    }

    /**
     * Replaces the list contents and refreshes every row, without touching the header, the empty
     * state or visibility.
     */
    @Override
    public final void showPlaylistDetail(PlayListGroupEntry group) {

        playlistGroup = group;
        playlistName = group.getNamePlayList();
        tracks.clear();
        tracks.addAll(group.getTrackEntryList());
        adapter.notifyDataSetChanged();
    }

    /**
     * Unlike showPlaylistDetail, this also toggles the header, empty state and play buttons, and
     * does all its view work only while rlContentData is attached.
     */
    @Override
    public final void updatePlaylist(PlayListGroupEntry group) {

        playlistGroup = group;
        playlistName = group.getNamePlayList();
        // Announces removal of every current row before the list is replaced, only when the view
        // is attached. The list itself is refilled further down under the same condition.
        if (rlContentData != null && rlContentData.isAttachedToWindow()) {
            adapter.notifyItemRangeRemoved(0, tracks.size());
        }
        // A non-null, non-empty track list shows the content views; null or empty shows the
        // no-tracks state.
        if (rlContentData != null && rlContentData.isAttachedToWindow()) {
            if (playlistGroup != null && playlistGroup.getTrackEntryList() != null && !playlistGroup.getTrackEntryList().isEmpty()) {
                rlContentData.setVisibility(View.VISIBLE);
                rlNoTracks.setVisibility(View.GONE);
                rlHeader.setVisibility(View.VISIBLE);
                rlTypesElements.setVisibility(View.VISIBLE);
                fabActionPlaylist.setVisibility(View.VISIBLE);
                fabActionPlaylistShuffle.setVisibility(View.VISIBLE);
                // tracks still holds the previous rows here; if there were any, the whole list is
                // refreshed, otherwise the insertion is announced so the add animation runs, e.g.
                // going from 0 to 5 tracks calls notifyItemRangeInserted(0, 5).
                if (tracks.size() > 0) {
                    tracks.clear();
                    tracks.addAll(playlistGroup.getTrackEntryList());
                    adapter.notifyDataSetChanged();
                } else {
                    tracks.clear();
                    tracks.addAll(playlistGroup.getTrackEntryList());
                    adapter.notifyItemRangeInserted(0, tracks.size());
                }
                tvTitlePlaylist.setText(playlistGroup.getNamePlayList());
                // Plural text chosen by the new count, e.g. the one-item form for 1 track and the
                // other form for 3.
                String quantityString = activity.getResources()
                        .getQuantityString(R.plurals.numberOfPlaylist, tracks.size(), tracks.size());
                tvSubtitlePlaylist.setText(quantityString);
            } else {
                // Empty case: shows the no-tracks panel, hides the header and both play buttons,
                // and clears the rows.
                rlNoTracks.setVisibility(View.VISIBLE);
                rlHeader.setVisibility(View.GONE);
                rlTypesElements.setVisibility(View.GONE);
                fabActionPlaylist.setVisibility(View.GONE);
                fabActionPlaylistShuffle.setVisibility(View.GONE);
                tracks.clear();
                adapter.notifyDataSetChanged();
            }
            // Runs after either branch and passes its result to a PlayerStatusUpdater on the main
            // thread.
            TaskCallback detailCallable = new TaskCallback(this, 19);
            Single single = Single.create(detailCallable);
            AppExecutor.getInstance();
            // Disposing the earlier update first ensures only the newest result is delivered.
            if (updateSubscription != null && !updateSubscription.isDisposed()) {
                updateSubscription.dispose();
            }
            updateSubscription = CallbackDispatcher.observeOnMainThread(single.subscribeOn(Schedulers.newThread())).subscribe((BiConsumer) new PlayerStatusUpdater(this));
        }
    }

    @Override
    public final void showLoadError() {

        mostraMessaggio(R.string.error_operation);
    }

    @Override
    public final void restoreThemeColor() {

        // Reapplies the playlist navigation bar colour, as onAttach does.
        setNavigationBarColor2(R.color.playlist_primary, activity);
    }
}
