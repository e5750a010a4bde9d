/*
 * Runs the device-media tab of the pick-tracks screen. It keeps the same tracks/allTracks pair,
 * check forwarding and debounced search as the archive tab, but reloads on every attach. Its title
 * filter is written inline. The filter reads allTracks on the IO scheduler while showTracks
 * replaces it on the main thread, so both take the allTracks lock. Results reach the list through
 * PickTracksListConsumer on the main thread, and onDetach ends the search subscription.
 */
package it.ixnenex.tdownloader.playlists;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.TaskLoader;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import playlist.adapters.PlayListChooseAdapter;
import app.ads.AdDispatcher;
import app.callbacks.CallbackDispatcher;
import app.prefs.AppExecutor;
import app.media2.Dispatcher2;
import app.media2.FileItemState;
import app.media2.PickTracksListConsumer;
import app.media2.SearchPresenter;
import app.media2.TrackListView;
import app.media2.TracksLoader;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

public class PickTracksMediaStorageViewController extends BaseController
        implements TrackListView, PlayListChooseAdapter.OnItemCheckListener {

    @BindView(R.id.rv_choose_track)
    RecyclerView rvChooseTrack;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.et_search)
    AppCompatEditText etSearch;

    public View rootView;
    public ContextThemeWrapper themedContext;
    public Unbinder unbinder;
    public Activity activity;

    public final ArrayList<FileItemState> tracks = new ArrayList<>();
    public final ArrayList<FileItemState> allTracks = new ArrayList<>();
    private HashSet<String> importedPaths = new HashSet<>();

    public final PublishSubject<String> searchSubject = PublishSubject.create();
    private Disposable searchDisposable;

    public PlayListChooseAdapter adapter;

    /**
     * There is no parent check here. A detached or differently typed parent makes this call throw.
     */
    @Override
    public final void onItemChecked(FileItemState track, boolean selected) {
        ((PickLocalTracksController) getParentController()).updateSelection(track, selected);
    }

    @Override
    public final void showTracks(List<FileItemState> tracks) {
        this.tracks.clear();
        this.tracks.addAll(tracks);
        // The lock keeps the search function from iterating allTracks while it is being cleared
        // and refilled.
        synchronized (allTracks) {
            this.allTracks.clear();
            this.allTracks.addAll(tracks);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onAttach(@NonNull View view) {
        super.onAttach(view);

        // On every attach the media read permissions are asked, then a track load starts, even when
        // tracks are already shown.
        Completable.defer(new TaskLoader(this, 2))
                .subscribe(new TracksLoader(this), new Dispatcher2(1));

        // Debounced by 300 ms on the IO scheduler, so a burst of keystrokes produces one filter
        // pass for the last text.
        searchDisposable = searchSubject.debounce(300L, TimeUnit.MILLISECONDS, AppExecutor.getInstance().getIoScheduler())
                .flatMap(new Function() {
                    @Override
                    public final Object apply(Object o) throws Exception {
                        // Matching ignores case: a title passes if it starts with the query or
                        // contains a space followed by it. Query "ro" keeps "Rock Song" and "Hard
                        // Rock" but not "Baroque". An empty query matches every title and so
                        // restores the full list.
                        String name = (String) o;
                        ArrayList<FileItemState> tracks = new ArrayList<>();
                        synchronized (allTracks) {
                            for (FileItemState track : allTracks) {
                                if (track.callback.title.toLowerCase().startsWith(name.toLowerCase()) ||
                                        track.callback.title.toLowerCase().contains(" " + name.toLowerCase())) {
                                    tracks.add(track);
                                }
                            }
                        }
                        // Emits a new list each time, leaving allTracks untouched; the consumer
                        // applies it on the main thread.
                        return Observable.just(tracks);
                    }
                })
                .subscribeOn(AppExecutor.getInstance().getIoScheduler())
                .observeOn(AppExecutor.getInstance().getMainThreadScheduler())
        .subscribe(new PickTracksListConsumer(this), new AdDispatcher(14), new CallbackDispatcher(7));
    }

    @Override
    public void onDetach(@NonNull View view) {
        super.onDetach(view);
        if (searchDisposable != null) {
            searchDisposable.dispose();
            // The field is nulled so the next attach starts from a fresh subscription.
            searchDisposable = null;
        }
    }

    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        int style = R.style.Playlist_Files_Theme;

        LayoutInflater localInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), style));
        rootView = localInflater.inflate(R.layout.pick_track_media_storage_controller_layout, container, false);
        activity = getActivity();
        unbinder = ButterKnife.bind(this, rootView);
        rvChooseTrack.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new PlayListChooseAdapter(activity, tracks, this);
        rvChooseTrack.setAdapter(adapter);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                searchSubject.onNext(editable.toString());
            }
        });
        return rootView;
    }

    @Override
    public final void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
        // Releases the bound views. The adapter and list fields stay set until the next
        // onCreateView replaces them.
        unbinder.unbind();
    }


    @NonNull
    @Override
    public final MvpBasePresenter getPresenter() {
        return (SearchPresenter) presenter;
    }

    @NonNull
    @Override
    public final MvpBasePresenter createPresenter() {
        // Creates the presenter for this tab's view.
        return new SearchPresenter();
    }
}
