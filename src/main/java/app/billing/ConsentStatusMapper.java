package app.billing;

import com.usercentrics.sdk.UsercentricsReadyStatus;

public final class ConsentStatusMapper implements xi.g_2, xi.o_2 {
    public final ConsentManager2 host;

    public ConsentStatusMapper(ConsentManager2 host) {
        this.host = host;
    }

    /**
     * Each emitted status overwrites the host's, so the latest value wins.
     */
    @Override
    public void accept(Object value) {
        ConsentManager.ConsentStatus consentStatus = (ConsentManager.ConsentStatus) value;
        host.consentStatus = consentStatus;
    }

    /**
     * Pairs the status single built from the ready status with the host's consent-mode step. Both
     * callables capture the same host.
     */
    @Override
    public Object apply(Object value) {
        UsercentricsReadyStatus usercentricsReadyStatus = (UsercentricsReadyStatus) value;
        ConsentManager2 host = this.host;
        host.getClass();
        ConsentModeCallable consentModeCallable = new ConsentModeCallable(host);
        cj.d_2 consentModeStep = new cj.d_2(consentModeCallable);
        ConsentStatusCallable consentStatusCallable = new ConsentStatusCallable(host, usercentricsReadyStatus);
        hj.b statusSingle = new hj.b<>(consentStatusCallable);
        return new hj.c_2<>(statusSingle, consentModeStep);
    }
}
