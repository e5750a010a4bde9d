/*
 * Starts an asynchronous load of the playlists for a PlaylistsView, showing progress first and
 * using the loading flag to reject overlapping requests.
 */
package app.media2;

import app.billing.TaskCallback;
import app.archive.adapter.DispatchingCallback;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import app.prefs.AppExecutor;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.schedulers.Schedulers;

/**
 * A presenter which loads the list of playlists.
 */
public final class PlaylistPresenter extends MvpBasePresenter<PlaylistsView> {

  public final PlaylistRepository repository;
  /**
   * Set before the Rx chain is subscribed; while it is true, further loadPlaylists calls return at
   * once.
   */
  public boolean loading;

  public PlaylistPresenter() {
    this.repository = PlaylistRepository.getInstance();
  }

  public final void loadPlaylists() {
    if (loading) return;
    PlaylistsView view;
    if ((view = getView()) != null) {
      view.showProgress();
    }
    loading = true;
    // The work is subscribed on a fresh thread and routed through AppExecutor.observeOnMainThread
    // before the final subscriber receives the result.
    AppExecutor.observeOnMainThread(new SingleCreate<>(new TaskCallback(this, 21)).map(
        new DispatchingCallback(this, 28)).subscribeOn(
        Schedulers.newThread())).subscribe(
        new androidx.activity.result.a_2(this, 23));
  }
}
