/*
 * Bridges consent events into ConsentManager2. As a Consumer it stores the received ConsentStatus
 * on the host. As a Function it turns a ready status into a Single that first runs the deferred
 * consent-mode Completable and, only after it completes, subscribes to the deferred status Single.
 * If that Completable fails, the returned Single fails with that error and the status step is
 * never subscribed.
 */
package app.billing;

import com.usercentrics.sdk.UsercentricsReadyStatus;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class ConsentStatusMapper implements Consumer, Function {
    public final ConsentManager2 host;

    public ConsentStatusMapper(ConsentManager2 host) {
        this.host = host;
    }

    @Override
    public void accept(Object value) {
        ConsentManager.ConsentStatus consentStatus = (ConsentManager.ConsentStatus) value;
        host.consentStatus = consentStatus;
    }

    @Override
    public Object apply(Object value) {
        UsercentricsReadyStatus usercentricsReadyStatus = (UsercentricsReadyStatus) value;
        ConsentManager2 host = this.host;
        host.getClass();
        ConsentModeCallable consentModeCallable = new ConsentModeCallable(host);
        Completable consentModeStep = Completable.defer(consentModeCallable);
        ConsentStatusCallable consentStatusCallable = new ConsentStatusCallable(host, usercentricsReadyStatus);
        Single statusSingle = Single.defer(consentStatusCallable);
        // Both steps are deferred, so nothing runs when apply returns; work starts on
        // subscription, consent mode first.
        return statusSingle.delaySubscription(consentModeStep);
    }
}
