/*
 * Routes Boolean operation results from Rx chains to a presenter's view. Used as a BiConsumer, it
 * serves a ListPresenter: it clears the busy flag and either closes the screen or shows an add
 * error. Used as a Consumer, resultType decides whether the view is treated as a PlaylistView or a
 * PlaylistsView.
 */
package app.media2;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

public final class PresenterResultHandler implements BiConsumer, Consumer {

  /**
   * A value of 1 selects the PlaylistView branch; any other value selects the PlaylistsView
   * branch.
   */
  public final int resultType;

  public final MvpBasePresenter target;

  public PresenterResultHandler(MvpBasePresenter presenter, int resultType) {
    this.resultType = resultType;
    this.target = presenter;
  }

  @Override
  public final void accept(Object playlistTracksResult, Object throwable) {
    final Boolean result = (Boolean) playlistTracksResult;
    final ListPresenter presenter = (ListPresenter) this.target;
    // busy is cleared even when no view is attached, so the presenter can start another operation.
    presenter.busy = false;
    if (presenter.getView() != null) {
      presenter.getView().closeDialogs();
      // On error the result argument is null. Because throwable is checked first, the Boolean is
      // unboxed only when no error occurred.
      if (throwable != null || !result) {
        presenter.getView().showAddError();
      } else {
        presenter.getView().closeScreen();
      }
    }
  }

  @Override
  public final void accept(Object value) {
    switch (resultType) {
      case 1: {
        final Boolean result = (Boolean) value;
        if (((MvpBasePresenter) target).getView() != null) {
          ((PlaylistView) ((MvpBasePresenter) target).getView()).closeDialogs();
        }
        if (((MvpBasePresenter) target).getView() != null) {
          if (!result) {
            ((PlaylistView) ((MvpBasePresenter) target).getView())
                    .showLoadError();
          } else {
            ((PlaylistView) ((MvpBasePresenter) target).getView())
                    .showTracksLoaded();
          }
        }
      }
      break;
      default: {
        final Boolean result = (Boolean) value;
        if (((MvpBasePresenter) target).getView() != null) {
          ((PlaylistsView) ((MvpBasePresenter) target).getView()).closeDialogs();
        }
        if (((MvpBasePresenter) target).getView() != null) {
          if (!result) {
            ((PlaylistsView) ((MvpBasePresenter) target).getView())
                    .showLoadFailure();
          } else {
            ((PlaylistsView) ((MvpBasePresenter) target).getView())
                    .showPlaylistSaved();
          }
        }
      }
      break;
    }
  }
}
