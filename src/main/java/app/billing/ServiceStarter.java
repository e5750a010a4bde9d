/*
 * Opens the consent dialog from a Single. Both kinds build a DialogController on the host context
 * and set a ResultForwarder holding the emitter as its dismiss callback. They then pass the
 * context and a wrapper around the consent SDK to tf.b.Q, with kind 0 using DialogOpener and any
 * other kind DispatchSupplier. Subscribe never signals the emitter itself; the result can arrive
 * only through the ResultForwarder.
 */
package app.billing;

import android.content.Context;

import app.consent.ConsentSdk;
import app.consent.ConsentSdkProvider;
import app.consent.DialogController;
import app.consent.DialogOpener;
import app.consent.DispatchSupplier;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class ServiceStarter implements SingleOnSubscribe {
    public final int kind;
    public final ConsentManager2 host;

    public ServiceStarter(ConsentManager2 host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        // Any kind other than 0 takes the second path, which differs only in the forwarder kind
        // and the wrapper passed on.
        switch (this.kind) {
            case 0: {
                ConsentManager2 host;
                Context context;
                DialogController dialogController = new DialogController(context = (host = this.host).context);
                dialogController.onDismissCallback = new ResultForwarder(host, emitter, 0);
                ConsentSdk consentSdk = ConsentSdkProvider.getSdk();
                tf.b.Q(context, new DialogOpener(consentSdk, dialogController));
                return;
            }
            default: {
                ConsentManager2 host;
                Context context;
                DialogController dialogController = new DialogController(context = (host = this.host).context);
                dialogController.onDismissCallback = new ResultForwarder(host, emitter, 1);
                ConsentSdk consentSdk = ConsentSdkProvider.getSdk();
                tf.b.Q(context, new DispatchSupplier(0, consentSdk, dialogController));
                return;
            }
        }
    }
}
