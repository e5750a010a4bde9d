/*
 * Runs the app-archive tab of the pick-tracks screen: a checkable RecyclerView list with a search
 * box. tracks is the list the adapter shows and allTracks is the full set loaded from the
 * presenter. showTracks resets both. On attach an empty list triggers a delayed background load
 * through DisposablePresenter. Typed text flows through searchSubject, is debounced, filtered by
 * TrackFilter and applied on the main thread by TrackListUpdater. Check changes go to the parent
 * PickLocalTracksController, and onDetach disposes the subscriptions.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.abstractclass.BaseController;
import it.ixnenex.tdownloader.archive.DispatchHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import playlist.adapters.PlayListChooseAdapter;
import app.callbacks.CallbackDispatcher;
import app.prefs.AppExecutor;
import app.media2.DisposablePresenter;
import app.media2.Dispatcher2;
import app.media2.FileItemState;
import app.media2.TrackFilter;
import app.media2.TrackListUpdater;
import app.media2.TracksView;
import app.archive.adapter.DispatchingCallback;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

public class PickTracksArchiveAppController extends BaseController
        implements TracksView, PlayListChooseAdapter.OnItemCheckListener {

    @BindView(R.id.rv_choose_track)
    RecyclerView rvChooseTrack;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.et_search)
    AppCompatEditText etSearch;
    @BindView(R.id.tv_message_alert)
    TextView tvMessageAlert;

    public View rootView;
    public ContextThemeWrapper themedContext;
    public Unbinder unbinder;
    public Activity activity;

    public PlayListChooseAdapter adapter;

    /**
     * Final, so the same list instance handed to the adapter in onCreateView is reused. showTracks
     * changes it in place and then notifies the adapter.
     */
    public final ArrayList<FileItemState> tracks = new ArrayList<>();
    public final ArrayList<FileItemState> allTracks = new ArrayList<>();

    /**
     * A PublishSubject only delivers to subscribers present when text is emitted, so edits made
     * while the search subscription is disposed are not filtered.
     */
    public final PublishSubject<String> searchSubject = PublishSubject.create();

    public Disposable searchDisposable;
    /**
     * Besides its own work, the parent controller adds sort subscriptions here. Once onDetach has
     * disposed this CompositeDisposable, RxJava disposes any later addition immediately.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    private HashSet<String> importedPaths = new HashSet<>();

    /**
     * Despite the name, this shows the wait dialog tinted with the accent colour. onAttach calls
     * it through the presenter's view before a load starts.
     */
    @Override
    public final void setAccentColor() {
        showWaitDialog(R.color.colorAccent, activity);
    }

    /**
     * Shows the layout's message line with the empty-folder text, as the remote folder picker does
     * for a folder without entries.
     */
    @Override
    public final void showEmptyState() {
        if (tvMessageAlert != null) {
            tvMessageAlert.setVisibility(View.VISIBLE);
            tvMessageAlert.setText(R.string.no_data_in_folder);
        }
    }

    /**
     * When no parent controller is present, the check change is not counted anywhere.
     */
    @Override
    public final void onItemChecked(FileItemState track, boolean selected) {
        if (getParentController() != null) {
            ((PickLocalTracksController) getParentController()).updateSelection(track, selected);
        }
    }

    /**
     * Both lists get the same contents, so any active search filter is dropped until the next text
     * change.
     */
    @Override
    public final void showTracks(List<FileItemState> tracks) {
        this.tracks.clear();
        this.allTracks.clear();
        this.tracks.addAll(tracks);
        this.allTracks.addAll(tracks);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onAttach(@NonNull View view) {
        super.onAttach(view);
        setNavigationBarColor2(R.color.playlist_primary, activity);
        // Loads only when nothing is shown yet and the presenter is not already busy, so
        // reattaching with tracks present does not reload.
        if (tracks.size() == 0) {
            DisposablePresenter tracksPresenter = (DisposablePresenter) presenter;
            if (!tracksPresenter.busy) {
                if (tracksPresenter.getView() != null) {
                    tracksPresenter.getView().setAccentColor();
                }
                // busy is set before subscribing, so an attach during the load skips starting a
                // second one.
                tracksPresenter.busy = true;
                Single loadTracks = Single.create(new androidx.core.view.inputmethod.a_2(tracksPresenter, 18));
                // The load's subscription is held back 600 ms by a timer on the computation
                // scheduler. The result is then mapped and delivered on the main thread, and its
                // Disposable is stored in the presenter.
                Observable delay = Observable.timer(600L, TimeUnit.MILLISECONDS, Schedulers.computation());
                Single delayedTracks = loadTracks.delaySubscription(delay);
                Single subscribedTracks = delayedTracks.subscribeOn(AppExecutor.getInstance().getIoScheduler());
                Single mappedTracks = subscribedTracks.map(new DispatchingCallback(tracksPresenter, 26));
                tracksPresenter.disposable = CallbackDispatcher.observeOnMainThread(mappedTracks.subscribeOn(AppExecutor.getInstance().getIoScheduler()))
                        .subscribe(new androidx.activity.result.a_2(tracksPresenter, 19));
            }
        }

        // A new search subscription is created on each attach and disposed in onDetach. With the
        // 300 ms debounce, typing "ro" then "roc" within that window filters once, for "roc".
        searchDisposable = searchSubject.debounce(300L, TimeUnit.MILLISECONDS, AppExecutor.getInstance().getIoScheduler())
        .flatMap(new TrackFilter(this))
        .subscribeOn(AppExecutor.getInstance().getIoScheduler())
        .observeOn(AppExecutor.getInstance().getMainThreadScheduler())
        .subscribe(new TrackListUpdater(this), new Dispatcher2(0), new DispatchHandler(9));

    }

    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        int style = R.style.Playlist_Files_Theme;

        LayoutInflater localInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), style));
        rootView = localInflater.inflate(R.layout.pick_archive_app_layout, container, false);
        activity = getActivity();
        unbinder = ButterKnife.bind(this, rootView);
        rvChooseTrack.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new PlayListChooseAdapter(activity, tracks, this);
        rvChooseTrack.setAdapter(adapter);
        // Only afterTextChanged forwards text, and it sends the field's whole content each time.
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
        // Releases the bound views when the view is destroyed. The view fields are null from then
        // until the next bind.
        unbinder.unbind();
    }

    /**
     * Ends the search subscription and every subscription in disposables. A disposed
     * CompositeDisposable stays disposed for any later attach.
     */
    @Override
    public final void onDetach(@NonNull View view) {
        super.onDetach(view);
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        if (disposables != null) {
            disposables.dispose();
        }
    }

    @NonNull
    @Override
    public final MvpBasePresenter getPresenter() {
        return (DisposablePresenter) presenter;
    }

    @NonNull
    @Override
    public final MvpBasePresenter createPresenter() {
        return new DisposablePresenter();
    }
}
