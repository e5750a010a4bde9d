package com.applovin.mediation.adapters;

import app.ads4.VoidCallback;
import app.billing.RemoteConfigInitializer;
import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * App lambdas that the minifier merged into one class in an ad-SDK package; {@link #kind} picks the
 * behaviour. 21: maps the purchase check to a Single of it (archive folder menu). 27: the "no, wait"
 * button of the skip-migration dialog. 28: the error-report feature callback (AdDispatcher).
 */
public final class b implements Function, VoidCallback {
    public final int kind;

    public b(int kind) {
        this.kind = kind;
    }

    /**
     * True passes on as true. On false the remote config instance is obtained before false is
     * passed on, as in the other purchase-check mappers (AdDispatcher, DispatchHandler).
     */
    @Override
    public final Object apply(Object value) {
        if ((Boolean) value) {
            return Single.just(Boolean.TRUE);
        }
        RemoteConfigInitializer.getInstance();
        return Single.just(Boolean.FALSE);
    }

    /** The negative button only closes the dialog, which the dialog does by itself. */
    @Override
    public final void notifyDone() {
    }

    /**
     * Called with whether the error-report feature is on. The error-report handler it would
     * enable is not part of this build, so nothing is started.
     */
    public final void g(boolean enabled) {
    }
}
