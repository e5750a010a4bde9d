/*
 * Confirm action for the delete-history dialog and consumer of purchase results. onClick runs
 * ClearHistorySource on the IO scheduler, observes on the main thread and passes the outcome to a
 * BiConsumer bound to the presenter. The subscription goes into the presenter's disposables.
 * accept shows the premium-purchased screen when the value is the premium_unlock string.
 */
package settings;

import history.ClearHistorySource;
import history.HistoryGrouper;

import it.ixnenex.tdownloader.settings.SettingsViewController;

import androidx.core.view.inputmethod.a_2;

import app.ads4.ClickListener;

import io.reactivex.Single;

import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;


import io.reactivex.disposables.Disposable;

import io.reactivex.schedulers.Schedulers;


import app.prefs.AppExecutor;

public final class PremiumUnlockListener implements Consumer, ClickListener {
    public final SettingsViewController controller;

    public PremiumUnlockListener(SettingsViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(){
        SettingsPresenter presenter = (SettingsPresenter) controller.presenter;

        // The HistoryGrouper singleton is created here if it does not exist yet, before the
        // clearing Single is built.
        if (HistoryGrouper.instance == null) {
            HistoryGrouper.instance = new HistoryGrouper();
        }
        Single observable = Single.create(new ClearHistorySource());

        AppExecutor.getInstance();
        Disposable observer = AppExecutor.observeOnMainThread(observable.subscribeOn(Schedulers.io()))
                .subscribe((BiConsumer) new a_2(presenter, 26));
        presenter.disposables.add(observer);
    }

    @Override
    public void accept(Object premiumUnlock) {
        // The comparison ignores case, so PREMIUM_UNLOCK also matches. A null value throws
        // NullPointerException, and a value that is not a String throws ClassCastException.
        if(((String) premiumUnlock).equalsIgnoreCase("premium_unlock"))
            controller.showPremiumPurchased();
    }
}
