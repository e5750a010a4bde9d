/*
 * Shows one folder of a cloud account as a checkable track list and filters it by a typed query.
 * Search results arrive through showPlaylist, which either replaces the list (first load or
 * refresh) or appends a further page. showProgress and closeDialogs switch between the full-screen
 * spinner, the pull-to-refresh indicator and the load-more wheel, based on pageToken. Text typed
 * in the search box goes into searchSubject, and the stream built in onAttach turns each settled
 * query into either a fresh folder listing or a folder search. The selection sets are the creating
 * controller's own objects, passed in rather than copied.
 */
package it.ixnenex.tdownloader.playlists;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pnikosis.materialishprogress.ProgressWheel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import it.appideas.totaldownloader.R;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceListInFolderModel;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceObject;
import it.ixnenex.tdownloader.abstractclass.BaseController;
import it.ixnenex.tdownloader.view.MySlideInUpAnimator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import account.CloudAccount;
import playlist.adapters.RemoteTrackAdapter;
import sessions.CloudServiceManager;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import app.media2.CatalogView;
import app.media2.Dispatcher2;
import app.media2.FileItemState;
import app.media2.MediaSection;
import app.media2.SearchPresenter2;
import ui.toast.ToastHelper;
import app.prefs.AppExecutor;

public class PickTracksRemoteFolderViewController extends BaseController implements CatalogView, RemoteTrackAdapter.RemoteTrackListener {

    @BindView(R.id.rv_choose_track) RecyclerView rvChooseTrack;
    @BindView(R.id.sw_archive_files) SwipeRefreshLayout swArchiveFiles;
    @BindView(R.id.pw_load_more_elements) ProgressWheel pwLoadMoreElements;
    @BindView(R.id.et_search) AppCompatEditText etSearch;
    @BindView(R.id.ll_search) LinearLayout llSearch;

    public Activity activity;
    public CloudAccount cloudAccount;
    public String folderPath;
    /**
     * Backing list shared with the adapter. showPlaylist changes it in place and then notifies, so
     * the reference is final and never replaced.
     */
    public final ArrayList<FileItemState> items;
    public RemoteTrackAdapter adapter;
    /**
     * Null when no further page is pending. showProgress reads it to choose the full-screen
     * spinner (null with an empty list) or the load-more wheel (non-null).
     */
    public String pageToken;
    public CloudServiceObject parentObject;
    public Disposable subscription;
    /**
     * Receives the search box text on every edit. It lives as long as the controller, while the
     * subscription on it is built in each onAttach and disposed in onDetach.
     */
    public final PublishSubject<String> searchSubject = PublishSubject.create();
    public ContextThemeWrapper themedContext;
    public View rootView;
    public Unbinder unbinder;

    /**
     * These three sets are the caller's objects, not copies; selectedPaths and initialPaths are
     * handed to the adapter in onCreateView.
     */
    public HashSet<String> selectedPaths;
    public HashSet<FileItemState> selectedItems;
    public HashSet<String> initialPaths;

    /**
     * parentObject is what searchInFolder is given for non-empty queries; the root picker passes
     * null for the top folder.
     */
    public PickTracksRemoteFolderViewController(CloudAccount cloudAccount, String folderPath, HashSet<String> selectedPaths, HashSet<FileItemState> selectedItems, HashSet<String> initialPaths, CloudServiceObject parentObject) {
        this.cloudAccount = cloudAccount;
        this.folderPath = folderPath;
        this.items = new ArrayList<>();
        this.selectedPaths = selectedPaths;
        this.selectedItems = selectedItems;
        this.initialPaths = initialPaths;
        this.parentObject = parentObject;
    }

    @NonNull
    @Override
    public final MvpBasePresenter getPresenter() {
        return (SearchPresenter2) presenter;
    }

    @NonNull
    @Override
    public final MvpBasePresenter createPresenter() {
        return new SearchPresenter2(cloudAccount);
    }

