/*
 * Click handler for two settings rows, chosen by kind. Kind 0 asks for confirmation before
 * clearing history. Any other kind loads the consent state: a TaskLoader Single is held back until
 * the consent manager's setup completable finishes, then mapped through ConsentStateMapper. Its
 * result goes to CookieClearListener.accept, and errors go to a Dispatcher2 consumer.
 */
package settings;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.billing.ConsentStateMapper;
import app.billing.TaskLoader;
import app.billing.ConsentManager2;

import it.appideas.totaldownloader.R;
import it.ixnenex.tdownloader.settings.SettingsViewController;

import app.media2.Dispatcher2;

import io.reactivex.Single;

import io.reactivex.disposables.Disposable;

import io.reactivex.Scheduler;


public final class HistoryClickListener implements View.OnClickListener {

    public final int kind;
    public final SettingsViewController controller;

    public HistoryClickListener(SettingsViewController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                SettingsViewController controller = this.controller;
                Context context = controller.activity;
                // The confirmation is handled by PremiumUnlockListener.onClick.
                controller.showNegativeDialog(context,
                        R.string.confirm_action,
                        context.getString(R.string.confirm_delete_history_content),
                        new PremiumUnlockListener(controller),
                        R.color.settings_primary,
                        R.string.delete);
                break;
            }
            default: {
                SettingsViewController controller = this.controller;
                Activity activity = controller.activity;
                // Creates the process-wide ConsentManager2 on first use, with the current
                // activity. Later clicks reuse it, whatever activity they come from.
                if (ConsentManager2.instance == null) {
                    ConsentManager2.instance = new ConsentManager2(activity);
                }
                ConsentManager2 consentManager = ConsentManager2.instance;
                TaskLoader loader = new TaskLoader(consentManager, 0);
                // defer asks the loader for a new Single on each subscription, so no loading
                // starts until the subscribe call below.
                Single source = Single.defer(loader);
                io.reactivex.CompletableSource setupComplete = consentManager.setupComplete;
                // Loading waits until the consent manager is set up. The mapper must yield a
                // ConsentResult, since CookieClearListener casts its input to that type.
                Single loadAfterSetup = source.delaySubscription(setupComplete);
                ConsentStateMapper mapper = new ConsentStateMapper(consentManager, 1);
                Single handle = loadAfterSetup.flatMap(mapper);
                CookieClearListener consumer = new CookieClearListener(controller);
                Dispatcher2 errorConsumer = new Dispatcher2(10);
                Disposable observer = handle.subscribe(consumer, errorConsumer);
                // Kept on the controller so the running load can be disposed from there. A second
                // click overwrites the reference to the earlier subscription.
                controller.pendingDisposable = observer;
                break;
            }
        }
    }
}
