/*
 * Reads a referral node without changing it. intercept proceeds with the request as is, and
 * onComplete converts the resulting snapshot value into ReferralData and emits it. When a
 * Response2 is present, its database error is passed to onError instead.
 */
package app.billing;

import com.google.firebase.database.DatabaseException;

import timber.log.Timber;

import dbevents.CallInfo;

import database.Interceptor2;
import database.Request2;
import database.Response2;

import io.reactivex.SingleEmitter;

import it.ixnenex.tdownloader.model.ReferralData;

import mapping.JsonConverter;

import tree.DataSnapshot;

public final class ReferralFetchInterceptor implements Interceptor2.Callback2 {
    public final SingleEmitter callback;

    public ReferralFetchInterceptor(SingleEmitter callback) {
        this.callback = callback;
    }

    @Override
    public final void onComplete(Response2 result, CallInfo call) {
        Timber.d("REFERRAL CALL DB");
        if (result != null) {
            DatabaseException error = result.getError();
            callback.onError(error);
            return;
        }

        // The emitted value is whatever JsonConverter returns for this snapshot's value, with no
        // further check before onSuccess.
        DataSnapshot raw = (DataSnapshot) call.snapshot;
        Object node = raw.value.getValue();
        ReferralData result2 = (ReferralData) JsonConverter.fromJson(ReferralData.class, node);

        callback.onSuccess(result2);
    }

    @Override
    public final Interceptor2.Outcome intercept(Request2 chain) {
        return Interceptor2.proceed(chain);
    }
}