    @Override
    public final void showPlaylist(MediaSection mediaSection, String nextPageToken) {
        // Stored before the branch so showProgress sees the latest response; the branches below
        // may replace it with the section label.
        pageToken = nextPageToken;
        //verifying new page or refresh load
        if (nextPageToken == null) {
            // Only a first load or refresh can show the empty-folder message; an empty later page
            // leaves the message as it is.
            if (mediaSection.entries.size() == 0) {
                if (tvMessageAlert != null) {
                    tvMessageAlert.setVisibility(View.VISIBLE);
                    tvMessageAlert.setText(R.string.no_data_in_folder);
                }
            } else {
                if (tvMessageAlert != null) {
                    tvMessageAlert.setVisibility(View.GONE);
                }
            }
            // An empty list gets a range-insert notification so the item animator plays its
            // slide-in. A refresh over existing rows replaces everything: with 10 rows shown and 3
            // returned, the list is cleared, refilled with 3 and fully redrawn.
            if (items.size() == 0) {
                items.addAll(mediaSection.entries);
                adapter.notifyItemRangeInserted(0, items.size());
            } else {
                items.clear();
                items.addAll(mediaSection.entries);
                adapter.notifyDataSetChanged();
            }
            // The section's selected flag becomes the adapter's loading state; when it is set, the
            // section label becomes the token for the next page.
            adapter.loading = mediaSection.selected;
            adapter.loaded = false;
            if (mediaSection.selected) {
                pageToken = mediaSection.label;
            }
        } else {
            // Later page: the token moves on to the section label and the new rows are appended
            // after the current ones.
            pageToken = mediaSection.label;
            adapter.loading = mediaSection.selected;
            adapter.loaded = false;
            items.addAll(mediaSection.entries);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void closeDialogs() {
        // Ends every loading state at once, whichever one showProgress started.
        if (progressOperation != null) {
            progressOperation.setVisibility(View.GONE);
        }
        pwLoadMoreElements.setVisibility(View.GONE);
        if (swArchiveFiles != null) {
            swArchiveFiles.setRefreshing(false);
        }
    }

    @Override
    public final void showProgress() {
        // A user-started pull to refresh already shows its own spinner, so no second indicator is
        // added.
        if (swArchiveFiles != null && swArchiveFiles.isRefreshing()) {
            return;
        }
        //verifying new page or refresh load
        if (pageToken == null) {
            // The full-screen spinner appears only for a first load into an empty list; a reload
            // with rows still shown shows nothing here.
            if (progressOperation != null && items.size() == 0) {
                if (swArchiveFiles != null && !swArchiveFiles.isRefreshing()) {
                    progressOperation.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // A non-null token means the next page is loading, shown by the small wheel below the
            // list.
            pwLoadMoreElements.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void showEmpty() {
        // Reports a load error as a custom toast; the list and its rows are left untouched.
        ToastHelper.makeCustomToast(activity,
                activity.getString(R.string.error_load_data),
                null,
                activity.getResources().getColor(R.color.white),
                activity.getResources().getColor(R.color.archive_primary_dark), 0, false)
                .show();
    }

    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // The playlist theme is applied through a cloned inflater so the inflated views pick up
        // its styles.
        themedContext = new ContextThemeWrapper(getActivity(), R.style.Playlist_Files_Theme);
        // RETAIN_DETACH keeps the view across detach, so the rows stay when the controller is
        // detached and attached again.
        setRetainViewMode(RetainViewMode.RETAIN_DETACH);
        inflater = inflater.cloneInContext(themedContext);
        rootView = inflater.inflate(R.layout.pick_tracks_remote_folder_controller_layout, container, false);
        activity = getActivity();
        unbinder = ButterKnife.bind(this, rootView);
        rvChooseTrack.setLayoutManager(new LinearLayoutManager(activity));

        // The adapter needs the account's HTTP client from CloudServiceManager; if that lookup
        // throws, the stack trace is printed and adapter keeps its earlier value.
        try {
            adapter = new RemoteTrackAdapter(activity, items, CloudServiceManager.getInstance(activity).getService(cloudAccount).httpClient, this, selectedPaths, initialPaths);
        } catch (Exception e) {
            e.printStackTrace();
        }
        rvChooseTrack.setAdapter(adapter);
        rvChooseTrack.setItemAnimator(new MySlideInUpAnimator(new OvershootInterpolator()));
        // Inserted rows slide in over 250 ms; removed rows leave over 350 ms.
        rvChooseTrack.getItemAnimator().setAddDuration(250);
        rvChooseTrack.getItemAnimator().setRemoveDuration(350);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the text after each edit is forwarded; the debounce in onAttach collapses
                // rapid edits into one query.
                searchSubject.onNext(s.toString());
            }
        });
        if (swArchiveFiles != null) {
            swArchiveFiles.setColorSchemeResources(R.color.playlist_primary, R.color.playlist_primary_dark);
            swArchiveFiles.setOnRefreshListener(new RefreshListener(this, 20));
        }
        if (progressOperation != null) {
            progressOperation.setBarColor(activity.getResources().getColor(R.color.playlist_primary));
        }
        return rootView;
    }

    @Override
    public final void onAttach(@NonNull View view) {
        super.onAttach(view);
        // Only an empty list starts the first folder load, so attaching again with a retained view
        // does not reload rows already shown.
        if (items.size() == 0) {
            ((SearchPresenter2) presenter).search(folderPath, null);
        }
        // Only the last query after a 300 ms pause reaches switchMap. Typing "abc" quickly gives one
        // search, not three.
        subscription = searchSubject
                .debounce(300, TimeUnit.MILLISECONDS, AppExecutor.getInstance().computationScheduler())
                .switchMap(query -> {
                    // Without a service (its lookup failed) there is nothing to search.
                    if (((SearchPresenter2) presenter).repository == null) {
                        return Observable.empty();
                    }
                    // An empty query, as when the box is cleared, lists the first 50 entries of
                    // the folder again instead of searching. If a newer query arrives before this
                    // finishes, switchMap drops this result.
                    if (query.length() == 0) {
                        return ((SearchPresenter2) presenter).repository.listFolderPage(50, folderPath, null)
                                .map(new Dispatcher2(2)).toObservable().flatMap(new ExtractTracksFunction());
                    } else {
                        // A failed search becomes an empty result rather than an error, so the
                        // stream stays alive and later queries still search.
                        return ((SearchPresenter2) presenter).repository.searchInFolder(parentObject, query)
                                .onErrorReturnItem(new CloudServiceListInFolderModel())
                                .toObservable().flatMap(new CloudObjectsToTracksFunction());
                    }
                })
                .subscribeOn(AppExecutor.getInstance().computationScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new androidx.core.view.inputmethod.a_2(this, 20));
    }

    @Override
    public final void onDetach(@NonNull View view) {
        super.onDetach(view);
        // Pairs with the new subscription made on every onAttach, so attach cycles do not stack
        // search streams and no result reaches a detached view.
        if (subscription != null) {
            subscription.dispose();
        }
    }

    @Override
    public final void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Only the item list is created; account, folder path, parent object and the selection sets
     * stay null until assigned.
     */
    public PickTracksRemoteFolderViewController() {
        this.items = new ArrayList<>();
    }

}
