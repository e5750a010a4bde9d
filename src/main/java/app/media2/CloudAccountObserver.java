/*
 * Reloads the cloud provider list each time an account event arrives, by calling loadProviders on
 * the controller's presenter, which must be a CloudProviderPresenter. The subscription handle is
 * stored on the controller so it can be disposed there. Errors and completion are ignored, and
 * after either one no further reloads happen.
 */
package app.media2;

import account.AccountEvent;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import it.ixnenex.tdownloader.playlists.SelectAccountCloudPickTracksController;

public final class CloudAccountObserver implements Observer<AccountEvent> {

  public final SelectAccountCloudPickTracksController controller;

  public CloudAccountObserver(SelectAccountCloudPickTracksController controller) {
    this.controller = controller;
  }

  @Override
  public final void onComplete() {
  }

  @Override
  public final void onError(Throwable e) {
  }

  @Override
  public final void onNext(AccountEvent event) {
    final SelectAccountCloudPickTracksController controller = this.controller;
    ((CloudProviderPresenter) controller.presenter).loadProviders();
  }

  @Override
  public final void onSubscribe(Disposable d) {
    controller.disposable = d;
  }
}
