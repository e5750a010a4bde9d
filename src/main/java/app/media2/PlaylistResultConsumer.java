/*
 * Reports a Boolean outcome to the presenter's PlaylistsView. It closes any open dialogs, then
 * shows the empty-error state for false and the empty state for true, and does nothing when no
 * view is attached.
 */
package app.media2;

import io.reactivex.functions.Consumer;

public final class PlaylistResultConsumer implements Consumer {

  public final PlaylistPresenter presenter;

  public PlaylistResultConsumer(PlaylistPresenter paramPlaylistsPresenter) {
    this.presenter = paramPlaylistsPresenter;
  }

  @Override
  public final void accept(Object o) throws Exception {
    final Boolean result = (Boolean) o;
    if (presenter.getView() != null) {
      presenter.getView().closeDialogs();
    }
    if (presenter.getView() != null) {
      if (!result) {
        presenter.getView().showEmptyError();
      } else {
        presenter.getView().showEmptyState();
      }
    }
  }
}
