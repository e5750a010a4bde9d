package app.billing;

import com.google.firebase.database.DatabaseException;

import logging.Logger2;

import dbevents.CallInfo;

import database.Interceptor2;
import database.Request2;
import database.Response2;

import observables.FileOperationObservable;

import it.ixnenex.tdownloader.model.ReferralData;

import mapping.JsonConverter;

import tree.DataSnapshot;

import emitters.Emitter;

/**
 * Read-only callback: intercept passes the data through untouched, and onComplete emits the
 * committed node converted to ReferralData.
 */
public final class ReferralFetchInterceptor implements Interceptor2.Callback2 {
    public final Emitter callback;

    public ReferralFetchInterceptor(FileOperationObservable.Sink callback) {
        this.callback = callback;
    }

    @Override
    public final void onComplete(Response2 result, CallInfo call) {
        Logger2.log("REFERRAL CALL DB");
        // Failures go to the sink's onError, so subscribers see either an error or the converted
        // node, never both.
        if (result != null) {
            DatabaseException error = result.getError();
            ((FileOperationObservable.Sink) callback).onError(error);
            return;
        }

        DataSnapshot raw = (DataSnapshot) call.snapshot;
        Object node = raw.value.getValue();
        ReferralData result2 = (ReferralData) JsonConverter.fromJson(ReferralData.class, node);

        ((FileOperationObservable.Sink) callback).onSuccess(result2);
    }

    @Override
    public final Interceptor2.Outcome intercept(Request2 chain) {
        return Interceptor2.proceed(chain);
    }
}
